/*
 * Base for the payment and delivery page binding. The protected constructor stores twenty-nine
 * views in final fields, and one more slot, handler, is filled only through the abstract
 * setHandler. The views below are grouped by type: buttons, text inputs, containers, choices,
 * switches, a scrolling parent and labels. Each view is fixed for the life of the binding. handler
 * stays null until setHandler runs, so anything that reads it must come after that call.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.suke.widget.SwitchButton;

/**
 * Holds the views of the payment and delivery page and the handler that receives their clicks.
 */
public abstract class CheckoutBaseBinding extends ViewDataBinding {

    public final Button btnEditReceiver;
    public final Button btnSubmitOrder;
    public final Button btnApplyCoupon;
    /**
     * Four EditTexts. This class keeps no copy of their text, so the view is the only place the
     * typed value lives.
     */
    public final EditText address;
    public final EditText couponCodeInput;
    public final EditText recipientName;
    public final EditText recipientMobile;
    public final FrameLayout flCountyOrCity;
    public final FrameLayout flDistrict;
    public final FrameLayout flInvoiceCarrier;
    public final LinearLayout llAddressSection;
    public final RadioButton discountCouponCheck;
    public final RadioButton couponNameCheck;
    public final RecyclerView recyclerView;
    public final SwitchButton bonusSwitch;
    public final SwitchButton cashSwitch;
    public final NestedScrollView scrollView;
    public final TextView cityText;
    public final TextView couponNameText;
    public final TextView areaText;
    public final TextView haveRewardText;
    public final TextView haveWalletText;
    public final TextView carrierText;
    public final TextView bonusDiscountText;
    public final TextView cashDiscountText;
    public final TextView rewardMaxText;
    public final TextView walletMaxText;
    public final TextView remarkText;
    public final TextView selectedCouponText;
    protected BaseFragment handler;

    /**
     * There are twenty-nine positional view parameters, including twelve TextViews, four EditTexts
     * and three Buttons. A swapped pair of the same type compiles and wires the wrong view, so
     * keep the call in this exact order.
     */
    protected CheckoutBaseBinding(DataBindingComponent bindingComponent, View root, Button btnEditReceiver, Button btnSubmitOrder, Button btnApplyCoupon, EditText address, EditText couponCodeInput, EditText recipientName, EditText recipientMobile, FrameLayout flCountyOrCity, FrameLayout flDistrict, FrameLayout flInvoiceCarrier, LinearLayout llAddressSection, RadioButton discountCouponCheck, RadioButton couponNameCheck, RecyclerView recyclerView, SwitchButton bonusSwitch, SwitchButton cashSwitch, NestedScrollView scrollView, TextView cityText, TextView couponNameText, TextView areaText, TextView haveRewardText, TextView haveWalletText, TextView carrierText, TextView bonusDiscountText, TextView cashDiscountText, TextView rewardMaxText, TextView walletMaxText, TextView remarkText, TextView selectedCouponText) {
        // With 0 local fields, ViewDataBinding tracks no observable fields, so nothing here
        // refreshes the views by itself.
        super(bindingComponent, root, 0);
        // The constructor does no null checks: a missing view is stored as null and fails only
        // when used.
        this.btnEditReceiver = btnEditReceiver;
        this.btnSubmitOrder = btnSubmitOrder;
        this.btnApplyCoupon = btnApplyCoupon;
        this.address = address;
        this.couponCodeInput = couponCodeInput;
        this.recipientName = recipientName;
        this.recipientMobile = recipientMobile;
        this.flCountyOrCity = flCountyOrCity;
        this.flDistrict = flDistrict;
        this.flInvoiceCarrier = flInvoiceCarrier;
        this.llAddressSection = llAddressSection;
        this.discountCouponCheck = discountCouponCheck;
        this.couponNameCheck = couponNameCheck;
        this.recyclerView = recyclerView;
        this.bonusSwitch = bonusSwitch;
        this.cashSwitch = cashSwitch;
        this.scrollView = scrollView;
        this.cityText = cityText;
        this.couponNameText = couponNameText;
        this.areaText = areaText;
        this.haveRewardText = haveRewardText;
        this.haveWalletText = haveWalletText;
        this.carrierText = carrierText;
        this.bonusDiscountText = bonusDiscountText;
        this.cashDiscountText = cashDiscountText;
        this.rewardMaxText = rewardMaxText;
        this.walletMaxText = walletMaxText;
        this.remarkText = remarkText;
        this.selectedCouponText = selectedCouponText;
    }

    /**
     * Abstract here; the subclass decides how the handler is stored and used.
     */
    public abstract void setHandler(BaseFragment handler);
}
