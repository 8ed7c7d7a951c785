/*
 * Holds the filter bar's views, two check boxes and a price range layout, as final fields set once
 * by a subclass; the 0 passed to the parent means no observable fields are tracked.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public abstract class AbstractFilterBinding extends ViewDataBinding {
    public final CheckBox filterCheckBox;
    public final CheckBox viewTypeCheckBox;
    public final LinearLayout priceRangeLayout;

    protected AbstractFilterBinding(android.databinding.DataBindingComponent bindingComponent, View root, CheckBox filterCheckBox, CheckBox viewTypeCheckBox, LinearLayout priceRangeLayout) {
        super(bindingComponent, root, 0);
        this.filterCheckBox = filterCheckBox;
        this.viewTypeCheckBox = viewTypeCheckBox;
        this.priceRangeLayout = priceRangeLayout;
    }
}
