/*
 * Holds one postal address as eight string fields and passes it between Android components as a
 * Parcelable. The parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package com.brivetec.ec.api.general;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    public String ZipCode;
    public String CountryID;
    public String CountryTitle;
    public String CityID;
    public String CityTitle;
    public String AreaID;
    public String AreaTitle;
    public String Detail;

    /**
     * Leaves every field null. Callers then set the public fields directly.
     */
    public Address() {
    }

    /**
     * Reads must keep the same order as the writes below, ZipCode first and Detail last. Adding or
     * moving a field on only one side shifts every later value into the wrong field without any
     * error.
     */
    protected Address(Parcel in) {
        ZipCode = in.readString();
        CountryID = in.readString();
        CountryTitle = in.readString();
        CityID = in.readString();
        CityTitle = in.readString();
        AreaID = in.readString();
        AreaTitle = in.readString();
        Detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ZipCode);
        dest.writeString(CountryID);
        dest.writeString(CountryTitle);
        dest.writeString(CityID);
        dest.writeString(CityTitle);
        dest.writeString(AreaID);
        dest.writeString(AreaTitle);
        dest.writeString(Detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
