/*
 * Dialog button for a failed island city/area request. It only hides the progress indicator, so
 * the payment-delivery request is never started.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;

final class CityAreaErrorCancel implements DialogInterface.OnClickListener {
    final CityAreaListener listener;

    CityAreaErrorCancel(CityAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.mainActivity.cancelProgress();
    }
}
