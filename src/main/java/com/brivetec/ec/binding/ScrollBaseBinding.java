/*
 * Base for a scroll-only layout binding; it exposes no views or variables and registers 0
 * observable fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ScrollBaseBinding extends ViewDataBinding {

    protected ScrollBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
    }
}
