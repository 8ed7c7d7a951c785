/*
 * Describes one product for sale and passes it between Android components as a Parcelable. It
 * carries prices, photos, media, descriptions, per-variant stock and add-on purchase items. Media,
 * Description, Stock and AddPurchasePD are each Parcelable, and the outer parcel constructor
 * rebuilds their arrays through their CREATOR fields. Stock and AddPurchasePD each embed a single
 * ProductPhoto written with writeParcelable, while the product's own photos travel as a typed
 * array. Every constructor reads fields in exactly the order its writeToParcel writes them.
 */
package com.brivetec.ec.api.general;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityData implements Parcelable {

    private String ProductID;
    private String SaleID;
    private String ProductTitle;
    /**
     * Prices are plain ints and are parceled with writeInt/readInt.
     */
    private int SalePrice;
    private int OriginalPrice;
    /**
     * The lists are arrays, matching createTypedArray and writeTypedArray below. A null array is
     * written as length -1 and read back as null.
     */
    private ProductPhoto[] ProductPhotoList;
    private String ColorID;
    private String SizeID;
    private String SubTitle1;
    private String SubTitle2;
    private String PriceInfo;
    private Media[] MediaList;
    private Description[] DescriptionList;
    private int MinQuantity;
    private int MaxQuantity;
    private String ProductType;
    private Stock[] StockList;
    private String LimitPayment;
    private String LimitDelivery;
    /**
     * Each boolean is sent as one byte in the parcel: 1 for true, 0 for false.
     */
    private boolean InStock;
    private boolean IsKeep;
    private AddPurchasePD[] AddPurchasePDList;
    private String AddPruchasePDTitle;

    /**
     * Reads twenty-three fields in write order. Swapping two neighbours of the same type, such as
     * SubTitle1 and SubTitle2, would not fail; it would silently exchange their values. Any change
     * must therefore be made here and in writeToParcel together.
     */
    protected CommodityData(Parcel in) {
        ProductID = in.readString();
        SaleID = in.readString();
        ProductTitle = in.readString();
        SalePrice = in.readInt();
        OriginalPrice = in.readInt();
        ProductPhotoList = in.createTypedArray(ProductPhoto.CREATOR);
        ColorID = in.readString();
        SizeID = in.readString();
        SubTitle1 = in.readString();
        SubTitle2 = in.readString();
        PriceInfo = in.readString();
        MediaList = in.createTypedArray(Media.CREATOR);
        DescriptionList = in.createTypedArray(Description.CREATOR);
        MinQuantity = in.readInt();
        MaxQuantity = in.readInt();
        ProductType = in.readString();
        StockList = in.createTypedArray(Stock.CREATOR);
        LimitPayment = in.readString();
        LimitDelivery = in.readString();
        // Any non-zero byte reads as true, though writeToParcel only ever writes 1 or 0.
        InStock = in.readByte() != 0;
        IsKeep = in.readByte() != 0;
        AddPurchasePDList = in.createTypedArray(AddPurchasePD.CREATOR);
        AddPruchasePDTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductID);
        dest.writeString(SaleID);
        dest.writeString(ProductTitle);
        dest.writeInt(SalePrice);
        dest.writeInt(OriginalPrice);
        // The same flags are handed to each element's own writeToParcel.
        dest.writeTypedArray(ProductPhotoList, flags);
        dest.writeString(ColorID);
        dest.writeString(SizeID);
        dest.writeString(SubTitle1);
        dest.writeString(SubTitle2);
        dest.writeString(PriceInfo);
        dest.writeTypedArray(MediaList, flags);
        dest.writeTypedArray(DescriptionList, flags);
        dest.writeInt(MinQuantity);
        dest.writeInt(MaxQuantity);
        dest.writeString(ProductType);
        dest.writeTypedArray(StockList, flags);
        dest.writeString(LimitPayment);
        dest.writeString(LimitDelivery);
        dest.writeByte((byte) (InStock ? 1 : 0));
        dest.writeByte((byte) (IsKeep ? 1 : 0));
        dest.writeTypedArray(AddPurchasePDList, flags);
        dest.writeString(AddPruchasePDTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommodityData> CREATOR = new Creator<CommodityData>() {
        @Override
        public CommodityData createFromParcel(Parcel in) {
            return new CommodityData(in);
        }

        @Override
        public CommodityData[] newArray(int size) {
            return new CommodityData[size];
        }
    };

    /**
     * One media entry: type and URL strings plus an int width, height and sort key.
     */
    public static class Media implements Parcelable {

        private String Type;
        private String URL;
        private int Width;
        private int Height;
        private int Sort;

        protected Media(Parcel in) {
            Type = in.readString();
            URL = in.readString();
            Width = in.readInt();
            Height = in.readInt();
            Sort = in.readInt();
        }

        @Override
        public String toString() {
            // Prints all five fields with the strings quoted, for example Media{Type='x', URL='y',
            // Width=1, Height=2, Sort=0}.
            return "Media{" +
                    "Type='" + Type + '\'' +
                    ", URL='" + URL + '\'' +
                    ", Width=" + Width +
                    ", Height=" + Height +
                    ", Sort=" + Sort +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Type);
            dest.writeString(URL);
            dest.writeInt(Width);
            dest.writeInt(Height);
            dest.writeInt(Sort);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Media> CREATOR = new Creator<Media>() {
            @Override
            public Media createFromParcel(Parcel in) {
                return new Media(in);
            }

            @Override
            public Media[] newArray(int size) {
                return new Media[size];
            }
        };
    }

    /**
     * A titled block of text with an int sort key, parceled as title, content, then sort.
     */
    public static class Description implements Parcelable {

        private String Title;
        private String Content;
        private int Sort;

        protected Description(Parcel in) {
            Title = in.readString();
            Content = in.readString();
            Sort = in.readInt();
        }

        @Override
        public String toString() {
            return "Description{" +
                    "Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Sort=" + Sort +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Title);
            dest.writeString(Content);
            dest.writeInt(Sort);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Description> CREATOR = new Creator<Description>() {
            @Override
            public Description createFromParcel(Parcel in) {
                return new Description(in);
            }

            @Override
            public Description[] newArray(int size) {
                return new Description[size];
            }
        };
    }

    /**
     * Stock for one product variant, identified by ProductID, ColorID and SizeID. It also holds a
     * quantity, a content string and a single photo.
     */
    public static class Stock implements Parcelable {

        private int Quantity;
        private String Content;
        private String ProductID;
        private String ColorID;
        private String SizeID;
        private ProductPhoto ProductPhoto;

        protected Stock(Parcel in) {
            Quantity = in.readInt();
            Content = in.readString();
            ProductID = in.readString();
            ColorID = in.readString();
            SizeID = in.readString();
            // readParcelable needs a class loader that can find ProductPhoto. A null written by
            // writeParcelable reads back as null.
            ProductPhoto = in.readParcelable(com.brivetec.ec.api.general.ProductPhoto.class.getClassLoader());
        }

        /**
         * Two stocks are equal when Content, ProductID, ColorID and SizeID all match. Quantity and
         * ProductPhoto are ignored, so the same variant with different counts compares equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass instead of using instanceof means an instance of a subclass never
            // equals a plain Stock.
            if (o == null || getClass() != o.getClass()) return false;
            Stock stock = (Stock) o;
            if (Content != null ? !Content.equals(stock.Content) : stock.Content != null) return false;
            if (!ProductID.equals(stock.ProductID)) return false;
            if (ColorID != null ? !ColorID.equals(stock.ColorID) : stock.ColorID != null) return false;
            return SizeID != null ? SizeID.equals(stock.SizeID) : stock.SizeID == null;
        }

        /**
         * Hashes the same four fields that equals compares, so equal stocks always share a hash.
         * For example, with Content, ColorID and SizeID null and ProductID hashing to h, the
         * result goes 0, h, 31h, 961h.
         */
        @Override
        public int hashCode() {
            int result = Content != null ? Content.hashCode() : 0;
            result = 31 * result + ProductID.hashCode();
            result = 31 * result + (ColorID != null ? ColorID.hashCode() : 0);
            result = 31 * result + (SizeID != null ? SizeID.hashCode() : 0);
            return result;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Quantity);
            dest.writeString(Content);
            dest.writeString(ProductID);
            dest.writeString(ColorID);
            dest.writeString(SizeID);
            dest.writeParcelable(ProductPhoto, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Stock> CREATOR = new Creator<Stock>() {
            @Override
            public Stock createFromParcel(Parcel in) {
                return new Stock(in);
            }

            @Override
            public Stock[] newArray(int size) {
                return new Stock[size];
            }
        };
    }

    /**
     * An add-on item offered with the product. It has its own product, colour and size IDs and
     * titles, a price and original price, a quantity cap, one photo, and an add-purchase ID and
     * name.
     */
    public static class AddPurchasePD implements Parcelable {

        private String ProductID;
        private String ProductTitle;
        private ProductPhoto ProductPhoto;
        private String ColorID;
        private String ColorTitle;
        private String SizeID;
        private String SizeTitle;
        private int Price;
        private int MaxQuantity;
        private String AddPruchaseID;
        private String AddPruchaseName;
        private int OriginalPrice;

        /**
         * Private, so instances are created only by CREATOR during unparceling. It reads twelve
         * fields in write order, with ProductPhoto resolved through its own class loader.
         */
        private AddPurchasePD(Parcel in) {
            ProductID = in.readString();
            ProductTitle = in.readString();
            ProductPhoto = in.readParcelable(com.brivetec.ec.api.general.ProductPhoto.class.getClassLoader());
            ColorID = in.readString();
            ColorTitle = in.readString();
            SizeID = in.readString();
            SizeTitle = in.readString();
            Price = in.readInt();
            MaxQuantity = in.readInt();
            AddPruchaseID = in.readString();
            AddPruchaseName = in.readString();
            OriginalPrice = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ProductID);
            dest.writeString(ProductTitle);
            dest.writeParcelable(ProductPhoto, flags);
            dest.writeString(ColorID);
            dest.writeString(ColorTitle);
            dest.writeString(SizeID);
            dest.writeString(SizeTitle);
            dest.writeInt(Price);
            dest.writeInt(MaxQuantity);
            dest.writeString(AddPruchaseID);
            dest.writeString(AddPruchaseName);
            dest.writeInt(OriginalPrice);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AddPurchasePD> CREATOR = new Creator<AddPurchasePD>() {
            @Override
            public AddPurchasePD createFromParcel(Parcel in) {
                return new AddPurchasePD(in);
            }

            @Override
            public AddPurchasePD[] newArray(int size) {
                return new AddPurchasePD[size];
            }
        };
    }
}
