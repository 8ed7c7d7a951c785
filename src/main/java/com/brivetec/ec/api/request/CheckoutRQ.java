/*
 * Collects what a checkout submission needs: payment and delivery choice, coupons, cash and bonus
 * amounts, recipient, address or store details, receipt and carrier settings, company details and
 * a list of add-on purchases. It is Parcelable, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same read and write types; otherwise every
 * later field lands in the wrong slot. The public constructor sets SubmitOrder from its flag and
 * SetDefault to "Y", and setters fill in the rest.
 */
package com.brivetec.ec.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckoutRQ implements Parcelable {

    /**
     * Most string fields default to "" rather than null, so a fresh request parcels empty strings
     * for anything the caller never sets.
     */
    private String PaymentWay = "";
    /**
     * Defaults to "3", the plain shipping delivery method.
     */
    private String DeliveryWay = "3";           // 寄送方式 預設寄送
    /**
     * DeliveryTime has no default and no setter, so it stays null unless the object comes from a
     * parcel that carries a value.
     */
    private String DeliveryTime;
    /**
     * This field has no setter, so a request built with the public constructor keeps "Y".
     */
    private String UseMemberPromotion = "Y";    // 是否使用會員品牌抵用券進行折抵
    private String Coupon = "";
    private String DisCoupon = "";
    /**
     * Cash and Bonus are ints that default to 0 and are parcelled with writeInt, so they can never
     * be null.
     */
    private int Cash = 0;
    private int Bonus = 0;
    private String IsOversea = "";

    /**
     * These two are currently unused and left null; they are still written
     * to the parcel to keep the field order.
     */
    private String UserEmail;               // 目前無用途, 空
    private String UserPassword;            // 目前無用途, 空
    private String RecipientPhone = "";
    private String RecipientName = "";
    private String RecipientMobile = "";
    private String Country = "";
    private String City = "";
    private String Area = "";
    private String PostCode = "";
    private String Address = "";
    private String StoreID = "";
    private String StoreName = "";
    private String StoreAddress = "";
    private String Remark = "";
    /**
     * Receipt defaults to "02" and has no setter, while CarrierType starts at "04" and can be
     * changed through setCarrierType.
     */
    private String Receipt = "02";
    private String CarrierType = "04";
    private String Carrierid1 = "";
    private String Carrierid2 = "";
    private String NOPBAN = "";
    private String CompanyID = "";
    private String CompanyTitle = "";

    /**
     * This stays null until setListAddPurchase is called. Parcel.writeTypedList writes a null list
     * as a -1 length, and createTypedArrayList turns that back into null, so null survives the
     * round trip.
     */
    private List<AddPurchase> ListAddPurchase;

    /**
     * Holds "Y" or "N" as set by setSubmitOrder; SetDefault has no setter.
     */
    private String SubmitOrder;
    private String SetDefault;
    /**
     * ShippingArea and CartItemSection (default "01") have no setters, so both keep their defaults
     * on a request built with the public constructor.
     */
    private String ShippingArea = "";
    private String CartItemSection = "01";

    /**
     * true stores "Y" in SubmitOrder and false stores "N".
     */
    public CheckoutRQ(boolean isSendCheckoutRequest) {
        setSubmitOrder(isSendCheckoutRequest);
        SetDefault = "Y";
    }

    /**
     * Field initialisers run before this body, so the defaults above are assigned first and then
     * overwritten by whatever the parcel holds, nulls included. A new field must be added at the
     * same position here and in writeToParcel.
     */
    protected CheckoutRQ(Parcel in) {
        PaymentWay = in.readString();
        DeliveryWay = in.readString();
        DeliveryTime = in.readString();
        UseMemberPromotion = in.readString();
        Coupon = in.readString();
        DisCoupon = in.readString();
        // These two readInt calls sit between DisCoupon and IsOversea, mirroring the two writeInt
        // calls.
        Cash = in.readInt();
        Bonus = in.readInt();
        IsOversea = in.readString();
        UserEmail = in.readString();
        UserPassword = in.readString();
        RecipientPhone = in.readString();
        RecipientName = in.readString();
        RecipientMobile = in.readString();
        Country = in.readString();
        City = in.readString();
        Area = in.readString();
        PostCode = in.readString();
        Address = in.readString();
        StoreID = in.readString();
        StoreName = in.readString();
        StoreAddress = in.readString();
        Remark = in.readString();
        Receipt = in.readString();
        CarrierType = in.readString();
        Carrierid1 = in.readString();
        Carrierid2 = in.readString();
        NOPBAN = in.readString();
        CompanyID = in.readString();
        CompanyTitle = in.readString();
        // Rebuilds each entry with AddPurchase.CREATOR.
        ListAddPurchase = in.createTypedArrayList(AddPurchase.CREATOR);
        SubmitOrder = in.readString();
        SetDefault = in.readString();
        ShippingArea = in.readString();
        CartItemSection = in.readString();
    }

    /**
     * Lets Android rebuild a CheckoutRQ, or allocate a typed array of them, by delegating to the
     * Parcel constructor.
     */
    public static final Creator<CheckoutRQ> CREATOR = new Creator<CheckoutRQ>() {
        @Override
        public CheckoutRQ createFromParcel(Parcel in) {
            return new CheckoutRQ(in);
        }

        @Override
        public CheckoutRQ[] newArray(int size) {
            return new CheckoutRQ[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PaymentWay);
        dest.writeString(DeliveryWay);
        dest.writeString(DeliveryTime);
        dest.writeString(UseMemberPromotion);
        dest.writeString(Coupon);
        dest.writeString(DisCoupon);
        dest.writeInt(Cash);
        dest.writeInt(Bonus);
        dest.writeString(IsOversea);
        dest.writeString(UserEmail);
        dest.writeString(UserPassword);
        dest.writeString(RecipientPhone);
        dest.writeString(RecipientName);
        dest.writeString(RecipientMobile);
        dest.writeString(Country);
        dest.writeString(City);
        dest.writeString(Area);
        dest.writeString(PostCode);
        dest.writeString(Address);
        dest.writeString(StoreID);
        dest.writeString(StoreName);
        dest.writeString(StoreAddress);
        dest.writeString(Remark);
        dest.writeString(Receipt);
        dest.writeString(CarrierType);
        dest.writeString(Carrierid1);
        dest.writeString(Carrierid2);
        dest.writeString(NOPBAN);
        dest.writeString(CompanyID);
        dest.writeString(CompanyTitle);
        // Each AddPurchase writes itself through its own writeToParcel, with no class name
        // written.
        dest.writeTypedList(ListAddPurchase);
        dest.writeString(SubmitOrder);
        dest.writeString(SetDefault);
        dest.writeString(ShippingArea);
        dest.writeString(CartItemSection);
    }

    public void setPaymentWay(String paymentWay) {
        PaymentWay = paymentWay;
    }

    public void setDeliveryWay(String deliveryWay) {
        DeliveryWay = deliveryWay;
    }

    public void setCoupon(String coupon) {
        Coupon = coupon;
    }

    public void setDisCoupon(String disCoupon) {
        DisCoupon = disCoupon;
    }

    public void setCash(int cash) {
        Cash = cash;
    }

    public void setBonus(int bonus) {
        Bonus = bonus;
    }

    public void setIsOversea(String isOversea) {
        IsOversea = isOversea;
    }

    public void setRecipientName(String recipientName) {
        RecipientName = recipientName;
    }

    public void setRecipientMobile(String recipientMobile) {
        RecipientMobile = recipientMobile;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setCarrierType(String carrierType) {
        CarrierType = carrierType;
    }

    public void setCarrierid1(String carrierid1) {
        Carrierid1 = carrierid1;
    }

    public void setCarrierid2(String carrierid2) {
        Carrierid2 = carrierid2;
    }

    public void setNOPBAN(String NOPBAN) {
        this.NOPBAN = NOPBAN;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setCompanyTitle(String companyTitle) {
        CompanyTitle = companyTitle;
    }

    public void setListAddPurchase(List<AddPurchase> listAddPurchase) {
        ListAddPurchase = listAddPurchase;
    }

    /**
     * Converts the flag to the string form kept in SubmitOrder; for example, false gives "N".
     */
    public void setSubmitOrder(boolean isSendCheckoutRequest) {
        SubmitOrder = (isSendCheckoutRequest) ? "Y" : "N";
    }

    /**
     * Only some fields have getters; DisCoupon, Cash, Bonus and the invoice and company fields
     * have none.
     */
    public String getPaymentWay() {
        return PaymentWay;
    }

    public String getDeliveryWay() {
        return DeliveryWay;
    }

    public String getCoupon() {
        return Coupon;
    }

    public String getRecipientName() {
        return RecipientName;
    }

    public String getRecipientMobile() {
        return RecipientMobile;
    }

    public String getCountry() {
        return Country;
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getAddress() {
        return Address;
    }

    public String getStoreID() {
        return StoreID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCarrierType() {
        return CarrierType;
    }

    // 加購列表
    public static class AddPurchase implements Parcelable {
        /**
         * Each add-on entry has these five public fields, all set by the constructor and open to
         * change afterwards.
         */
        public String AddPruchaseID;
        public String ProductID;
        public String ColorID;
        public String SizeID;
        public int Quantity;

        public AddPurchase(String addPruchaseID, String productID, String colorID, String sizeID, int quantity) {
            AddPruchaseID = addPruchaseID;
            ProductID = productID;
            ColorID = colorID;
            SizeID = sizeID;
            Quantity = quantity;
        }

        /**
         * Reads the four strings, then the int, in the order writeToParcel writes them.
         */
        protected AddPurchase(Parcel in) {
            AddPruchaseID = in.readString();
            ProductID = in.readString();
            ColorID = in.readString();
            SizeID = in.readString();
            Quantity = in.readInt();
        }

        /**
         * The outer CheckoutRQ uses this when it calls createTypedArrayList for ListAddPurchase.
         */
        public static final Creator<AddPurchase> CREATOR = new Creator<AddPurchase>() {
            @Override
            public AddPurchase createFromParcel(Parcel in) {
                return new AddPurchase(in);
            }

            @Override
            public AddPurchase[] newArray(int size) {
                return new AddPurchase[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order breaks both this class's Parcel constructor and CheckoutRQ's
            // reading of its list.
            dest.writeString(AddPruchaseID);
            dest.writeString(ProductID);
            dest.writeString(ColorID);
            dest.writeString(SizeID);
            dest.writeInt(Quantity);
        }
    }
}
