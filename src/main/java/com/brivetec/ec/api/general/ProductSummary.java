/*
 * Compact product record: sale ID, title, one ProductPhoto and two int prices. It is not
 * Parcelable.
 */
package com.brivetec.ec.api.general;

public final class ProductSummary {
    public String SaleID, ProductTitle;
    public ProductPhoto ProductPhoto;
    public int OriginalPrice, SalePrice;
}
