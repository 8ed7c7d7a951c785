/*
 * Base for the receiver-row binding. The constructor stores one Barrier, one ImageView and five
 * TextViews in final fields, and subclasses implement setReceiverInfo to bind a ReceiverInfo.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.ec.api.response.MemberShip;

/**
 * Holds the views of a receiver row and the ReceiverInfo bound into them.
 */
public abstract class AbstractReceiverInfoBinding extends ViewDataBinding {

    public final Barrier barrier;
    public final ImageView deleteButton;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView tvAddressLabel;
    public final TextView tvNameLabel;
    public final TextView tvPhoneLabel;
    /**
     * This class leaves it null until a subclass assigns it.
     */
    protected MemberShip.ReceiverInfo receiverInfo;

    /**
     * deleteButton is the only ImageView parameter, but the five TextViews can be swapped at a
     * call site without a compile error.
     */
    protected AbstractReceiverInfoBinding(DataBindingComponent bindingComponent, View root, Barrier barrier, ImageView deleteButton, TextView nameText, TextView addressText, TextView tvAddressLabel, TextView tvNameLabel, TextView tvPhoneLabel) {
        super(bindingComponent, root, 0);
        this.barrier = barrier;
        this.deleteButton = deleteButton;
        this.nameText = nameText;
        this.addressText = addressText;
        this.tvAddressLabel = tvAddressLabel;
        this.tvNameLabel = tvNameLabel;
        this.tvPhoneLabel = tvPhoneLabel;
    }

    public abstract void setReceiverInfo(MemberShip.ReceiverInfo receiverInfo);
}
