/*
 * Exposes the coupon tab views, a radio group with two radio buttons and the coupon list, as
 * public final fields that a subclass fills in once at construction.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public abstract class AbstractCouponTabBinding extends ViewDataBinding {

  public final RadioButton rbAvailableCoupon;
  public final RadioButton rbMyCoupon;
  public final RecyclerView rcvCoupon;
  public final RadioGroup rgTab;
  protected AbstractCouponTabBinding(DataBindingComponent _bindingComponent, View _root,
      RadioButton rbAvailableCoupon, RadioButton rbMyCoupon, RecyclerView rcvCoupon,
      RadioGroup rgTab) {
    // Zero observable local fields are registered, so no data change triggers a rebind here.
    super(_bindingComponent, _root, 0);
    this.rbAvailableCoupon = rbAvailableCoupon;
    this.rbMyCoupon = rbMyCoupon;
    this.rcvCoupon = rcvCoupon;
    this.rgTab = rgTab;
  }
}
