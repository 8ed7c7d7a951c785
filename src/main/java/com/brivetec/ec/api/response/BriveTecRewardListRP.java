/*
 * Models a reward response as a list of summaries, each pairing a total point count with a list of
 * bonus entries. Only the bonus entries implement Parcelable, so they can pass through a Parcel on
 * their own, while the outer response and its summaries cannot. Each entry writes its seven fields
 * in a fixed order, and its Parcel constructor reads them back in that same order.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BriveTecRewardListRP {

    /**
     * Each summary in this list is tied to this response instance, because BonusSummary can only
     * be created with an enclosing instance.
     */
    public List<BonusSummary> BonusList;

    /**
     * A non-static inner class, so every instance is tied to an enclosing BriveTecRewardListRP.
     */
    public final class BonusSummary {

        public int TotalPoint;

        public List<BonusInfo> BonusInfoList;
    }


    public static class BonusInfo implements Parcelable {

        public int BonusID;

        public String OrderID;

        public int BonusAmount;

        public String BonusTitle;

        public String OnlineDateTime;

        public String OfflineDateTime;

        public String UseDateTime;

        /**
         * Reads in exactly the order writeToParcel writes, int then strings. Parcel values carry
         * no names, so swapping two reads would shift every later field into the wrong slot.
         */
        protected BonusInfo(final Parcel in) {
            this.BonusID = in.readInt();
            this.OrderID = in.readString();
            this.BonusAmount = in.readInt();
            this.BonusTitle = in.readString();
            this.OnlineDateTime = in.readString();
            this.OfflineDateTime = in.readString();
            this.UseDateTime = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeInt(this.BonusID);
            dest.writeString(this.OrderID);
            dest.writeInt(this.BonusAmount);
            dest.writeString(this.BonusTitle);
            dest.writeString(this.OnlineDateTime);
            dest.writeString(this.OfflineDateTime);
            dest.writeString(this.UseDateTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel and Bundle use this to rebuild entries; newArray only allocates an array of the
         * given size whose slots are null.
         */
        public static final Creator<BonusInfo> CREATOR = new Creator<BonusInfo>() {

            @Override
            public final BonusInfo createFromParcel(final Parcel in) {
                return new BonusInfo(in);
            }

            @Override
            public final BonusInfo[] newArray(final int size) {
                return new BonusInfo[size];
            }
        };

    }
}
