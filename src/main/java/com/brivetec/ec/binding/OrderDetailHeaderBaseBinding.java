/*
 * Gives typed access to the order detail header layout. It covers order data (name, date, status,
 * quantity, delivery, address, phone, memo), payment data (way, amount, shipping fee, discounts,
 * coupon, bonus, wallet, cash, bank code and account of the virtual transfer), invoice and company
 * numbers, and two buttons. There are no binding variables or setters, so every value is written
 * into these views by the code holding the binding. Three ConstraintLayout barriers are held next
 * to the order, pay and discount groups, and the constructor only stores what it is handed.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the views of the order detail header; the values are set by the fragment.
 */
public abstract class OrderDetailHeaderBaseBinding extends ViewDataBinding {

    /**
     * Fields with close meanings, such as coupon and couponText, shippingFee and shippingFeeText,
     * or orderDate and orderDateText, are separate views; writing to the wrong one of a pair
     * compiles and shows the value in another place.
     */
    public final TextView account;
    public final TextView bankID;
    public final TextView coupon;
    public final TextView discount;
    public final TextView discountCode;
    public final TextView invoiceNumber;
    public final TextView payWay;
    public final TextView price;
    public final TextView reward;
    public final TextView shippingFee;
    public final TextView uniNumber;
    public final TextView wallet;
    public final TextView address;
    /**
     * A Barrier sits at the far edge of the views it references, so views constrained to it move
     * as those texts grow or shrink, and changing a referenced text can shift the rest of the
     * header.
     */
    public final Barrier barrierDiscount;
    public final Barrier barrierOrderData;
    public final Barrier barrierPayData;
    /**
     * Neither button gets a listener here, so whoever holds the binding has to attach their click
     * handling.
     */
    public final Button actionButton;
    public final Button orderQaButton;
    public final TextView buyQuantity;
    public final TextView delivery;
    public final TextView note;
    public final TextView orderDate;
    public final TextView orderName;
    public final TextView orderState;
    public final TextView phone;
    public final TextView vanNumberText;
    public final TextView deliveryAddressText;
    public final TextView vanBankCodeText;
    public final TextView quantityText;
    public final TextView couponText;
    public final TextView deliveryWayText;
    public final TextView memberDiscountText;
    public final TextView discountCodeText;
    public final TextView tvDiscountData;
    public final TextView receiptNumberText;
    public final TextView memoText;
    public final TextView tvOrderData;
    public final TextView orderDateText;
    public final TextView deliveryNameText;
    public final TextView statusText;
    public final TextView tvPayInfo;
    public final TextView paymentWayText;
    public final TextView deliveryMobileText;
    public final TextView amountText;
    public final TextView bonusText;
    public final TextView shippingFeeText;
    public final TextView companyIdText;
    public final TextView cashText;

    /**
     * All 48 view arguments are assigned in order, and nearly all are TextView, so a caller
     * passing two in swapped positions compiles fine and leaves each value under the other field.
     */
    protected OrderDetailHeaderBaseBinding(DataBindingComponent bindingComponent, View root, TextView account, TextView bankID, TextView coupon, TextView discount, TextView discountCode, TextView invoiceNumber, TextView payWay, TextView price, TextView reward, TextView shippingFee, TextView uniNumber, TextView wallet, TextView address, Barrier barrierDiscount, Barrier barrierOrderData, Barrier barrierPayData, Button actionButton, Button orderQaButton, TextView buyQuantity, TextView delivery, TextView note, TextView orderDate, TextView orderName, TextView orderState, TextView phone, TextView vanNumberText, TextView deliveryAddressText, TextView vanBankCodeText, TextView quantityText, TextView couponText, TextView deliveryWayText, TextView memberDiscountText, TextView discountCodeText, TextView tvDiscountData, TextView receiptNumberText, TextView memoText, TextView tvOrderData, TextView orderDateText, TextView deliveryNameText, TextView statusText, TextView tvPayInfo, TextView paymentWayText, TextView deliveryMobileText, TextView amountText, TextView bonusText, TextView shippingFeeText, TextView companyIdText, TextView cashText) {
        // The 0 means no observable fields are tracked, which fits a class with no variables.
        super(bindingComponent, root, 0);
        this.account = account;
        this.bankID = bankID;
        this.coupon = coupon;
        this.discount = discount;
        this.discountCode = discountCode;
        this.invoiceNumber = invoiceNumber;
        this.payWay = payWay;
        this.price = price;
        this.reward = reward;
        this.shippingFee = shippingFee;
        this.uniNumber = uniNumber;
        this.wallet = wallet;
        this.address = address;
        this.barrierDiscount = barrierDiscount;
        this.barrierOrderData = barrierOrderData;
        this.barrierPayData = barrierPayData;
        this.actionButton = actionButton;
        this.orderQaButton = orderQaButton;
        this.buyQuantity = buyQuantity;
        this.delivery = delivery;
        this.note = note;
        this.orderDate = orderDate;
        this.orderName = orderName;
        this.orderState = orderState;
        this.phone = phone;
        this.vanNumberText = vanNumberText;
        this.deliveryAddressText = deliveryAddressText;
        this.vanBankCodeText = vanBankCodeText;
        this.quantityText = quantityText;
        this.couponText = couponText;
        this.deliveryWayText = deliveryWayText;
        this.memberDiscountText = memberDiscountText;
        this.discountCodeText = discountCodeText;
        this.tvDiscountData = tvDiscountData;
        this.receiptNumberText = receiptNumberText;
        this.memoText = memoText;
        this.tvOrderData = tvOrderData;
        this.orderDateText = orderDateText;
        this.deliveryNameText = deliveryNameText;
        this.statusText = statusText;
        this.tvPayInfo = tvPayInfo;
        this.paymentWayText = paymentWayText;
        this.deliveryMobileText = deliveryMobileText;
        this.amountText = amountText;
        this.bonusText = bonusText;
        this.shippingFeeText = shippingFeeText;
        this.companyIdText = companyIdText;
        this.cashText = cashText;
    }
}
