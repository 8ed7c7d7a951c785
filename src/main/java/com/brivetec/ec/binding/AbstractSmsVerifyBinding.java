/*
 * Exposes the views of an SMS verification form, a country code, phone and code field, two buttons
 * and an alert label, as final fields a subclass sets once.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractSmsVerifyBinding extends ViewDataBinding {
    public final Button getVerifyCodeButton;
    public final Button sendVerifyCodeButton;
    public final EditText smsCountryCodeEdit;
    public final EditText smsPhoneEdit;
    public final EditText verifyCodeEdit;
    public final TextView alertText;

    /**
     * The two Button parameters come first, get-code then send-code, and a swap between them or
     * among the three EditTexts still compiles.
     */
    protected AbstractSmsVerifyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Button getVerifyCodeButton, Button sendVerifyCodeButton, EditText smsCountryCodeEdit, EditText smsPhoneEdit, EditText verifyCodeEdit, TextView alertText) {
        super(bindingComponent, root, 0);
        this.getVerifyCodeButton = getVerifyCodeButton;
        this.sendVerifyCodeButton = sendVerifyCodeButton;
        this.smsCountryCodeEdit = smsCountryCodeEdit;
        this.smsPhoneEdit = smsPhoneEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.alertText = alertText;
    }
}
