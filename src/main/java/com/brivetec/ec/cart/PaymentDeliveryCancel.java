/*
 * Cancel button of the payment-delivery error dialog. It only hides progress, leaving the delivery
 * options unbuilt.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;

final class PaymentDeliveryCancel implements DialogInterface.OnClickListener {
    final PayAndTransportFragment fragment;

    public PaymentDeliveryCancel(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mainActivity.cancelProgress();
    }
}
