/*
 * Response holding one batch of products plus the integer Next. Each Product carries IDs, a title,
 * sale and original prices and a photo, and can be passed through a Parcel. Its writeToParcel and
 * Parcel constructor move the six fields in the same order, with the photo last.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

/**
 * 商品列表的回應類別
 */

public class ProductListRP {

    public int Next;

    public List<Product> ProductList;


    public static class Product implements Parcelable {

        public String ProductID;

        public String SaleID;

        public ProductPhoto ProductPhotoList;

        /**
         * Prices are whole numbers here, unlike the double prices in ShoppingCart.CartProduct.
         */
        public int SalePrice;

        public int OriginalPrice;

        public String ProductTitle;


        protected Product( Parcel in ) {

            ProductID = in.readString();

            SaleID = in.readString();

            ProductTitle = in.readString();

            SalePrice = in.readInt();

            OriginalPrice = in.readInt();

            // The ProductPhoto class loader lets readParcelable find the photo's CREATOR. A photo
            // written as null reads back as null.
            ProductPhotoList = (ProductPhoto) in.readParcelable( ProductPhoto.class.getClassLoader() );

        }

        public static final Creator<Product> CREATOR = new Creator<Product>() {

            @Override
            public Product createFromParcel(Parcel in) {

                return new Product(in);

            }


            @Override
            public Product[] newArray( int size ) {

                return new Product[size];

            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {

            dest.writeString( ProductID );

            dest.writeString( SaleID );

            dest.writeString( ProductTitle );

            dest.writeInt( SalePrice );

            dest.writeInt( OriginalPrice );

            dest.writeParcelable( ProductPhotoList, flags );

        }

    }

}
