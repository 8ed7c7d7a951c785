/*
 * Holds the order-data screen's nine views as public final fields, so callers reach them without
 * looking them up by id. It has no variables. The constructor copies the given views and tells the
 * base to track no observable fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class OrderDataBaseBinding extends ViewDataBinding {

    public final android.support.constraint.Barrier barrier;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.widget.TextView orderCalendar;
    public final android.widget.TextView orderId;
    public final android.support.v7.widget.RecyclerView qaList;
    public final android.widget.TextView subscriber;
    public final android.widget.TextView orderCalendarLabel;
    public final android.widget.TextView orderIdLabel;
    public final android.widget.TextView subscriberLabel;

    protected OrderDataBaseBinding(DataBindingComponent bindingComponent, View root, android.support.constraint.Barrier barrier
        , android.support.design.widget.FloatingActionButton fab
        , android.widget.TextView orderCalendar
        , android.widget.TextView orderId
        , android.support.v7.widget.RecyclerView qaList
        , android.widget.TextView subscriber
        , android.widget.TextView orderCalendarLabel
        , android.widget.TextView orderIdLabel
        , android.widget.TextView subscriberLabel) {
        // With 0 observable fields, data changes never trigger a rebind here.
        super(bindingComponent, root, 0
        );
        this.barrier = barrier;
        this.fab = fab;
        this.orderCalendar = orderCalendar;
        this.orderId = orderId;
        this.qaList = qaList;
        this.subscriber = subscriber;
        this.orderCalendarLabel = orderCalendarLabel;
        this.orderIdLabel = orderIdLabel;
        this.subscriberLabel = subscriberLabel;
    }
}
