/*
 * Holds one order's detail as plain public fields and lets it be passed between Android components
 * through a Parcel. The Parcel constructor and writeToParcel are a matched pair. writeToParcel
 * writes the ten int fields and then the twenty-eight String fields in a fixed sequence, and the
 * constructor reads them back in exactly that sequence, so the two lists must always change
 * together. Neither the product list nor the nested OrderProductDetail type takes part in
 * parceling.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.ProductPhoto;

import java.util.List;

@SuppressWarnings("unused")
public class OrderDetailRP implements Parcelable {

    /**
     * The framework uses CREATOR to rebuild instances from a Parcel. createFromParcel hands the
     * Parcel to the protected constructor, which is the only constructor declared, and newArray
     * only allocates an array of the requested size with every slot null.
     */
    public static final Creator<OrderDetailRP> CREATOR = new Creator<OrderDetailRP>() {
        @Override
        public OrderDetailRP createFromParcel(Parcel in) {
            return new OrderDetailRP(in);
        }

        @Override
        public OrderDetailRP[] newArray(int size) {
            return new OrderDetailRP[size];
        }
    };
    public int Summary;//總金額:
    public int Discount;//優惠金額:
    public int UseBonus;//使用紅利點數:
    public int UseDiscountCode;//使用折扣代碼:
    public int UseCoupon;//紅利點數折抵:
    public int UseMemberDiscount;//首位消費者專屬優惠券:
    public int ShippingFee;//運費:
    public int UseCash;//儲值金(E-Wallet):
    public int Quantity;//品項數量:
    public int Amount;//付款金額:
    public String VANNumber;//VAN序號:
    public String VANBankCode;//VAN銀行代碼:
    public String VANBankName;//VAN銀行名稱:
    public String DeliveryName;//送貨資訊聯絡者:
    public String DeliveryPhone;//送貨資訊電話:
    public String DeliveryMobile;//送貨資訊手機:
    public String DeliveryStore;//送貨資訊商店:
    public String DeliveryAddress;//送貨資訊地址:
    public String Memo;//訂單備註:
    public String CompanyID;//電子發票抬頭統編:
    public String CompanyTitle;//電子發票公司抬頭:
    public String OrderID;//訂單編號:
    public String OrderDateTime;//訂單日期:
    public String Status;//訂單狀態:
    public String PaymentWay;//付款方式:
    public String PaymentCode;//付款代碼:
    public String DeliveryWay;//送貨方式:
    public String RecieptNumber;//電子發票號碼:
    public String AllowCancel;///允許取消訂單[Y/N]
    public String AllowReturn;//是否允許退貨
    public String ReceiptURL;//電子發票網址:
    public String ShippingDate;//出貨日期:
    public String ConfirmDate;//完成日期:
    public String ShippingNo;//貨運單號:
    public String IsVoid;// 取消-退貨狀態，[Y/N]
    public String PaymentURLWeb;//付款連結網址:
    public String PaymentURLAPP;//付款連結APP:
    public String ArrivalDate;//到貨日期:
    // 商品明細不寫入 Parcel
    public List<OrderProductDetail> listOrderProductDetail;

    /**
     * Fields are read by position, so each read must sit at the same index as its write in
     * writeToParcel. If two int reads are swapped, the Discount value silently lands in Summary;
     * if a String read is inserted among the ints, every later field shifts. A copy rebuilt here
     * comes back with listOrderProductDetail null, because neither this constructor nor
     * writeToParcel touches it.
     */
    protected OrderDetailRP(Parcel in) {
        Summary = in.readInt();
        Discount = in.readInt();
        UseBonus = in.readInt();
        UseDiscountCode = in.readInt();
        UseCoupon = in.readInt();
        UseMemberDiscount = in.readInt();
        ShippingFee = in.readInt();
        UseCash = in.readInt();
        Quantity = in.readInt();
        Amount = in.readInt();
        // readString gives back null wherever writeString was given null, so unset String fields
        // stay null after the round trip instead of becoming empty.
        VANNumber = in.readString();
        VANBankCode = in.readString();
        VANBankName = in.readString();
        DeliveryName = in.readString();
        DeliveryPhone = in.readString();
        DeliveryMobile = in.readString();
        DeliveryStore = in.readString();
        DeliveryAddress = in.readString();
        Memo = in.readString();
        CompanyID = in.readString();
        CompanyTitle = in.readString();
        OrderID = in.readString();
        OrderDateTime = in.readString();
        Status = in.readString();
        PaymentWay = in.readString();
        PaymentCode = in.readString();
        DeliveryWay = in.readString();
        RecieptNumber = in.readString();
        AllowCancel = in.readString();
        AllowReturn = in.readString();
        ReceiptURL = in.readString();
        ShippingDate = in.readString();
        ConfirmDate = in.readString();
        ShippingNo = in.readString();
        IsVoid = in.readString();
        PaymentURLWeb = in.readString();
        PaymentURLAPP = in.readString();
        ArrivalDate = in.readString();
    }

    /**
     * A new field must be added both here and in the constructor, at the same position. flags is
     * not used because every value written is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Summary);
        dest.writeInt(Discount);
        dest.writeInt(UseBonus);
        dest.writeInt(UseDiscountCode);
        dest.writeInt(UseCoupon);
        dest.writeInt(UseMemberDiscount);
        dest.writeInt(ShippingFee);
        dest.writeInt(UseCash);
        dest.writeInt(Quantity);
        dest.writeInt(Amount);
        dest.writeString(VANNumber);
        dest.writeString(VANBankCode);
        dest.writeString(VANBankName);
        dest.writeString(DeliveryName);
        dest.writeString(DeliveryPhone);
        dest.writeString(DeliveryMobile);
        dest.writeString(DeliveryStore);
        dest.writeString(DeliveryAddress);
        dest.writeString(Memo);
        dest.writeString(CompanyID);
        dest.writeString(CompanyTitle);
        dest.writeString(OrderID);
        dest.writeString(OrderDateTime);
        dest.writeString(Status);
        dest.writeString(PaymentWay);
        dest.writeString(PaymentCode);
        dest.writeString(DeliveryWay);
        dest.writeString(RecieptNumber);
        dest.writeString(AllowCancel);
        dest.writeString(AllowReturn);
        dest.writeString(ReceiptURL);
        dest.writeString(ShippingDate);
        dest.writeString(ConfirmDate);
        dest.writeString(ShippingNo);
        dest.writeString(IsVoid);
        dest.writeString(PaymentURLWeb);
        dest.writeString(PaymentURLAPP);
        dest.writeString(ArrivalDate);
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A single line item of the order. It does not implement Parcelable, so it cannot be written
     * to a Parcel by itself.
     */
    public final class OrderProductDetail {
        public String OrderID;//訂單編號:
        public String IsPremiums;//準備狀態:
        public String ProductID;//款問編號:
        public String ProductTitle;//款式名稱:
        public int Quantity;//購買數量:
        public int Price;//單價:
        public ProductPhoto ProductPhoto;
        public String AllowRate;// 是否評價[Y/N]

        /**
         * The check is against the literal "Y", so only that exact value returns true. "N", a
         * lowercase "y" or a null field all return false, and null cannot throw because equals is
         * called on the literal.
         */
        public boolean isPremiums() {
            return "Y".equals(IsPremiums);
        }

        public boolean isAllowRate(){
            return "Y".equals(AllowRate);
        }
    }

}
