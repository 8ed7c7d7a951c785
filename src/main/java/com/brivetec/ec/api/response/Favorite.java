/*
 * Models a favorites response as a private list of favorite commodities, read through a getter.
 * Each commodity and each of its promotions implements Parcelable. Each writes its fields in a
 * fixed order, and its Parcel constructor reads them back in that order. A commodity holds a
 * single photo object and a typed list of promotions, so one commodity parcel carries its nested
 * data inline. The outer Favorite is not Parcelable.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

public class Favorite {

    /**
     * Private with no setter, so getFavoriteList is the only way to read it.
     */
    private List<FavoriteCommodity> FavoriteList;

    public static class FavoriteCommodity implements Parcelable {

        public String SaleID;

        public String ProductID;

        public String ProductTitle;

        public int SalePrice;

        public String ColorID;

        /**
         * Despite the name, this holds one ProductPhoto, not a list.
         */
        public ProductPhoto ProductPhotoList;

        public String ColorTitle;

        public String SizeID;

        public String ProductSaleID;

        public String PromotionID;

        public int OriginalPrice;

        public List<Promotion> PromotionList;

        /**
         * Twelve values are read in the order writeToParcel writes them. For example,
         * OriginalPrice is the eleventh and the only int besides SalePrice.
         */
        protected FavoriteCommodity(final Parcel in) {
            SaleID = in.readString();
            ProductID = in.readString();
            ProductTitle = in.readString();
            SalePrice = in.readInt();
            ColorID = in.readString();
            // The class loader of ProductPhoto lets readParcelable find that class's CREATOR from
            // the class name that writeParcelable stored.
            ProductPhotoList = in.readParcelable(ProductPhoto.class.getClassLoader());
            ColorTitle = in.readString();
            SizeID = in.readString();
            ProductSaleID = in.readString();
            PromotionID = in.readString();
            OriginalPrice = in.readInt();
            // Returns null when the writer stored a null list, and otherwise a new list of the
            // recorded length.
            PromotionList = in.createTypedArrayList(Promotion.CREATOR);
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.SaleID);
            dest.writeString(this.ProductID);
            dest.writeString(this.ProductTitle);
            dest.writeInt(this.SalePrice);
            dest.writeString(this.ColorID);
            // Writes the photo's class name before its own fields, which is what readParcelable
            // needs to rebuild it.
            dest.writeParcelable(this.ProductPhotoList, flags);
            dest.writeString(this.ColorTitle);
            dest.writeString(this.SizeID);
            dest.writeString(this.ProductSaleID);
            dest.writeString(this.PromotionID);
            dest.writeInt(this.OriginalPrice);
            dest.writeTypedList(this.PromotionList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FavoriteCommodity> CREATOR = new Creator<FavoriteCommodity>() {

            @Override
            public final FavoriteCommodity createFromParcel(final Parcel in) {
                return new FavoriteCommodity(in);
            }

            @Override
            public final FavoriteCommodity[] newArray(final int size) {
                return new FavoriteCommodity[size];
            }
        };

    }


    /**
     * SalePrice is read fourth, directly after OnlineDateTime. That order differs from
     * CommodityDetail.PromotionInfo, so a parcel written by one type cannot be read by the other.
     */
    public static class Promotion implements Parcelable {

        public String PromotionID;

        public String PromotionTitle;

        public String OnlineDateTime;

        public int SalePrice;

        public String OfflineDateTime;

        public String PMType;

        public String OnSale;

        /**
         * Reads back in writeToParcel's order; adding a field to one method without the other
         * shifts every later read.
         */
        protected Promotion(final Parcel in) {
            PromotionID = in.readString();
            PromotionTitle = in.readString();
            OnlineDateTime = in.readString();
            SalePrice = in.readInt();
            OfflineDateTime = in.readString();
            PMType = in.readString();
            OnSale = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.PromotionID);
            dest.writeString(this.PromotionTitle);
            dest.writeString(this.OnlineDateTime);
            dest.writeInt(this.SalePrice);
            dest.writeString(this.OfflineDateTime);
            dest.writeString(this.PMType);
            dest.writeString(this.OnSale);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {

            @Override
            public final Promotion createFromParcel(final Parcel in) {
                return new Promotion(in);
            }

            @Override
            public final Promotion[] newArray(final int size) {
                return new Promotion[size];
            }
        };

    }


    /**
     * Returns the held list itself, so callers see later changes to it and can change it.
     */
    public List<FavoriteCommodity> getFavoriteList() {
        return this.FavoriteList;
    }
}
