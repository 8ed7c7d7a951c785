/*
 * Models one page of a wallet response: a total, a next value and a list of cash entries. Each
 * cash entry is Parcelable and writes its five fields as four strings and one int. Its Parcel
 * constructor reads them back in the same sequence, which must stay aligned when a field is added
 * or removed.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BriveTecWalletListRP {

    public int Total;

    public int Next;

    public List<Cash> CashList;


    public static class Cash implements Parcelable {

        public String CashID;

        public String OrderID;

        public int CashAmount;

        public String CashTitle;

        public String CreatedDatetime;

        /**
         * CashAmount is the only int, read third. Moving it would make the readString calls that
         * follow consume the wrong values.
         */
        protected Cash(final Parcel in) {
            CashID = in.readString();
            OrderID = in.readString();
            CashAmount = in.readInt();
            CashTitle = in.readString();
            CreatedDatetime = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.CashID);
            dest.writeString(this.OrderID);
            dest.writeInt(this.CashAmount);
            dest.writeString(this.CashTitle);
            dest.writeString(this.CreatedDatetime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Cash> CREATOR = new Creator<Cash>() {

            @Override
            public final Cash createFromParcel(final Parcel in) {
                return new Cash(in);
            }

            @Override
            public final Cash[] newArray(final int size) {
                return new Cash[size];
            }
        };

    }
}
