/*
 * Holds the refund form's views as public final fields: a confirm button, four text fields, two
 * option frames, two area layouts and four labels. It also keeps a handler that concrete bindings
 * store for click wiring. Its handler type is ClickHandler, not the BaseFragment used by the
 * receiver form. The constructor only copies the views it is given.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.brivetec.store.ClickHandler;

public abstract class RefundFormBaseBinding extends ViewDataBinding {

    public final android.widget.Button confirmButton;
    public final android.widget.EditText addressEdit;
    public final android.widget.EditText nameEdit;
    public final android.widget.EditText noteEdit;
    public final android.widget.EditText phoneEdit;
    public final android.widget.FrameLayout deliveryWayFrame;
    public final android.widget.FrameLayout reasonFrame;
    public final android.widget.LinearLayout cityLayout;
    public final android.widget.LinearLayout districtLayout;
    public final android.widget.TextView cityLabel;
    public final android.widget.TextView districtLabel;
    public final android.widget.TextView deliveryWayLabel;
    public final android.widget.TextView reasonLabel;
    /**
     * Protected so a subclass can set it in setHandler and read it when attaching listeners.
     */
    protected ClickHandler handler;

    protected RefundFormBaseBinding(DataBindingComponent bindingComponent, View root, android.widget.Button confirmButton
        , android.widget.EditText addressEdit
        , android.widget.EditText nameEdit
        , android.widget.EditText noteEdit
        , android.widget.EditText phoneEdit
        , android.widget.FrameLayout deliveryWayFrame
        , android.widget.FrameLayout reasonFrame
        , android.widget.LinearLayout cityLayout
        , android.widget.LinearLayout districtLayout
        , android.widget.TextView cityLabel
        , android.widget.TextView districtLabel
        , android.widget.TextView deliveryWayLabel
        , android.widget.TextView reasonLabel) {
        // The 0 registers no observable fields, so the base never rebinds because of a data
        // change.
        super(bindingComponent, root, 0
        );
        this.confirmButton = confirmButton;
        this.addressEdit = addressEdit;
        this.nameEdit = nameEdit;
        this.noteEdit = noteEdit;
        this.phoneEdit = phoneEdit;
        this.deliveryWayFrame = deliveryWayFrame;
        this.reasonFrame = reasonFrame;
        this.cityLayout = cityLayout;
        this.districtLayout = districtLayout;
        this.cityLabel = cityLabel;
        this.districtLabel = districtLabel;
        this.deliveryWayLabel = deliveryWayLabel;
        this.reasonLabel = reasonLabel;
    }
    public abstract void setHandler(ClickHandler Handler);
}
