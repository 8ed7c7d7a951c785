/*
 * Shopping cart response: a total quantity and a list of cart sections, each with a section code
 * and its products. getSpotCartItem and getPreOrderCartItem pick out the section coded "01" or
 * "02". CartProduct and its nested Promotion list can be passed through a Parcel. Each
 * writeToParcel and its matching Parcel constructor move the fields in one fixed order, and a
 * product's FixProductList is parceled through CommodityDetail.SubProduct.CREATOR.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

public class ShoppingCart  {

    private List<CartItem> CartItemList;

    private int Quantity;


    /**
     * An inner, non-static class, so each CartItem is tied to an enclosing ShoppingCart instance.
     * Its fields are only read through the getters.
     */
    public final class CartItem {

        private String CartItemSection;

        private List<CartProduct> CartProducts;


        public final String getCartItemSection() {

            return CartItemSection;

        }

        public final List<CartProduct> getCartProducts( ) {

            return CartProducts;

        }

    }

    /**
     * Scans sections in list order and returns the first whose code is "01", or null when none
     * matches or the list is empty. For example, sections ["02", "01", "01"] return the second
     * entry. Calling equals on the literal keeps a null section code from throwing.
     */
    public CartItem getSpotCartItem( ) {

        for ( CartItem cartItem : CartItemList ) {

            if ( "01".equals( cartItem.getCartItemSection() ) ) {

                return cartItem;

            }

        }

        return null;

    }

    /**
     * Same scan as getSpotCartItem, using code "02". With sections ["01"] it returns null, so
     * callers must handle a missing section.
     */
    public CartItem getPreOrderCartItem( ) {

        for ( CartItem cartItem : CartItemList ) {

            if ( "02".equals( cartItem.getCartItemSection() ) ) {

                return cartItem;

            }

        }

        return null;

    }

    /**
     * Cart-wide quantity as received, separate from each CartProduct's own Quantity. Nothing here
     * recomputes it from the products.
     */
    public int getQuantity( ) {

        return this.Quantity;

    }

    /**
     * One product line in a cart section, with pricing, photo, promotions, chosen color and size,
     * quantity limits and flags. Only some of these fields have getters.
     */
    public static class CartProduct implements Parcelable {

        private String ID;

        private String ProductID;

        private String SaleID;

        /**
         * OnSale, IsPremiums and IsDeposit are flag values kept as strings, not booleans.
         */
        private String OnSale;

        private String IsPremiums;

        private String ProductTitle;
        // 一般售價
        private double SalePrice;

        private double OriginalPrice;

        /**
         * Maps the JSON key "ProductPhoto" onto this lower-case field. Renaming the field alone
         * would not change the key.
         */
        @SerializedName( value = "ProductPhoto" )
        private ProductPhoto productPhoto;

        /**
         * The JSON key "Promotion" is singular although it holds a list.
         */
        @SerializedName( "Promotion" )
        private List<Promotion> promotion;

        private String ColorID;

        private String SizeID;

        private String ColorTitle;

        private String SizeTitle;

        private double Weight;

        /**
         * MaxQuantity, MinQuantity and BaseQuantity are carried as received. No code here checks
         * Quantity against them.
         */
        private int MaxQuantity;

        private int MinQuantity;

        private int Quantity;

        private int BaseQuantity;

        private String AddDate;

        private String LimitPayment;

        private String LimitDelivery;

        private String IsDeposit;

        private String ProductType;

        private List< CommodityDetail.SubProduct > FixProductList;


        /**
         * Reads the 25 fields in the exact order writeToParcel writes them. Adding a field means
         * inserting it at the same position on both sides.
         */
        protected CartProduct( Parcel in ) {

            ID              = in.readString();

            ProductID       = in.readString();

            SaleID          = in.readString();

            OnSale          = in.readString();

            IsPremiums      = in.readString();

            ProductTitle    = in.readString();

            SalePrice       = in.readDouble();

            OriginalPrice   = in.readDouble();

            productPhoto    = in.readParcelable( ProductPhoto.class.getClassLoader() );

            // Promotion.CREATOR rebuilds each promotion. A list written as null comes back null
            // rather than empty.
            promotion       = in.createTypedArrayList( Promotion.CREATOR );

            ColorID         = in.readString();

            SizeID          = in.readString();

            ColorTitle      = in.readString();

            SizeTitle       = in.readString();

            Weight          = in.readDouble();

            MaxQuantity     = in.readInt();

            MinQuantity     = in.readInt();

            Quantity        = in.readInt();

            BaseQuantity    = in.readInt();

            AddDate         = in.readString();

            LimitPayment    = in.readString();

            LimitDelivery   = in.readString();

            IsDeposit       = in.readString();

            ProductType     = in.readString();

            // Requires CommodityDetail.SubProduct to be Parcelable with a CREATOR. This list is
            // the last value in the parcel.
            FixProductList  = in.createTypedArrayList( CommodityDetail.SubProduct.CREATOR );

        }

        public static final Creator<CartProduct> CREATOR = new Creator<CartProduct>() {

            @Override
            public CartProduct createFromParcel(Parcel in) {

                return new CartProduct( in );

            }

            @Override
            public CartProduct[] newArray(int size) {

                return new CartProduct[size];

            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {

            dest.writeString( ID );

            dest.writeString( ProductID );

            dest.writeString( SaleID );

            dest.writeString( OnSale );

            dest.writeString( IsPremiums );

            dest.writeString( ProductTitle );

            dest.writeDouble( SalePrice );

            dest.writeDouble( OriginalPrice );

            dest.writeParcelable( productPhoto, flags );

            dest.writeTypedList( promotion );

            dest.writeString( ColorID );

            dest.writeString( SizeID );

            dest.writeString( ColorTitle );

            dest.writeString( SizeTitle );

            dest.writeDouble( Weight );

            dest.writeInt( MaxQuantity );

            dest.writeInt( MinQuantity );

            dest.writeInt( Quantity );

            dest.writeInt( BaseQuantity );

            dest.writeString( AddDate );

            dest.writeString( LimitPayment );

            dest.writeString( LimitDelivery );

            dest.writeString( IsDeposit );

            dest.writeString( ProductType );

            dest.writeTypedList( FixProductList );

        }

        public String getProductID() {

            return ProductID;

        }

        public String getSaleID() {

            return SaleID;

        }

        public String getProductTitle() {

            return ProductTitle;

        }

        public double getSalePrice() {

            return SalePrice;

        }

        public ProductPhoto getProductPhoto() {

            return productPhoto;

        }

        public List<Promotion> getPromotion( ) {

            return promotion;

        }

        public String getColorID() {

            return ColorID;

        }

        public String getSizeID() {

            return SizeID;

        }

        public int getMaxQuantity() {

            return MaxQuantity;

        }

        public int getQuantity() {

            return Quantity;

        }

        public String getProductType() {

            return ProductType;

        }

        public List<CommodityDetail.SubProduct> getFixProductList( ) {

            return FixProductList;

        }

    }

    /**
     * A promotion attached to a cart product. Its online and offline times stay strings and are
     * not parsed here. Its six strings are parceled in declaration order.
     */
    public static class Promotion implements Parcelable {

        private String PromotionID;

        private String PromotionPDID;

        private String PromotionTitle;

        private String OnlineDateTime;

        private String OfflineDateTime;

        private String PMType;


        protected Promotion(Parcel in) {

            PromotionID      = in.readString();

            PromotionPDID    = in.readString();

            PromotionTitle   = in.readString();

            OnlineDateTime   = in.readString();

            OfflineDateTime  = in.readString();

            PMType           = in.readString();

        }

        public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {

            @Override
            public Promotion createFromParcel(Parcel in) {

                return new Promotion(in);

            }

            @Override
            public Promotion[] newArray(int size) {

                return new Promotion[size];

            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags) {

            dest.writeString( PromotionID );

            dest.writeString( PromotionPDID );

            dest.writeString( PromotionTitle );

            dest.writeString( OnlineDateTime );

            dest.writeString( OfflineDateTime );

            dest.writeString( PMType );

        }

        public String getPromotionID() {

            return PromotionID;

        }


        public String getPromotionTitle() {

            return PromotionTitle;

        }

    }

}
