/*
 * Models a member's order history as a list of order summaries plus an int Next. Each summary is
 * Parcelable, so it can be passed on its own. OrderDetail writes four Strings, one int and two
 * Strings, and its Parcel constructor reads them in the same sequence.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 會員購物記錄
 */

public class OrderHistoryRP {
    public int Next;
    public List<OrderDetail> OrderDetailList;

    public static class OrderDetail implements Parcelable {

        public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
            @Override
            public OrderDetail createFromParcel(Parcel in) {
                return new OrderDetail(in);
            }

            @Override
            public OrderDetail[] newArray(int size) {
                return new OrderDetail[size];
            }
        };
        public String OrderID;
        public String OrderDateTime;
        public String ShippingDate;
        public String ArrivalDate;
        public int Amount;
        public String AllowCancel;//AllowCancel 是否允許取消[Y/N]

        public String AllowReturn;//是否允許退貨 [Y/N/F] F為已申請過退貨

        /**
         * Reads follow writeToParcel's order exactly. Amount sits between ArrivalDate and
         * AllowCancel in both methods, and moving it in only one of them would misread it and
         * every field after it.
         */
        protected OrderDetail(Parcel in) {
            OrderID = in.readString();
            OrderDateTime = in.readString();
            ShippingDate = in.readString();
            ArrivalDate = in.readString();
            Amount = in.readInt();
            AllowCancel = in.readString();
            AllowReturn = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(OrderID);
            dest.writeString(OrderDateTime);
            dest.writeString(ShippingDate);
            dest.writeString(ArrivalDate);
            dest.writeInt(Amount);
            dest.writeString(AllowCancel);
            dest.writeString(AllowReturn);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * True only for the exact string "Y"; null and every other value give false.
         */
        public boolean isAllowCancel(){
            return "Y".equals(AllowCancel);
        }

        /**
         * AllowReturn can produce three outcomes. "Y" makes this method true. "F" makes
         * isRefundAlreadyApplied true and this method false. "N" or null leave both false.
         */
        public boolean isAllowReturn(){
            return "Y".equals(AllowReturn);
        }

        public boolean isRefundAlreadyApplied(){
            return "F".equals(AllowReturn);
        }
    }
}
