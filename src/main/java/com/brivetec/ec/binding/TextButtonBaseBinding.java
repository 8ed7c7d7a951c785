/*
 * Holds the button text, click listener and title values that a subclass reads when it rebinds,
 * and declares setTitle for the title; no views are stored here.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class TextButtonBaseBinding extends ViewDataBinding {

    // variables
    protected String buttonText;
    protected View.OnClickListener clickListener;
    protected String titleText;

    protected TextButtonBaseBinding(DataBindingComponent bindingComponent, View root_
        ) {
        super(bindingComponent, root_, 0);
    }

    public abstract void setTitle(String title);

}
