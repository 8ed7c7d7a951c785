/*
 * Base for a review row: it keeps the ProductRate to show and leaves binding it to a subclass
 * through setItem.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.brivetec.ec.api.response.ProductRateListRP;

public abstract class ReviewItemBinding extends ViewDataBinding {
    /**
     * May be null, in which case the subclass shows empty texts and a zero rating.
     */
    protected ProductRateListRP.ProductRate mItem;

    protected ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public abstract void setItem(ProductRateListRP.ProductRate item);
}
