/*
 * Abstract data binding for a profile edit screen that exposes its name, email, address, birthday,
 * gender and location views as final fields and holds a MemberProfileFragment presenter.
 * Subclasses supply the views in the constructor and must implement setPresenter, which decides
 * how the presenter reaches the views. The class itself attaches no behaviour.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivetec.ec.member.MemberProfileFragment;

public abstract class AddressEditBinding extends ViewDataBinding {
    public final Button changePasswordButton;
    public final Button saveButton;
    public final EditText edtAddress;
    public final EditText edtEmail;
    public final EditText edtName;
    public final FrameLayout flBirthday;
    public final FrameLayout flCountyOrCity;
    public final FrameLayout flDistrict;
    public final AppCompatRadioButton rbFemale;
    public final AppCompatRadioButton rbMale;
    public final TextView tvBirthday;
    public final TextView tvCountyOrCity;
    public final TextView tvDistrict;
    public final TextView tvPhone;
    /**
     * Protected so the implementing subclass can read it while binding; this class never sets it.
     */
    protected MemberProfileFragment presenter;

    protected AddressEditBinding(DataBindingComponent bindingComponent,
            View root, Button changePasswordButton, Button saveButton, EditText edtAddress,
            EditText edtEmail, EditText edtName, FrameLayout flBirthday,
            FrameLayout flCountyOrCity, FrameLayout flDistrict, AppCompatRadioButton rbFemale,
            AppCompatRadioButton rbMale, TextView tvBirthday, TextView tvCountyOrCity,
            TextView tvDistrict, TextView tvPhone) {
        // The trailing 0 tells ViewDataBinding that this binding observes no local fields.
        super(bindingComponent, root, 0);
        this.changePasswordButton = changePasswordButton;
        this.saveButton = saveButton;
        this.edtAddress = edtAddress;
        this.edtEmail = edtEmail;
        this.edtName = edtName;
        this.flBirthday = flBirthday;
        this.flCountyOrCity = flCountyOrCity;
        this.flDistrict = flDistrict;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.tvBirthday = tvBirthday;
        this.tvCountyOrCity = tvCountyOrCity;
        this.tvDistrict = tvDistrict;
        this.tvPhone = tvPhone;
    }
    /**
     * AddressEditBindingImpl implements this by storing the presenter, flagging it dirty and
     * requesting a rebind.
     */
    public abstract void setPresenter(MemberProfileFragment presenter);
}
