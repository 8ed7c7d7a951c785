package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a form with a submit button, a container frame, three edit fields and two labels; the
 * fields are set once.
 */
public abstract class AbstractFormBinding extends ViewDataBinding {
    public final Button submitButton;
    public final FrameLayout containerLayout;
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final EditText thirdEdit;
    public final TextView firstText;
    public final TextView secondText;

    protected AbstractFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Button submitButton, FrameLayout containerLayout, EditText firstEdit, EditText secondEdit, EditText thirdEdit, TextView firstText, TextView secondText) {
        // Zero observable fields since the layout binds no observables.
        super(bindingComponent, root, 0);
        this.submitButton = submitButton;
        this.containerLayout = containerLayout;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
