/*
 * Carries the products an order can return and the delivery options for sending them back, and
 * lets Android pass it between components as a Parcel. Each Parcelable type writes its fields in
 * writeToParcel and reads them back, in exactly the same order, in its protected Parcel
 * constructor. The framework reaches that constructor through the type's static CREATOR. The outer
 * object nests the two lists, so parceling it also parcels each RefundCommodity and
 * RefundDelivery.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

public class OrderRefundListRP implements Parcelable {

    private List<RefundCommodity> ReturnProductList;

    private List<RefundDelivery> ReturnDeliveryList;


    /**
     * Reads the product list first and then the delivery list, matching writeToParcel. Swapping
     * either side would hand delivery bytes to RefundCommodity and garble both lists.
     */
    protected OrderRefundListRP( Parcel in ) {

        // A list written as null comes back as null, not empty, because writeTypedList records a
        // null marker and createTypedArrayList returns null for it.
        ReturnProductList    = in.createTypedArrayList(RefundCommodity.CREATOR);

        ReturnDeliveryList  = in.createTypedArrayList( RefundDelivery.CREATOR );

    }

    /**
     * Android looks up this public static field by name when rebuilding the object from a Parcel,
     * so it must keep this exact name and type.
     */
    public static final Creator<OrderRefundListRP> CREATOR = new Creator<OrderRefundListRP>() {

        @Override
        public OrderRefundListRP createFromParcel(Parcel in) {

            return new OrderRefundListRP(in);
        }

        @Override
        public OrderRefundListRP[] newArray(int size) {
            return new OrderRefundListRP[size];
        }

    };

    /**
     * Zero means no file descriptors are stored in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        dest.writeTypedList( ReturnProductList );

        dest.writeTypedList( ReturnDeliveryList );

    }

    public List<RefundCommodity> getReturnProductList() {

        return ReturnProductList;

    }

    public List<RefundDelivery> getReturnDeliveryList() {

        return ReturnDeliveryList;

    }

    /**
     * One order line that may be returned, with its product, color, size, quantity, measurements
     * and prices.
     */
    public static  class RefundCommodity implements Parcelable {

        public String           OrderDetailID;

        public String           ProductID;

        public ProductPhoto     ProductPhoto;

        public String           ProductTitle;

        public String           ColorID;

        public String           ColorTitle;

        public String           SizeID;

        public String           SizeTitle;

        public int              Quantity;

        public double           Weight;

        public double           Volume;

        public int              Price;

        public int              SubTotal;

        /**
         * Kept as a string, not a boolean, and copied through the parcel unchanged.
         */
        public String      AllowReturn;


        /**
         * ProductTitle is read before ProductPhoto, unlike the field declaration order, because
         * writeToParcel writes them in that order. The parcel order is what must match.
         */
        protected RefundCommodity( Parcel in ) {

            OrderDetailID   = in.readString();

            ProductID       = in.readString();

            ProductTitle    = in.readString();

            // The ProductPhoto class loader lets the framework find ProductPhoto's CREATOR when
            // rebuilding the nested photo. A photo written as null reads back as null.
            ProductPhoto    = in.readParcelable( ProductPhoto.class.getClassLoader() );

            ColorID         = in.readString();

            ColorTitle      = in.readString();

            SizeID          = in.readString();

            SizeTitle       = in.readString();

            Quantity        = in.readInt();

            Weight          = in.readDouble();

            Volume          = in.readDouble();

            Price           = in.readInt();

            SubTotal        = in.readInt();

            AllowReturn     = in.readString();

        }


        public static final Creator<RefundCommodity> CREATOR = new Creator<RefundCommodity>() {

            @Override
            public RefundCommodity createFromParcel(Parcel in) {

                return new RefundCommodity( in );
            }

            @Override
            public RefundCommodity[] newArray(int size) {

                return new RefundCommodity[size];

            }

        };


        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {

            dest.writeString( OrderDetailID );

            dest.writeString( ProductID );

            dest.writeString( ProductTitle );

            // Writes the photo's class name before its contents so readParcelable can pick the
            // right type. The same flags are passed down to the nested object.
            dest.writeParcelable( ProductPhoto, flags );

            dest.writeString( ColorID );

            dest.writeString( ColorTitle );

            dest.writeString( SizeID );

            dest.writeString( SizeTitle );

            dest.writeInt( Quantity );

            dest.writeDouble( Weight );

            dest.writeDouble( Volume );

            dest.writeInt( Price );

            dest.writeInt( SubTotal );

            dest.writeString( AllowReturn );

        }

    }



    /**
     * A return delivery option stored as a code and a display name, parceled code first.
     */
    public static class RefundDelivery implements Parcelable {

        public String DeliveryCode;

        public String DeliveryName;


        protected RefundDelivery( Parcel in ) {

            DeliveryCode = in.readString();

            DeliveryName = in.readString();

        }

        public static final Creator<RefundDelivery> CREATOR = new Creator<RefundDelivery>() {

            @Override
            public RefundDelivery createFromParcel(Parcel in) {

                return new RefundDelivery(in);
            }

            @Override
            public RefundDelivery[] newArray(int size) {

                return new RefundDelivery[size];

            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest,  int flags ) {

            dest.writeString( DeliveryCode );

            dest.writeString( DeliveryName );

        }

    }

    /**
     * A delivery time slot stored as an ID and a display name, parceled ID first, following the
     * same Parcel pattern.
     */
    public static class DeliveryTime implements Parcelable {

        public String DeliveryTimeID;

        public String DeliveryTimeName;

        protected DeliveryTime( Parcel in ) {

            DeliveryTimeID   = in.readString();

            DeliveryTimeName = in.readString();

        }

        public static final Creator<DeliveryTime> CREATOR = new Creator<DeliveryTime>() {

            @Override
            public DeliveryTime createFromParcel(Parcel in) {

                return new DeliveryTime( in );

            }

            @Override
            public DeliveryTime[] newArray(int size) {

                return new DeliveryTime[size];

            }
        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {

            dest.writeString( DeliveryTimeID );

            dest.writeString( DeliveryTimeName );

        }

    }

}
