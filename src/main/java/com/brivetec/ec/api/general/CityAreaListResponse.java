/*
 * Carries a two-level list of cities, each holding its areas with zip codes, as nested
 * Parcelables. Each level's parcel constructor reads fields in the order its writeToParcel writes
 * them. The outer list is rebuilt through City.CREATOR, which in turn rebuilds each area through
 * Area.CREATOR.
 */
package com.brivetec.ec.api.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityAreaListResponse implements Parcelable {

    public List<City> CityList;

    protected CityAreaListResponse(Parcel in) {
        // Pairs with writeTypedList. It builds an ArrayList element by element through
        // City.CREATOR, and a null list that was written out comes back as null.
        CityList = in.createTypedArrayList(City.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(CityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityAreaListResponse> CREATOR = new Creator<CityAreaListResponse>() {
        @Override
        public CityAreaListResponse createFromParcel(Parcel in) {
            return new CityAreaListResponse(in);
        }

        @Override
        public CityAreaListResponse[] newArray(int size) {
            return new CityAreaListResponse[size];
        }
    };

    /**
     * One city with its ID, title and the areas inside it.
     */
    public static class City implements Parcelable {

        public String CityID;
        public String CityTitle;
        public List<Area> AreaList;

        /**
         * Reads ID, title, then the nested area list. writeToParcel must write the same sequence,
         * or the area list would be read from the wrong bytes.
         */
        protected City(Parcel in) {
            CityID = in.readString();
            CityTitle = in.readString();
            AreaList = in.createTypedArrayList(Area.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CityID);
            dest.writeString(CityTitle);
            dest.writeTypedList(AreaList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<City> CREATOR = new Creator<City>() {
            @Override
            public City createFromParcel(Parcel in) {
                return new City(in);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };
    }

    /**
     * Leaf of the list: each area carries its own ZipCode, so choosing an area also yields its
     * postal code.
     */
    public static class Area implements Parcelable {

        public String AreaID;
        public String AreaTitle;
        public String ZipCode;

        /**
         * Reads three strings in write order. A null ZipCode survives the round trip as null.
         */
        protected Area(Parcel in) {
            AreaID = in.readString();
            AreaTitle = in.readString();
            ZipCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(AreaID);
            dest.writeString(AreaTitle);
            dest.writeString(ZipCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Area> CREATOR = new Creator<Area>() {
            @Override
            public Area createFromParcel(Parcel in) {
                return new Area(in);
            }

            @Override
            public Area[] newArray(int size) {
                return new Area[size];
            }
        };
    }
}
