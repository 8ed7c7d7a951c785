/*
 * Callback for the dialog shown when the payment-delivery reply reports failure. It only hides
 * progress and does not request again.
 */
package com.brivetec.ec.cart;

import com.brivetec.ec.widget.ConfirmDialog;

final class PaymentDeliveryErrorRetry implements ConfirmDialog.DialogCallback {
    final PaymentDeliveryListener listener;

    PaymentDeliveryErrorRetry(PaymentDeliveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.fragment.mainActivity.cancelProgress();
    }
}
