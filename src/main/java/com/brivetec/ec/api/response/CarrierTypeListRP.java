/*
 * Models a list of carrier types, each with an ID and a list of OrgPreserve code and name pairs.
 * Only OrgPreserve implements Parcelable. It writes its code and then its name, and reads them
 * back in that order.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarrierTypeListRP {

    public List<CarrierType> CarrierTypeList;

    /**
     * Not Parcelable, so a CarrierType cannot be written to a Parcel as a whole; only its
     * OrgPreserve items can.
     */
    public static final class CarrierType {

        public String CarrierTypeID;

        public List<OrgPreserve> ListOrgPreserve;

    }


    public static class OrgPreserve implements Parcelable {

        public String OrgPreserveCode;
        public String OrgPreserveCodeName;

        protected OrgPreserve(final Parcel in) {
            OrgPreserveCode = in.readString();
            OrgPreserveCodeName = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.OrgPreserveCode);
            dest.writeString(this.OrgPreserveCodeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a code and name pair from a Parcel; newArray returns an array of nulls of the
         * requested size.
         */
        public static final Creator<OrgPreserve> CREATOR = new Creator<OrgPreserve>() {

            @Override
            public final OrgPreserve createFromParcel(final Parcel in) {
                return new OrgPreserve(in);
            }

            @Override
            public final OrgPreserve[] newArray(final int size) {
                return new OrgPreserve[size];
            }
        };

    }


}
