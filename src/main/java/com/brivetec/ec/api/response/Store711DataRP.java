/*
 * Holds data about one store: ID, name, address and four more store attributes, all strings. It
 * can be passed through a Parcel, with writeToParcel and the Parcel constructor moving the seven
 * fields in the same order. Only the ID, name and address have getters.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Store711DataRP implements Parcelable {

    /**
     * Leaves every field null. The class has no setters, so nothing in it fills them afterwards.
     */
    public Store711DataRP() {


    }

    /**
     * Reads in declaration order, ID first and service type last, matching writeToParcel.
     */
    protected Store711DataRP( Parcel in ) {

        StoreId = in.readString();

        StoreName = in.readString();

        StoreAddr = in.readString();

        StoreTemp = in.readString();

        StoreOutside = in.readString();

        StoreShip = in.readString();

        StoreServiceType = in.readString();

    }

    public static final Creator<Store711DataRP> CREATOR = new Creator<Store711DataRP>() {

        @Override
        public Store711DataRP createFromParcel( Parcel in ) {

            return new Store711DataRP( in );

        }

        @Override
        public Store711DataRP[] newArray( int size ) {

            return new Store711DataRP[size];

        }

    };

	private String StoreId;

	private String StoreName;

	private String StoreAddr;

	private String StoreTemp;

	private String StoreOutside;

	private String StoreShip;

	private String StoreServiceType;


	public String getStoreId() {

        return StoreId;

    }

	
	public String getStoreName() {

        return StoreName;

    }

	
	public String getStoreAddr() {

        return StoreAddr;

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        dest.writeString( StoreId );

        dest.writeString( StoreName );

        dest.writeString( StoreAddr );

        dest.writeString( StoreTemp );

        dest.writeString( StoreOutside );

        dest.writeString( StoreShip );

        dest.writeString( StoreServiceType );

    }

}
