/*
 * Holds the member form's two buttons, divider, employee-id field, store frame and label, and
 * button row as public final fields. It also keeps two variables, a handler and member info, which
 * concrete bindings set through the abstract setters. The constructor only copies the views it is
 * given.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.brivetec.ec.api.response.MemberInfo;
import app.navigation.BaseFragment;

public abstract class MemberFormBaseBinding extends ViewDataBinding {

    protected BaseFragment handler;
    protected MemberInfo memberInfo;
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;
    public final android.view.View divider;
    public final android.widget.EditText employeeIdEdit;
    public final android.widget.FrameLayout storeLayout;
    public final android.widget.LinearLayout buttonLayout;
    public final android.widget.TextView storeText;

    protected MemberFormBaseBinding(DataBindingComponent bindingComponent, View root, android.widget.Button primaryButton
        , android.widget.Button secondaryButton
        , android.view.View divider
        , android.widget.EditText employeeIdEdit
        , android.widget.FrameLayout storeLayout
        , android.widget.LinearLayout buttonLayout
        , android.widget.TextView storeText) {
        // The 0 is the count of observable fields, so the base watches no data objects for
        // changes.
        super(bindingComponent, root, 0
        );
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.employeeIdEdit = employeeIdEdit;
        this.storeLayout = storeLayout;
        this.buttonLayout = buttonLayout;
        this.storeText = storeText;
    }
    public abstract void setHandler(BaseFragment Handler);
    public abstract void setMemberInfo(MemberInfo MemberInfo);
}
