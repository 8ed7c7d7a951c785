/*
 * Lists the cart lines to submit in a public list of CartProductDetail entries. Each entry names
 * the sale, product, colour and size with a quantity, plus an optional product type and choice id.
 * Callers fill the public fields or use one of three constructors.
 */
package com.brivetec.ec.api.request;

import java.util.List;

public final class CartRequest {

    /**
     * This list is never initialised here, so it is null until a caller assigns one.
     */
    public List<CartProductDetail> CartProductDetailList;

    public static final class CartProductDetail {

        public String SaleID;
        public String ProductID;
        public String ColorID;
        public String SizeID;
        public int Quantity;
        public String ProductType;
        public String ChooseID;

        /**
         * Leaves ProductType and ChooseID null.
         */
        public CartProductDetail(String saleID, String productID,
                                 String colorID, String sizeID, int quantity) {
            SaleID = saleID;
            ProductID = productID;
            ColorID = colorID;
            SizeID = sizeID;
            Quantity = quantity;
        }

        /**
         * Leaves ChooseID null.
         */
        public CartProductDetail(String saleID, String productID,
                                 String colorID, String sizeID, int quantity, String productType) {
            SaleID = saleID;
            ProductID = productID;
            ColorID = colorID;
            SizeID = sizeID;
            Quantity = quantity;
            ProductType = productType;
        }

        /**
         * Sets every field of the entry.
         */
        public CartProductDetail(String saleID, String productID,
                                 String colorID, String sizeID, int quantity, String productType, String chooseID) {
            SaleID = saleID;
            ProductID = productID;
            ColorID = colorID;
            SizeID = sizeID;
            Quantity = quantity;
            ProductType = productType;
            ChooseID = chooseID;
        }
    }
}
