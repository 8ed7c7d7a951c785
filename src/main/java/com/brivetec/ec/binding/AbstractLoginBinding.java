/*
 * Exposes a login screen's views, an account and a password field, a login button, two text-view
 * buttons and a note label, as final fields a subclass sets once through the protected
 * constructor.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractLoginBinding extends ViewDataBinding {
    public final TextView forgotPasswordButton;
    public final Button loginButton;
    public final TextView smsOtpVerifyButton;
    public final EditText accountEdit;
    public final EditText passwordEdit;
    public final TextView noteText;

    /**
     * forgotPasswordButton and smsOtpVerifyButton are TextViews, not Buttons, so a subclass must
     * cast those slots to TextView.
     */
    protected AbstractLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root, TextView forgotPasswordButton, Button loginButton, TextView smsOtpVerifyButton, EditText accountEdit, EditText passwordEdit, TextView noteText) {
        super(bindingComponent, root, 0);
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.smsOtpVerifyButton = smsOtpVerifyButton;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.noteText = noteText;
    }
}
