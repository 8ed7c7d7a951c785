/*
 * Models a product detail with photos, prices, promotions, sub-products and display text, and lets
 * the whole tree be written to and rebuilt from a Parcel. The top-level object, PromotionInfo and
 * SubProduct each write their fields in a fixed sequence, and their Parcel constructors read them
 * back in that same sequence. Nested lists travel as typed lists inside the parent's stream. Two
 * stored strings are exposed through methods: the HTML text as a styled Spanned and the notice
 * flag as a boolean. Equality depends only on SaleID and ProductID.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

public class CommodityDetail implements Parcelable {

    public List<ProductPhoto> ProductPhotoList;

    public String ProductID;

    public String SaleID;

    public String Description;

    public String ProductTitle;

    public int PDRate;

    /**
     * Raw HTML text, kept private and read only through getPDInfo.
     */
    private String PDInfo;

    public int OriginalPrice;

    public int SalePrice;

    public List<PromotionInfo> Promotion;

    public String ProductType;

    /**
     * Stored as the string received; nothing here converts it to a boolean.
     */
    public String isFix;

    public List<SubProduct> SubProductList;

    public String ContentInfo;

    public String SizeInfoAPP;

    public int MaxQuantity;

    public int MinQuantity;

    /**
     * Kept as a string; isNotice turns it into a boolean.
     */
    private String IsNotice;

    public String ColorID;

    public String SizeID;

    /**
     * SalePrice is the fifth value, between the two date strings and PMType. Favorite.Promotion
     * has the same fields in a different order, so the parcels of the two types cannot be swapped.
     */
    public static class PromotionInfo implements Parcelable {

        public String PromotionID;

        public String PromotionTitle;

        public String OnlineDateTime;

        public String OfflineDateTime;

        public int SalePrice;

        public String PMType;

        public String OnSale;

        protected PromotionInfo(final Parcel in) {
            PromotionID = in.readString();
            PromotionTitle = in.readString();
            OnlineDateTime = in.readString();
            OfflineDateTime = in.readString();
            SalePrice = in.readInt();
            PMType = in.readString();
            OnSale = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.PromotionID);
            dest.writeString(this.PromotionTitle);
            dest.writeString(this.OnlineDateTime);
            dest.writeString(this.OfflineDateTime);
            dest.writeInt(this.SalePrice);
            dest.writeString(this.PMType);
            dest.writeString(this.OnSale);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PromotionInfo> CREATOR = new Creator<PromotionInfo>() {

            @Override
            public final PromotionInfo createFromParcel(final Parcel in) {
                return new PromotionInfo(in);
            }

            @Override
            public final PromotionInfo[] newArray(final int size) {
                return new PromotionInfo[size];
            }
        };

    }


    public static class SubProduct implements Parcelable {

        public String SaleID;

        public String ProductTitle;

        public String ProductID;

        public int Quantity;

        public int OriginalPrice;

        public int SalePrice;

        public String PMType;

        public List<ProductPhoto> ProductPhotoList;

        /**
         * Raw flag string; the isNotice method with the same name interprets it.
         */
        private String isNotice;

        public String ColorID;

        public String SizeID;

        /**
         * True only for exactly "Y". Null, "y" and "N" all give false, and null causes no
         * exception because the literal is the receiver of equals.
         */
        public boolean isNotice() {
            return "Y".equals(this.isNotice);
        }

        protected SubProduct(final Parcel in) {
            SaleID = in.readString();
            ProductTitle = in.readString();
            ProductID = in.readString();
            Quantity = in.readInt();
            OriginalPrice = in.readInt();
            SalePrice = in.readInt();
            PMType = in.readString();
            // The photo list sits between PMType and isNotice, just as writeTypedList placed it.
            // The list length is written first (-1 for null), so this returns either null or a
            // list of that many photos.
            ProductPhotoList = in.createTypedArrayList(ProductPhoto.CREATOR);
            isNotice = in.readString();
            ColorID = in.readString();
            SizeID = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {
            dest.writeString(this.SaleID);
            dest.writeString(this.ProductTitle);
            dest.writeString(this.ProductID);
            dest.writeInt(this.Quantity);
            dest.writeInt(this.OriginalPrice);
            dest.writeInt(this.SalePrice);
            dest.writeString(this.PMType);
            dest.writeTypedList(this.ProductPhotoList);
            dest.writeString(this.isNotice);
            dest.writeString(this.ColorID);
            dest.writeString(this.SizeID);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubProduct> CREATOR = new Creator<SubProduct>() {

            @Override
            public final SubProduct createFromParcel(final Parcel in) {
                return new SubProduct(in);
            }

            @Override
            public final SubProduct[] newArray(final int size) {
                return new SubProduct[size];
            }
        };

    }


    /**
     * Reads twenty values (twelve strings, five ints and three typed lists) in the exact order
     * writeToParcel emits them. For example, Promotion is the tenth value, read after SalePrice
     * and before ProductType.
     */
    protected CommodityDetail(final Parcel in) {
        ProductPhotoList = in.createTypedArrayList(ProductPhoto.CREATOR);
        ProductID = in.readString();
        SaleID = in.readString();
        Description = in.readString();
        ProductTitle = in.readString();
        PDRate = in.readInt();
        PDInfo = in.readString();
        OriginalPrice = in.readInt();
        SalePrice = in.readInt();
        Promotion = in.createTypedArrayList(PromotionInfo.CREATOR);
        ProductType = in.readString();
        isFix = in.readString();
        SubProductList = in.createTypedArrayList(SubProduct.CREATOR);
        ContentInfo = in.readString();
        SizeInfoAPP = in.readString();
        MaxQuantity = in.readInt();
        MinQuantity = in.readInt();
        IsNotice = in.readString();
        ColorID = in.readString();
        SizeID = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        // Every change to this sequence must be mirrored in the Parcel constructor, or the values
        // read back will land in the wrong fields.
        dest.writeTypedList(this.ProductPhotoList);
        dest.writeString(this.ProductID);
        dest.writeString(this.SaleID);
        dest.writeString(this.Description);
        dest.writeString(this.ProductTitle);
        dest.writeInt(this.PDRate);
        dest.writeString(this.PDInfo);
        dest.writeInt(this.OriginalPrice);
        dest.writeInt(this.SalePrice);
        dest.writeTypedList(this.Promotion);
        dest.writeString(this.ProductType);
        dest.writeString(this.isFix);
        dest.writeTypedList(this.SubProductList);
        dest.writeString(this.ContentInfo);
        dest.writeString(this.SizeInfoAPP);
        dest.writeInt(this.MaxQuantity);
        dest.writeInt(this.MinQuantity);
        dest.writeString(this.IsNotice);
        dest.writeString(this.ColorID);
        dest.writeString(this.SizeID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommodityDetail> CREATOR = new Creator<CommodityDetail>() {

        @Override
        public final CommodityDetail createFromParcel(final Parcel in) {
            return new CommodityDetail(in);
        }

        @Override
        public final CommodityDetail[] newArray(final int size) {
            return new CommodityDetail[size];
        }
    };


    /**
     * Parses the stored HTML on every call, so the result carries the markup as styling spans
     * instead of raw tags.
     */
    public Spanned getPDInfo() {
        return Html.fromHtml(this.PDInfo);
    }


    /**
     * Same rule as SubProduct.isNotice: true only for the exact string "Y".
     */
    public boolean isNotice() {
        return "Y".equals(this.IsNotice);
    }


    /**
     * Two details are equal when their runtime classes have the same name and both SaleID and
     * ProductID match. All other fields are ignored, so two details with SaleID "S1" and ProductID
     * "P1" but different prices are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        // Comparing class names means a subclass instance never equals a plain CommodityDetail,
        // even when both IDs match.
        if (null != obj && obj.getClass().getName().equals(this.getClass().getName())) {
            final CommodityDetail temp = (CommodityDetail) obj;
            return temp.SaleID.equals(this.SaleID) && temp.ProductID.equals(this.ProductID);
        }

        return false;
    }
}
