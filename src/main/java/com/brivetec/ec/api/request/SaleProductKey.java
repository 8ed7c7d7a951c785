/*
 * Identifies one sale item by sale, product, colour and size ids, each set through a setter; any
 * id left unset stays null.
 */
package com.brivetec.ec.api.request;

public final class SaleProductKey {
    String SaleID;
    String ProductID;
    String ColorID;
    String SizeID;

    public final void setSaleID(String saleID) {
        SaleID = saleID;
    }

    public final void setProductID(String productID) {
        ProductID = productID;
    }

    public final void setColorID(String colorID) {
        ColorID = colorID;
    }

    public final void setSizeID(String sizeID) {
        SizeID = sizeID;
    }
}
