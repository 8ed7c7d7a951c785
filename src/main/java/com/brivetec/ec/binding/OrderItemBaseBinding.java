/*
 * Holds public final references to an order row's views: two buttons, a guideline and four text
 * views for commission, amount, date and number. The constructor stores the views a subclass
 * supplies in parameter order and passes 0 observed fields to ViewDataBinding, so no property
 * changes are tracked here.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class OrderItemBaseBinding extends ViewDataBinding {

    /**
     * Both buttons are exposed as plain Buttons; their state and handlers are left to callers.
     */
    public final Button btnDeliveryStatus;
    public final Button btnRight;
    public final Guideline guideline;
    public final TextView tvCommission;
    public final TextView tvOrderAmount;
    public final TextView tvOrderDate;
    public final TextView tvOrderNumber;

    protected OrderItemBaseBinding(DataBindingComponent bindingComponent, View root_
        , Button btnDeliveryStatus
        , Button btnRight
        , Guideline guideline
        , TextView tvCommission
        , TextView tvOrderAmount
        , TextView tvOrderDate
        , TextView tvOrderNumber
        ) {
        super(bindingComponent, root_, 0);
        this.btnDeliveryStatus = btnDeliveryStatus;
        this.btnRight = btnRight;
        this.guideline = guideline;
        this.tvCommission = tvCommission;
        this.tvOrderAmount = tvOrderAmount;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderNumber = tvOrderNumber;
    }

}
