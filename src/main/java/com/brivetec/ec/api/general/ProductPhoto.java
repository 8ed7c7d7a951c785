/*
 * Holds a photo URL with an int width and height, parceled as one string then two ints. Only the
 * URL has a getter. CommodityData and its Stock and AddPurchasePD types embed this class.
 */
package com.brivetec.ec.api.general;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPhoto implements Parcelable {

    private String URL;
    private int Width;
    private int Height;

    /**
     * Protected, so outside the package only subclasses can call it. It reads URL, Width and
     * Height in write order.
     */
    protected ProductPhoto(Parcel in) {
        URL = in.readString();
        Width = in.readInt();
        Height = in.readInt();
    }

    public String getURL() {
        return URL;
    }

    @Override
    public String toString() {
        // Quotes the int sizes as well, for example ProductPhoto{URL='a', Width='300',
        // Height='200'}.
        return "ProductPhoto{" +
                "URL='" + URL + '\'' +
                ", Width='" + Width + '\'' +
                ", Height='" + Height + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(URL);
        dest.writeInt(Width);
        dest.writeInt(Height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductPhoto> CREATOR = new Creator<ProductPhoto>() {
        @Override
        public ProductPhoto createFromParcel(Parcel in) {
            return new ProductPhoto(in);
        }

        @Override
        public ProductPhoto[] newArray(int size) {
            return new ProductPhoto[size];
        }
    };
}
