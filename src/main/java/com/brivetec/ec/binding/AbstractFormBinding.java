/*
 * Gives the form's views to callers as public final fields: a subclass finds the views and passes
 * them to the protected constructor, which stores each as given.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a form with a submit button, a progress layout, three edit fields and two labels; the
 * fields are set once.
 */
public abstract class AbstractFormBinding extends ViewDataBinding {
    public final Button submitButton;
    public final FrameLayout progressLayout;
    public final EditText confirmPasswordEdit;
    public final EditText newPasswordEdit;
    public final EditText oldPasswordEdit;
    public final TextView noteText;
    public final TextView titleText;

    /**
     * The three EditText parameters are taken as confirm, new and old password, in that order; two
     * swapped EditTexts still compile, so the subclass's casts are the only check on the wiring.
     */
    protected AbstractFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Button submitButton, FrameLayout progressLayout, EditText confirmPasswordEdit, EditText newPasswordEdit, EditText oldPasswordEdit, TextView noteText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.submitButton = submitButton;
        this.progressLayout = progressLayout;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.oldPasswordEdit = oldPasswordEdit;
        this.noteText = noteText;
        this.titleText = titleText;
    }
}
