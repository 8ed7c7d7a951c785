/*
 * Models the full detail of one order record and makes it Parcelable so it can be passed between
 * Android components. The record covers totals, action flags, receipt, recipient, store, payment,
 * shipment and product lines. writeToParcel writes the scalar fields directly, sends each nested
 * info object through writeParcelable and the product list through writeTypedList. The Parcel
 * constructor mirrors each step with readParcelable or createTypedArrayList. Every type here reads
 * fields in the same sequence it writes them, and the outer type carries its booleans as single
 * bytes.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.PhotoInfo;

import java.util.List;

@SuppressWarnings("unused")
public class OrderRecordDetailResponse implements Parcelable {
    /**
     * readParcelable and the other unparcel paths rely on CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, which is the only one declared, and
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<OrderRecordDetailResponse> CREATOR = new Creator<OrderRecordDetailResponse>() {
        @Override
        public OrderRecordDetailResponse createFromParcel(Parcel in) {
            return new OrderRecordDetailResponse(in);
        }

        @Override
        public OrderRecordDetailResponse[] newArray(int size) {
            return new OrderRecordDetailResponse[size];
        }
    };
    public String orderID;                          // string 訂單編號
    public String orderDate;                        // string 訂單日期
    public double amount;                           // double 訂單總金額
    public double totalDiscount;                    // double 訂單總折扣(折抵金額+品項折扣金額)
    public double discount;                         // double 折抵金額
    public double moboWallet;                       // doubel MOBO WALLET(Top up 儲值金)
    public double moboPoint;                        // doubel MOBO POINT
    public double productPrice;                     // double 商品總價
    public boolean canCancel;                       // bool
    public boolean canComment;                      // bool 可顯示評論按鈕
    public boolean canRefund;                       // bool
    public boolean canQA;                           // bool
    public boolean showComment;                     // bool 可顯示已評論
    public boolean showRetryCredit;                 // bool 付款失敗時顯示
    public boolean showReturnOrder;                 // bool 不可退貨顯示
    public boolean showE_Receipt;                   // bool 顯示E發票
    public ReceiptInfo receiptInfo;                 // 發票資訊
    public int orderStatus;                         // int 訂單狀態
    public String orderStatusTitle;                 // string 訂單狀態名稱
    public String remark;                           // string
    public RecipientInfo recipientInfo;             // 收件人資訊
    public StoreInfo storeInfo;                     // 門市資訊
    public DeliveryInfo deliveryInfo;               // 付款方式資訊
    public ShipmentInfo shipmentInfo;               // 運送方式資訊
    public List<Product> productList;               // 商品清單
    public String purchaserName;                    // string 購買者名稱

    /**
     * The read sequence must match writeToParcel: two Strings, six doubles, eight boolean bytes,
     * receiptInfo, orderStatus, two Strings, the four info objects, the product list and finally
     * purchaserName.
     */
    protected OrderRecordDetailResponse(Parcel in) {
        orderID = in.readString();
        orderDate = in.readString();
        amount = in.readDouble();
        totalDiscount = in.readDouble();
        discount = in.readDouble();
        moboWallet = in.readDouble();
        moboPoint = in.readDouble();
        productPrice = in.readDouble();
        // Each boolean arrives as one byte and any nonzero byte reads as true. For example,
        // canCancel true is written as 1 and read back as 1 != 0, which is true.
        canCancel = in.readByte() != 0;
        canComment = in.readByte() != 0;
        canRefund = in.readByte() != 0;
        canQA = in.readByte() != 0;
        showComment = in.readByte() != 0;
        showRetryCredit = in.readByte() != 0;
        showReturnOrder = in.readByte() != 0;
        showE_Receipt = in.readByte() != 0;
        // readParcelable needs the nested type's class loader to find its CREATOR. A null that
        // writeParcelable wrote comes back as null, so each info object may legitimately be absent
        // after unparceling.
        receiptInfo = in.readParcelable(ReceiptInfo.class.getClassLoader());
        orderStatus = in.readInt();
        orderStatusTitle = in.readString();
        remark = in.readString();
        recipientInfo = in.readParcelable(RecipientInfo.class.getClassLoader());
        storeInfo = in.readParcelable(StoreInfo.class.getClassLoader());
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
        shipmentInfo = in.readParcelable(ShipmentInfo.class.getClassLoader());
        // createTypedArrayList builds each element through Product.CREATOR. A list written as null
        // comes back as null, and an empty list comes back as an empty ArrayList.
        productList = in.createTypedArrayList(Product.CREATOR);
        purchaserName = in.readString();
    }

    /**
     * flags is passed on to every nested writeParcelable call so nested objects are written with
     * the same flags. Any field added here must be added to the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderID);
        dest.writeString(orderDate);
        dest.writeDouble(amount);
        dest.writeDouble(totalDiscount);
        dest.writeDouble(discount);
        dest.writeDouble(moboWallet);
        dest.writeDouble(moboPoint);
        dest.writeDouble(productPrice);
        // Booleans are written as 1 or 0 because the constructor reads them back with readByte.
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeByte((byte) (canComment ? 1 : 0));
        dest.writeByte((byte) (canRefund ? 1 : 0));
        dest.writeByte((byte) (canQA ? 1 : 0));
        dest.writeByte((byte) (showComment ? 1 : 0));
        dest.writeByte((byte) (showRetryCredit ? 1 : 0));
        dest.writeByte((byte) (showReturnOrder ? 1 : 0));
        dest.writeByte((byte) (showE_Receipt ? 1 : 0));
        // writeParcelable writes the object's class name before its fields, or a null marker when
        // receiptInfo is null, which is what lets readParcelable return null.
        dest.writeParcelable(receiptInfo, flags);
        dest.writeInt(orderStatus);
        dest.writeString(orderStatusTitle);
        dest.writeString(remark);
        dest.writeParcelable(recipientInfo, flags);
        dest.writeParcelable(storeInfo, flags);
        dest.writeParcelable(deliveryInfo, flags);
        dest.writeParcelable(shipmentInfo, flags);
        // writeTypedList writes the list size and then each Product through its own writeToParcel.
        // A null list gets a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(productList);
        dest.writeString(purchaserName);
    }

    /**
     * Returns 0 because no field here carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One product line of the order. It is parceled as eight Strings, a PhotoInfo, quantity,
     * price, subPrice and productType, in the same order in both directions.
     */
    public static class Product implements Parcelable {
        public static final Creator<Product> CREATOR = new Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };
        public String orderDetailID;
        public String saleID;
        public String productID;
        public String productTitle;
        public String sizeID;
        public String sizeTitle;
        public String colorID;
        public String colorTitle;
        public PhotoInfo photoInfo;
        public int quantity;                // int 購買數量
        public double price;                // double 個別價格
        public double subPrice;               // double 小計金額(折扣後)
        public int productType;             // int ProductTypeEnum


        /**
         * photoInfo is read with PhotoInfo's class loader, so PhotoInfo must expose a CREATOR for
         * this read to succeed. A null photoInfo comes back as null.
         */
        protected Product(Parcel in) {
            orderDetailID = in.readString();
            saleID = in.readString();
            productID = in.readString();
            productTitle = in.readString();
            sizeID = in.readString();
            sizeTitle = in.readString();
            colorID = in.readString();
            colorTitle = in.readString();
            photoInfo = in.readParcelable(PhotoInfo.class.getClassLoader());
            quantity = in.readInt();
            price = in.readDouble();
            subPrice = in.readDouble();
            productType = in.readInt();
        }

        /**
         * flags is forwarded to photoInfo's own writeToParcel through writeParcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderDetailID);
            dest.writeString(saleID);
            dest.writeString(productID);
            dest.writeString(productTitle);
            dest.writeString(sizeID);
            dest.writeString(sizeTitle);
            dest.writeString(colorID);
            dest.writeString(colorTitle);
            dest.writeParcelable(photoInfo, flags);
            dest.writeInt(quantity);
            dest.writeDouble(price);
            dest.writeDouble(subPrice);
            dest.writeInt(productType);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Three Strings written and read in the same order (name, mobile, address); each may be null
     * and stays null after the round trip.
     */
    public static class RecipientInfo implements Parcelable {
        public static final Creator<RecipientInfo> CREATOR = new Creator<RecipientInfo>() {
            @Override
            public RecipientInfo createFromParcel(Parcel in) {
                return new RecipientInfo(in);
            }

            @Override
            public RecipientInfo[] newArray(int size) {
                return new RecipientInfo[size];
            }
        };
        public String name;                     // string 收件人姓名
        public String mobile;                   // string 收件人電話
        public String address;                  // string 收件人地址

        protected RecipientInfo(Parcel in) {
            name = in.readString();
            mobile = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Uses the same first three String positions as RecipientInfo and adds storeName as the
     * fourth, written and read last.
     */
    public static class StoreInfo implements Parcelable {
        public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
            @Override
            public StoreInfo createFromParcel(Parcel in) {
                return new StoreInfo(in);
            }

            @Override
            public StoreInfo[] newArray(int size) {
                return new StoreInfo[size];
            }
        };
        public String name;                     // string 取件人姓名
        public String mobile;                   // string 取件人電話
        public String address;                  // string 取件門市地址
        public String storeName;                // string 取件門市名稱

        protected StoreInfo(Parcel in) {
            name = in.readString();
            mobile = in.readString();
            address = in.readString();
            storeName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(address);
            dest.writeString(storeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * type is written first as a raw int and read back unchanged, so any value outside the ones
     * listed in its comment passes through untouched. The four Strings follow it in the same order
     * in both methods.
     */
    public static class DeliveryInfo implements Parcelable {
        public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
            @Override
            public DeliveryInfo createFromParcel(Parcel in) {
                return new DeliveryInfo(in);
            }

            @Override
            public DeliveryInfo[] newArray(int size) {
                return new DeliveryInfo[size];
            }
        };
        public int type;                        // int enum DeliveryTypeEnum Type {ATM = 1,//ATM匯款,CreditCard = 2,//信用卡,Cash = 3,//貨到付款,Premium = 4//紅利點數折抵}
        public String title;                    // string 付款方式描述
        public String vanBank;                  // string ATM 款方式必顯示
        public String vanNumber;                // string ATM 款方式必顯示
        public String paymentURL;               // string

        protected DeliveryInfo(Parcel in) {
            type = in.readInt();
            title = in.readString();
            vanBank = in.readString();
            vanNumber = in.readString();
            paymentURL = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(vanBank);
            dest.writeString(vanNumber);
            dest.writeString(paymentURL);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Written as an int, a String and a double, in that order. A fee of 0 is read back as 0.0.
     */
    public static class ShipmentInfo implements Parcelable {
        public static final Creator<ShipmentInfo> CREATOR = new Creator<ShipmentInfo>() {
            @Override
            public ShipmentInfo createFromParcel(Parcel in) {
                return new ShipmentInfo(in);
            }

            @Override
            public ShipmentInfo[] newArray(int size) {
                return new ShipmentInfo[size];
            }
        };
        public int type;                        //        Type         enum ShipmentTypeEnum  {Cash = 1,//現金,Gift = 2,//紅利}
        public String title;                    // string 出貨方式描述
        public double fee;               // double 運費(可能為0)

        protected ShipmentInfo(Parcel in) {
            type = in.readInt();
            title = in.readString();
            fee = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeDouble(fee);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parceled as ten Strings, then three doubles, then four Strings. Its orderID and amount are
     * separate fields from the outer record's, and nothing here keeps them equal.
     */
    public static class ReceiptInfo implements Parcelable {
        public static final Creator<ReceiptInfo> CREATOR = new Creator<ReceiptInfo>() {
            @Override
            public ReceiptInfo createFromParcel(Parcel in) {
                return new ReceiptInfo(in);
            }

            @Override
            public ReceiptInfo[] newArray(int size) {
                return new ReceiptInfo[size];
            }
        };
        public String receiptNo;
        public String receiptDate;
        public String receiptYearROC;
        public String receiptMonth;
        public String randomNumber;
        public String taxType;
        public String companyName;
        public String taxIDNumber;
        public String customTaxIDNumber;
        public String orderID;
        public double subTotal;
        public double taxFee;
        public double amount;
        public String carrierName;
        public String carrierID;
        public String last4digitPAN;
        public String checkNo;

        protected ReceiptInfo(Parcel in) {
            receiptNo = in.readString();
            receiptDate = in.readString();
            receiptYearROC = in.readString();
            receiptMonth = in.readString();
            randomNumber = in.readString();
            taxType = in.readString();
            companyName = in.readString();
            taxIDNumber = in.readString();
            customTaxIDNumber = in.readString();
            orderID = in.readString();
            // subTotal, taxFee and amount sit between orderID and carrierName in both methods, and
            // a new numeric field must be placed at the same spot in each.
            subTotal = in.readDouble();
            taxFee = in.readDouble();
            amount = in.readDouble();
            carrierName = in.readString();
            carrierID = in.readString();
            last4digitPAN = in.readString();
            checkNo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(receiptNo);
            dest.writeString(receiptDate);
            dest.writeString(receiptYearROC);
            dest.writeString(receiptMonth);
            dest.writeString(randomNumber);
            dest.writeString(taxType);
            dest.writeString(companyName);
            dest.writeString(taxIDNumber);
            dest.writeString(customTaxIDNumber);
            dest.writeString(orderID);
            dest.writeDouble(subTotal);
            dest.writeDouble(taxFee);
            dest.writeDouble(amount);
            dest.writeString(carrierName);
            dest.writeString(carrierID);
            dest.writeString(last4digitPAN);
            dest.writeString(checkNo);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
