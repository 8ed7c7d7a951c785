/*
 * Wraps a list of receiver entries, each with an ID, name, mobile number, city, area, zip code and
 * detail string, and lets the list travel through a Parcel. The wrapper writes the list as a typed
 * list, and each ReceiverInfo writes its seven strings in a fixed order that its Parcel
 * constructor reads back. ReceiverInfo can also be built empty and filled through its public
 * fields.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberShip implements Parcelable {

    public List<ReceiverInfo> MemberShipList;


    /**
     * The only constructor rebuilds the list from a Parcel. A stored null list comes back as null,
     * and otherwise as a new list built with ReceiverInfo.CREATOR.
     */
    protected MemberShip(final Parcel in) {
        MemberShipList = in.createTypedArrayList(ReceiverInfo.CREATOR);
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        // Writes the list length first (-1 for null), then each entry's fields.
        dest.writeTypedList(this.MemberShipList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberShip> CREATOR = new Creator<MemberShip>() {

        @Override
        public final MemberShip createFromParcel(final Parcel in) {
            return new MemberShip(in);
        }

        @Override
        public final MemberShip[] newArray(final int size) {
            return new MemberShip[size];
        }
    };


    public static class ReceiverInfo implements Parcelable {

        public String ID;

        public String Name;

        public String Mobile;

        public String CityID;

        public String AreaID;

        public String ZipCode;

        public String Detail;

        /**
         * Leaves every field null, so a caller can fill the public fields directly without a
         * Parcel.
         */
        public ReceiverInfo() {
        }

        /**
         * Reads seven strings in the same order writeToParcel writes them; the fields all share
         * one type, so a misordered read would not fail but would silently swap values.
         */
        protected ReceiverInfo(final Parcel in) {
            ID = in.readString();
            Name = in.readString();
            Mobile = in.readString();
            CityID = in.readString();
            AreaID = in.readString();
            ZipCode = in.readString();
            Detail = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.ID);
            dest.writeString(this.Name);
            dest.writeString(this.Mobile);
            dest.writeString(this.CityID);
            dest.writeString(this.AreaID);
            dest.writeString(this.ZipCode);
            dest.writeString(this.Detail);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReceiverInfo> CREATOR = new Creator<ReceiverInfo>() {

            @Override
            public final ReceiverInfo createFromParcel(final Parcel in) {
                return new ReceiverInfo(in);
            }

            @Override
            public final ReceiverInfo[] newArray(final int size) {
                return new ReceiverInfo[size];
            }
        };

    }
}
