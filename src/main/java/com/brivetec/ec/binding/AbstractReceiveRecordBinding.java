/*
 * Base for the wallet-row binding, which only stores nine views, one Barrier and eight TextViews,
 * in final fields. It declares no model field or setter, so the values are written straight into
 * these views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of a wallet row; the values are set by the adapter.
 */
public abstract class AbstractReceiveRecordBinding extends ViewDataBinding {

    public final TextView amount;
    public final Barrier barrier;
    public final TextView orderNumber;
    public final TextView receiveDate;
    public final TextView receiveReason;
    public final TextView amountView;
    public final TextView orderIdView;
    public final TextView dateView;
    public final TextView titleView;

    /**
     * Argument order is positional across eight TextViews, so swapped arguments compile and show
     * text in the wrong place.
     */
    protected AbstractReceiveRecordBinding(DataBindingComponent bindingComponent, View root, TextView amount, Barrier barrier, TextView orderNumber, TextView receiveDate, TextView receiveReason, TextView amountView, TextView orderIdView, TextView dateView, TextView titleView) {
        // 0 as the local field count tells ViewDataBinding there are no observable fields to
        // track.
        super(bindingComponent, root, 0);
        this.amount = amount;
        this.barrier = barrier;
        this.orderNumber = orderNumber;
        this.receiveDate = receiveDate;
        this.receiveReason = receiveReason;
        this.amountView = amountView;
        this.orderIdView = orderIdView;
        this.dateView = dateView;
        this.titleView = titleView;
    }
}
