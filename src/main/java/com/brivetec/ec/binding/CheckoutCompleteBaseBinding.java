/*
 * Holds typed references to three views of the checkout completion layout and leaves the binding
 * of order details to a subclass.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivetec.ec.api.response.OrderDetailRP;

/**
 * Base holder for the checkout complete action button, container and icon, plus the bound
 * OrderDetailRP.
 */
public abstract class CheckoutCompleteBaseBinding extends ViewDataBinding {

    public final Button btnAction;
    public final FrameLayout flContainer;
    public final ImageView ivIcon;
    /**
     * Readable only by this class and its subclasses, since no getter is declared. It stays null
     * until setOrderDetail assigns it.
     */
    protected OrderDetailRP orderDetail;

    protected CheckoutCompleteBaseBinding(DataBindingComponent bindingComponent, View root
            , Button btnAction
            , FrameLayout flContainer
            , ImageView ivIcon
    ) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.btnAction = btnAction;
        this.flContainer = flContainer;
        this.ivIcon = ivIcon;
    }

    public abstract void setOrderDetail(OrderDetailRP orderDetail);

}
