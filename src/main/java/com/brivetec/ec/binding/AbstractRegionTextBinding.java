/*
 * Holds four region label TextViews as final fields set once from a subclass, with no observable
 * fields tracked; the constructor takes them as China, Hong Kong, Macau, Taiwan, and a subclass
 * must cast its slots in that order.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractRegionTextBinding extends ViewDataBinding {
    public final TextView chinaText;
    public final TextView hongKongText;
    public final TextView macauText;
    public final TextView taiwanText;

    protected AbstractRegionTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, TextView chinaText, TextView hongKongText, TextView macauText, TextView taiwanText) {
        super(bindingComponent, root, 0);
        this.chinaText = chinaText;
        this.hongKongText = hongKongText;
        this.macauText = macauText;
        this.taiwanText = taiwanText;
    }
}
