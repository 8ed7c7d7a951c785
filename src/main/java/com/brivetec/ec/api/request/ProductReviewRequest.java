/*
 * Holds one review: order and product ids, comment text and an int rate, all set only by the
 * constructor with no range checks.
 */
package com.brivetec.ec.api.request;

public final class ProductReviewRequest {
    String OrderID;
    String ProductID;
    String Comment;
    int Rate;

    public ProductReviewRequest(String orderID, String productID, String comment, int rate) {
        OrderID = orderID;
        ProductID = productID;
        Comment = comment;
        Rate = rate;
    }
}
