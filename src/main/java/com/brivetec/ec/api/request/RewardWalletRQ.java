/*
 * Parcelable paging request for the reward wallet, starting at StartRow 0 with PageSize 30.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardWalletRQ implements Parcelable {

    /**
     * Both fields are private and only StartRow has a getter and setter, so PageSize stays 30
     * unless a parcel carries another value.
     */
    private int StartRow;
    private int PageSize;

    public RewardWalletRQ() {
        StartRow = 0;
        PageSize = 30;
    }

    /**
     * Reads StartRow, then PageSize, matching writeToParcel.
     */
    protected RewardWalletRQ(Parcel in) {
        StartRow = in.readInt();
        PageSize = in.readInt();
    }

    public static final Creator<RewardWalletRQ> CREATOR = new Creator<RewardWalletRQ>() {
        @Override
        public RewardWalletRQ createFromParcel(Parcel in) {
            return new RewardWalletRQ(in);
        }

        @Override
        public RewardWalletRQ[] newArray(int size) {
            return new RewardWalletRQ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StartRow);
        dest.writeInt(PageSize);
    }

    public int getStartRow() {
        return StartRow;
    }

    /**
     * Stores any int without checks, negative values included.
     */
    public void setStartRow(int startRow) {
        StartRow = startRow;
    }
}
