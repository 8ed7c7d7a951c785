/*
 * Base for the checkout summary binding. The constructor stores twenty views in final fields: a
 * Barrier, a Button, a SwipeRefreshLayout, a plain View and sixteen TextViews. It declares no
 * model field or setter, so each amount is written into these TextViews directly. The refresh
 * layout is the pull-to-refresh hook it exposes.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the views of the checkout summary; the values are set by the fragment.
 */
public abstract class CheckoutSummaryBaseBinding extends ViewDataBinding {

    public final Barrier barrier;
    public final Button submitButton;
    public final TextView commodityPrice;
    public final TextView couponDiscount;
    public final TextView discountCode;
    public final TextView memberDiscount;
    public final TextView reward;
    public final TextView shippingFee;
    /**
     * Declared among the TextViews; the constructor takes it in this same place, between
     * shippingFee and productCountText.
     */
    public final SwipeRefreshLayout srlRoot;
    public final TextView productCountText;
    public final TextView summaryText;
    public final TextView discountCouponText;
    public final TextView couponText;
    public final TextView memberDiscountText;
    public final TextView amountText;
    public final TextView bonusText;
    public final TextView shippingFeeText;
    public final TextView cashText;
    /**
     * A plain View kept next to the TextViews, distinct from the root passed to the base class.
     */
    public final View view;
    public final TextView wallet;

    /**
     * Sixteen TextView parameters make the order fragile: a caller passing reward where
     * memberDiscount belongs still compiles and shows the wrong amount.
     */
    protected CheckoutSummaryBaseBinding(DataBindingComponent bindingComponent, View root, Barrier barrier, Button submitButton, TextView commodityPrice, TextView couponDiscount, TextView discountCode, TextView memberDiscount, TextView reward, TextView shippingFee, SwipeRefreshLayout srlRoot, TextView productCountText, TextView summaryText, TextView discountCouponText, TextView couponText, TextView memberDiscountText, TextView amountText, TextView bonusText, TextView shippingFeeText, TextView cashText, View view, TextView wallet) {
        // 0 means ViewDataBinding watches no observable fields here.
        super(bindingComponent, root, 0);
        this.barrier = barrier;
        this.submitButton = submitButton;
        this.commodityPrice = commodityPrice;
        this.couponDiscount = couponDiscount;
        this.discountCode = discountCode;
        this.memberDiscount = memberDiscount;
        this.reward = reward;
        this.shippingFee = shippingFee;
        this.srlRoot = srlRoot;
        this.productCountText = productCountText;
        this.summaryText = summaryText;
        this.discountCouponText = discountCouponText;
        this.couponText = couponText;
        this.memberDiscountText = memberDiscountText;
        this.amountText = amountText;
        this.bonusText = bonusText;
        this.shippingFeeText = shippingFeeText;
        this.cashText = cashText;
        this.view = view;
        this.wallet = wallet;
    }
}
