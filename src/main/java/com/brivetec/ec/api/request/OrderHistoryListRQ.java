/*
 * Parcelable paging parameters for the order history list. StartRow starts at 0 and PageSize at
 * 30, and both are public, so callers can change them before sending.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderHistoryListRQ implements Parcelable {
    public int StartRow;
    public int PageSize;

    public OrderHistoryListRQ() {
        StartRow = 0;
        PageSize = 30;
    }

    /**
     * Reads StartRow, then PageSize, matching the write order below.
     */
    protected OrderHistoryListRQ(Parcel in) {
        StartRow = in.readInt();
        PageSize = in.readInt();
    }

    public static final Creator<OrderHistoryListRQ> CREATOR = new Creator<OrderHistoryListRQ>() {
        @Override
        public OrderHistoryListRQ createFromParcel(Parcel in) {
            return new OrderHistoryListRQ(in);
        }

        @Override
        public OrderHistoryListRQ[] newArray(int size) {
            return new OrderHistoryListRQ[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only two ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StartRow);
        dest.writeInt(PageSize);
    }
}
