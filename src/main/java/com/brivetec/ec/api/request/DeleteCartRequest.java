/*
 * Wraps a list of sale ids to delete from the cart; the constructor stores the given list
 * reference, null included.
 */
package com.brivetec.ec.api.request;

import java.util.List;

public final class DeleteCartRequest {

    public List<DeleteCartItem> DeleteCartList;

    public DeleteCartRequest(List<DeleteCartItem> deleteList) {
        DeleteCartList = deleteList;
    }

    public static final class DeleteCartItem {

        public String SaleID;

        public DeleteCartItem(String saleID) {
            SaleID = saleID;
        }
    }
}
