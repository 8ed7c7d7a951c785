/*
 * Parcelable product search parameters: three item fields, keyword, promotion id, an Other string,
 * sort column, price bounds and paging. The no-argument constructor sets KeyWord and Other to "",
 * OrderCol to 3, both prices to 0, StartRow to 0 and PageSize to 30. item1 to item3 and
 * PromotionID stay null. Fields are public, so callers change them directly.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductListRequest implements Parcelable {
    public String item1;
    public String item2;
    public String item3;

    public String KeyWord;
    public String PromotionID;

    public String Other;
    public int OrderCol;
    public int MinPrice;
    public int MaxPrice;
    public int StartRow;
    public int PageSize;

    public ProductListRequest() {
        KeyWord = "";
        Other = "";
        OrderCol = 3;   // default
        MinPrice = 0;
        MaxPrice = 0;
        StartRow = 0;
        PageSize = 30;
    }

    /**
     * Reads six strings, then five ints, in the order writeToParcel writes them; a new field must
     * go in the same place in both methods.
     */
    protected ProductListRequest(Parcel in) {
        item1 = in.readString();
        item2 = in.readString();
        item3 = in.readString();
        KeyWord = in.readString();
        PromotionID = in.readString();
        Other = in.readString();
        OrderCol = in.readInt();
        MinPrice = in.readInt();
        MaxPrice = in.readInt();
        StartRow = in.readInt();
        PageSize = in.readInt();
    }

    /**
     * Builds instances only through the Parcel constructor, so the no-argument defaults are not
     * applied there.
     */
    public static final Creator<ProductListRequest> CREATOR = new Creator<ProductListRequest>() {
        @Override
        public ProductListRequest createFromParcel(Parcel in) {
            return new ProductListRequest(in);
        }

        @Override
        public ProductListRequest[] newArray(int size) {
            return new ProductListRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item1);
        dest.writeString(item2);
        dest.writeString(item3);
        dest.writeString(KeyWord);
        dest.writeString(PromotionID);
        dest.writeString(Other);
        dest.writeInt(OrderCol);
        dest.writeInt(MinPrice);
        dest.writeInt(MaxPrice);
        dest.writeInt(StartRow);
        dest.writeInt(PageSize);
    }
}
