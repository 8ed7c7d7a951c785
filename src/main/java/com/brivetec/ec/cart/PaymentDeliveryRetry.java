/*
 * Retry button of the payment-delivery error dialog. It sends the same request again with new
 * listeners and the same retry and cancel buttons, so each failure offers another retry.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;

import com.brivetec.ec.api.ApiUtils;

final class PaymentDeliveryRetry implements DialogInterface.OnClickListener {
    final PayAndTransportFragment fragment;

    PaymentDeliveryRetry(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Progress is shown again, and PaymentDeliveryListener or the cancel button hides it.
        fragment.mainActivity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(fragment, "PaymentDelivery",
                new PaymentDeliveryListener(fragment),
                new ApiUtils.ApiErrorListener(fragment.mainActivity, "PaymentDelivery",
                        new PaymentDeliveryRetry(fragment),
                        new PaymentDeliveryCancel(fragment)));
    }
}
