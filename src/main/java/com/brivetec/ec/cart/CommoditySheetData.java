/*
 * Captures the purchase-related fields of a commodity into a Parcelable for the cart sheet, built
 * either from a full CommodityDetail or from one of its sub-products. Construction maps the
 * ProductType string to a numeric saleType. The Parcel constructor and writeToParcel must keep the
 * same field order, or the object comes back scrambled after passing through a Parcel.
 */
package com.brivetec.ec.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.ProductPhoto;
import com.brivetec.ec.api.response.CommodityDetail;

import java.util.List;

// 商品資料
public class CommoditySheetData implements Parcelable {
    /**
     * Numeric sale kind set by the constructors: SINGLE 0, FIX 1, sub-product 2, CHOOSE 3,
     * CHOOSELIMIT 4.
     */
    int saleType;
    String saleId;
    String productTitle;
    String productId;
    private int originalPrice;
    int salePrice;
    private List<ProductPhoto> photos;
    int maxQuantity;
    int minQuantity;
    List<CommodityDetail.SubProduct> subProducts;
    boolean notice;
    String productType;
    String colorId;
    String sizeId;

    public CommoditySheetData(CommodityDetail commodityDetail) {
        // A ProductType matching none of the cases leaves saleType at its default 0, the same
        // value SINGLE gets.
        switch (commodityDetail.ProductType) {
            case "SINGLE":
                saleType = 0;
                break;

            case "FIX":
                saleType = 1;
                break;

            case "CHOOSE":
                saleType = 3;
                break;

            case "CHOOSELIMIT":
                saleType = 4;
                break;
        }

        saleId = commodityDetail.SaleID;
        productTitle = commodityDetail.ProductTitle;
        productId = commodityDetail.ProductID;
        originalPrice = commodityDetail.OriginalPrice;
        salePrice = commodityDetail.SalePrice;
        photos = commodityDetail.ProductPhotoList;
        maxQuantity = commodityDetail.MaxQuantity;
        minQuantity = commodityDetail.MinQuantity;
        subProducts = commodityDetail.SubProductList;
        notice = commodityDetail.isNotice();
        productType = commodityDetail.ProductType;
        colorId = commodityDetail.ColorID;
        sizeId = commodityDetail.SizeID;
    }

    // 從子品項選項產生商品資料
    public CommoditySheetData(CommodityDetail.SubProduct subProduct) {
        // A sub-product is always saleType 2 and typed as SINGLE; minQuantity stays 0 and
        // subProducts stays null because neither is assigned here.
        saleType = 2;
        saleId = subProduct.SaleID;
        productTitle = subProduct.ProductTitle;
        productId = subProduct.ProductID;
        originalPrice = subProduct.OriginalPrice;
        salePrice = subProduct.SalePrice;
        photos = subProduct.ProductPhotoList;
        // The sub-product's Quantity serves as its purchase limit, since it has no separate
        // MaxQuantity.
        maxQuantity = subProduct.Quantity;
        notice = subProduct.isNotice();
        productType = "SINGLE";
        colorId = subProduct.ColorID;
        sizeId = subProduct.SizeID;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both methods.
     */
    protected CommoditySheetData(Parcel in) {
        saleType = in.readInt();
        saleId = in.readString();
        productTitle = in.readString();
        productId = in.readString();
        originalPrice = in.readInt();
        salePrice = in.readInt();
        photos = in.createTypedArrayList(ProductPhoto.CREATOR);
        maxQuantity = in.readInt();
        minQuantity = in.readInt();
        subProducts = in.createTypedArrayList(CommodityDetail.SubProduct.CREATOR);
        // The boolean is carried as a byte, 1 for true and 0 for false, matching writeToParcel.
        notice = in.readByte() != 0;
        productType = in.readString();
        colorId = in.readString();
        sizeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(saleType);
        dest.writeString(saleId);
        dest.writeString(productTitle);
        dest.writeString(productId);
        dest.writeInt(originalPrice);
        dest.writeInt(salePrice);
        dest.writeTypedList(photos);
        dest.writeInt(maxQuantity);
        dest.writeInt(minQuantity);
        dest.writeTypedList(subProducts);
        dest.writeByte((byte) (notice ? 1 : 0));
        dest.writeString(productType);
        dest.writeString(colorId);
        dest.writeString(sizeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommoditySheetData> CREATOR
            = new Parcelable.Creator<CommoditySheetData>() {
        public CommoditySheetData createFromParcel(Parcel in) {
            return new CommoditySheetData(in);
        }

        public CommoditySheetData[] newArray(int size) {
            return new CommoditySheetData[size];
        }
    };
}
