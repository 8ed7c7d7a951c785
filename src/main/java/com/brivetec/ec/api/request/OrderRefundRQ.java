/*
 * Builds a refund request for an order: reason, remark, return type, contact name and phone, an
 * Address, and the order lines being returned. setListReturnDetail converts the RefundCommodity
 * entries of a refund list response into these lines, keeping each line's quantity and
 * order-detail id. The object is Parcelable, and both parcel methods handle the same nine fields
 * in the same order.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.Address;
import com.brivetec.ec.api.response.OrderRefundListRP;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundRQ implements Parcelable {

    String OrderID;
    String Reason;
    String Remark;
    String OrderReturnType;
    /**
     * DeliveryTime has no setter, so a request made with the public constructor keeps "01".
     */
    String DeliveryTime;
    String ShopperName;
    String Phone;
    /**
     * The field has the same name as its type. It is parcelled with writeParcelable and read back
     * with readParcelable using Address's class loader.
     */
    Address Address;
    List<ReturnDetail> ListReturnDetail;

    public OrderRefundRQ() {
        DeliveryTime = "01";
    }

    protected OrderRefundRQ(Parcel in) {
        OrderID = in.readString();
        Reason = in.readString();
        Remark = in.readString();
        OrderReturnType = in.readString();
        DeliveryTime = in.readString();
        ShopperName = in.readString();
        Phone = in.readString();
        // Returns null when a null Address was written.
        Address = in.readParcelable(Address.class.getClassLoader());
        // A null list written by writeTypedList comes back as null.
        ListReturnDetail = in.createTypedArrayList(ReturnDetail.CREATOR);
    }

    public static final Creator<OrderRefundRQ> CREATOR = new Creator<OrderRefundRQ>() {
        @Override
        public OrderRefundRQ createFromParcel(Parcel in) {
            return new OrderRefundRQ(in);
        }

        @Override
        public OrderRefundRQ[] newArray(int size) {
            return new OrderRefundRQ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OrderID);
        dest.writeString(Reason);
        dest.writeString(Remark);
        dest.writeString(OrderReturnType);
        dest.writeString(DeliveryTime);
        dest.writeString(ShopperName);
        dest.writeString(Phone);
        dest.writeParcelable(Address, flags);
        dest.writeTypedList(ListReturnDetail);
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setOrderReturnType(String orderReturnType) {
        OrderReturnType = orderReturnType;
    }

    public void setShopperName(String shopperName) {
        ShopperName = shopperName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setAddress(Address address) {
        Address = address;
    }

    /**
     * The list is created only on first use and cleared on every call, so each call replaces the
     * earlier lines instead of adding to them. For example, calling with three commodities and
     * then with one leaves a single ReturnDetail. The argument must not be null, because the
     * for-each loop would throw a NullPointerException.
     */
    public void setListReturnDetail(List<OrderRefundListRP.RefundCommodity> commodities) {
        if(ListReturnDetail==null)
            ListReturnDetail = new ArrayList<>();

        ListReturnDetail.clear();
        for(OrderRefundListRP.RefundCommodity commodity : commodities) {
            ListReturnDetail.add(new ReturnDetail(commodity));
        }
    }

    static class ReturnDetail implements Parcelable {
        int Quantity;
        String OrderDetailID;

        /**
         * Copies Quantity and OrderDetailID when built, so later changes to the commodity's fields
         * do not reach this line.
         */
        ReturnDetail(OrderRefundListRP.RefundCommodity commodity) {
            Quantity = commodity.Quantity;
            OrderDetailID = commodity.OrderDetailID;
        }

        /**
         * Reads the int before the string, matching writeToParcel.
         */
        protected ReturnDetail(Parcel in) {
            Quantity = in.readInt();
            OrderDetailID = in.readString();
        }

        public static final Creator<ReturnDetail> CREATOR = new Creator<ReturnDetail>() {
            @Override
            public ReturnDetail createFromParcel(Parcel in) {
                return new ReturnDetail(in);
            }

            @Override
            public ReturnDetail[] newArray(int size) {
                return new ReturnDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Quantity);
            dest.writeString(OrderDetailID);
        }
    }
}
