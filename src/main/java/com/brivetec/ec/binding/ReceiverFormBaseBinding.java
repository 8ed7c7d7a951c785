/*
 * Holds the receiver form's submit button, three text fields, two area frames and their labels as
 * public final fields. It also keeps a handler that concrete bindings store for click wiring. The
 * constructor copies the views it receives and leaves setHandler to subclasses.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.navigation.BaseFragment;

public abstract class ReceiverFormBaseBinding extends ViewDataBinding {

    public final android.widget.Button submitButton;
    public final android.widget.EditText addressEdit;
    public final android.widget.EditText nameEdit;
    public final android.widget.EditText phoneEdit;
    public final android.widget.FrameLayout cityLayout;
    public final android.widget.FrameLayout districtLayout;
    public final android.widget.TextView cityLabel;
    public final android.widget.TextView districtLabel;
    protected BaseFragment handler;

    protected ReceiverFormBaseBinding(DataBindingComponent bindingComponent, View root, android.widget.Button submitButton
        , android.widget.EditText addressEdit
        , android.widget.EditText nameEdit
        , android.widget.EditText phoneEdit
        , android.widget.FrameLayout cityLayout
        , android.widget.FrameLayout districtLayout
        , android.widget.TextView cityLabel
        , android.widget.TextView districtLabel) {
        // No observable fields are registered, so only setters or invalidateAll mark the binding
        // dirty.
        super(bindingComponent, root, 0
        );
        this.submitButton = submitButton;
        this.addressEdit = addressEdit;
        this.nameEdit = nameEdit;
        this.phoneEdit = phoneEdit;
        this.cityLayout = cityLayout;
        this.districtLayout = districtLayout;
        this.cityLabel = cityLabel;
        this.districtLabel = districtLabel;
    }
    public abstract void setHandler(BaseFragment Handler);
}
