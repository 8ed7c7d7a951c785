/*
 * Abstract base for a binding whose layout exposes no named child views; it tells ViewDataBinding
 * there are zero observable fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FrameBaseBinding extends ViewDataBinding {
    protected FrameBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
