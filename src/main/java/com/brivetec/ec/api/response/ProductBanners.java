/*
 * Holds the banner list for a product page, each banner with an image URL and size and a link
 * described by a value, a type and a subtype. ProductBanner can be passed through a Parcel. Its
 * writeToParcel and Parcel constructor move the same five string fields in the same order.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.StringTriple;

import java.util.List;

public class ProductBanners {

    public List<ProductBanner> ProductBannerList;

    public static class ProductBanner implements Parcelable {

        public String ImgAppUrl;

        /**
         * Width and height are kept as strings, as received, not as numbers.
         */
        public String ImgAppWidth;

        public String ImgAppHeight;

        public StringTriple LinkValue;

        public String LinkType;

        public String LinkSubType;


        /**
         * Order is URL, width, height, link type, link subtype. It must stay in step with
         * writeToParcel.
         */
        protected ProductBanner(Parcel in) {

            ImgAppUrl       = in.readString();

            ImgAppWidth     = in.readString();

            ImgAppHeight    = in.readString();

            LinkType        = in.readString();

            LinkSubType     = in.readString();

        }

        public static final Creator<ProductBanner> CREATOR = new Creator<ProductBanner>() {

            @Override
            public ProductBanner createFromParcel(Parcel in) {

                return new ProductBanner(in);
            }

            @Override
            public ProductBanner[] newArray(int size) {

                return new ProductBanner[size];

            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags) {

            dest.writeString( ImgAppUrl );

            dest.writeString( ImgAppWidth );

            dest.writeString( ImgAppHeight );

            dest.writeString( LinkType );

            dest.writeString( LinkSubType );

        }

    }

}
