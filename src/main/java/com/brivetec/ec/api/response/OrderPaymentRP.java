/*
 * Result returned after an order's payment is set up: the order ID, payment and store URLs, item
 * count and the money figures of the order, plus a coupon name and amount.
 */
package com.brivetec.ec.api.response;

/**
 * 金流說單成功之後的回傳類別
 */


public class OrderPaymentRP {

    public String OrderID;

    public String PaymentURLAPP;

    public String StoreURL;

    public int Summary;

    public int ShippingFee;

    public PaymentCoupon Coupon;

    public int DisCoupon;

    public int Bonus;

    public int UseBonus;

    public int Cash;

    public int UseCash;

    public int MemberDiscount;

    public int Amount;

    public int ProductCount;


    public final class PaymentCoupon {

        public String CouponName;

        public int CouponAmount;

    }
    
}
