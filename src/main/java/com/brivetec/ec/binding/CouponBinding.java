/*
 * Holds the six views of a coupon layout as public final fields so callers can fill them directly;
 * a subclass supplies the views it finds in the inflated layout.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

public abstract class CouponBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final TextView conditionView;
    public final TextView couponStateView;
    public final TextView discountView;
    public final TextView effectiveDateView;
    public final TextView titleView;

    protected CouponBinding(DataBindingComponent bindingComponent, View root, Guideline guideline
                            , TextView conditionView
                            , TextView couponStateView
                            , TextView discountView
                            , TextView effectiveDateView
                            , TextView titleView) {
        // Zero observable fields are registered, so no data object can mark this binding dirty on
        // its own.
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.conditionView = conditionView;
        this.couponStateView = couponStateView;

        this.discountView = discountView;
        this.effectiveDateView = effectiveDateView;
        this.titleView = titleView;
    }
}
