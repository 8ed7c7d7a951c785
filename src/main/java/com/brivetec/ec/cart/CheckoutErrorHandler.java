/*
 * Runs when the user confirms a failed checkout dialog, removing discounts according to the server
 * status code and then trying checkout again.
 */
package com.brivetec.ec.cart;

import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.widget.ConfirmDialog;

final class CheckoutErrorHandler implements ConfirmDialog.DialogCallback {
    final CheckoutInfoListener listener;
    final ApiResponse response;

    CheckoutErrorHandler(CheckoutInfoListener listener, ApiResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onAction() {
        // The cases fall through: "811" and "829" clear bonus, cash, coupon and discount coupon;
        // "812" clears coupon and discount coupon; "904" clears only the discount coupon. Each of
        // these then resubmits, while any other code only hides the progress indicator.
        switch (response.getStatus().getCode()) {
            case "811":
            case "829":
                listener.fragment.checkoutRequest.setBonus(0);
                listener.fragment.checkoutRequest.setCash(0);
            case "812":
                listener.fragment.checkoutRequest.setCoupon("");
                listener.fragment.binding.couponCodeInput.setText("");
            case "904":
                listener.fragment.checkoutRequest.setDisCoupon("");
                listener.fragment.submitCheckout();
                break;
            default:
                listener.fragment.mainActivity.cancelProgress();
        }
    }
}
