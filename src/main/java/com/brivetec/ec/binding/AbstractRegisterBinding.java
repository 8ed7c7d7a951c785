/*
 * Exposes a registration form's views, seven EditTexts, two Buttons, a policy SwitchButton and an
 * alert label, as final public fields. A subclass resolves the views and passes them to the
 * protected constructor, which stores each one without binding any data.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

public abstract class AbstractRegisterBinding extends ViewDataBinding {
    public final Button checkPolicyButton;
    public final Button registerButton;
    public final EditText birthdayEdit;
    public final EditText emailEdit;
    public final EditText genderEdit;
    public final EditText nameEdit;
    public final EditText registerPasswordEdit;
    public final EditText phoneEdit;
    public final EditText countryCodeEdit;
    public final SwitchButton agreePolicySwitch;
    public final TextView alertText;

    /**
     * With seven EditText parameters in a row, the order birthday, email, gender, name, password,
     * phone, country code is all that ties each field to its view; a swap still compiles.
     */
    protected AbstractRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root, Button checkPolicyButton, Button registerButton, EditText birthdayEdit, EditText emailEdit, EditText genderEdit, EditText nameEdit, EditText registerPasswordEdit, EditText phoneEdit, EditText countryCodeEdit, SwitchButton agreePolicySwitch, TextView alertText) {
        super(bindingComponent, root, 0);
        this.checkPolicyButton = checkPolicyButton;
        this.registerButton = registerButton;
        this.birthdayEdit = birthdayEdit;
        this.emailEdit = emailEdit;
        this.genderEdit = genderEdit;
        this.nameEdit = nameEdit;
        this.registerPasswordEdit = registerPasswordEdit;
        this.phoneEdit = phoneEdit;
        this.countryCodeEdit = countryCodeEdit;
        this.agreePolicySwitch = agreePolicySwitch;
        this.alertText = alertText;
    }
}
