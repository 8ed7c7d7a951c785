/*
 * Parcelable paging request for push messages of one PushType, sent with os type 1 and the FCM
 * token from app preferences. StartRow can be moved with its setter, while PageSize stays 30.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.store.BriveTecApplication;

public class PushListRQ implements Parcelable {
    private int PushType;
    private int osType;
    /**
     * This initializer runs for both constructors, so the Parcel constructor also reads
     * preferences before replacing the token with the parcelled value.
     */
    private String deviceToken = BriveTecApplication.getInstance().prefs.getString("USP_KEY_FCM_TOKEN");
    private int StartRow;
    private int PageSize;

    public PushListRQ(int pushType) {
        PushType = pushType;
        osType = 1;
        StartRow = 0;
        PageSize = 30;
    }

    /**
     * Reads in the same order as writeToParcel: int, int, string, int, int.
     */
    protected PushListRQ(Parcel in) {
        PushType = in.readInt();
        osType = in.readInt();
        deviceToken = in.readString();
        StartRow = in.readInt();
        PageSize = in.readInt();
    }

    public static final Creator<PushListRQ> CREATOR = new Creator<PushListRQ>() {
        @Override
        public PushListRQ createFromParcel(Parcel in) {
            return new PushListRQ(in);
        }

        @Override
        public PushListRQ[] newArray(int size) {
            return new PushListRQ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PushType);
        dest.writeInt(osType);
        dest.writeString(deviceToken);
        dest.writeInt(StartRow);
        dest.writeInt(PageSize);
    }

    /**
     * Only the paging position can change after construction.
     */
    public void setStartRow(int startRow) {
        StartRow = startRow;
    }

    public int getStartRow() {
        return StartRow;
    }
}
