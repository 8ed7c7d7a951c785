/*
 * Exposes the one next button of its layout to a concrete binding; it has no variables, and the
 * zero given to ViewDataBinding means no observable fields are watched.
 */
package com.brivetec.ec.binding;

import android.view.View;

public abstract class AbstractNextButtonBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.widget.Button nextButton;

    protected AbstractNextButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.Button nextButton) {
        super(bindingComponent, root, 0);
        this.nextButton = nextButton;
    }

}
