/*
 * Dialog button for a failed first city/area request. It only hides progress, so cityList stays
 * unset and the loading chain stops here.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;

final class CityAreaErrorDismiss implements DialogInterface.OnClickListener {
    final PayAndTransportFragment fragment;

    CityAreaErrorDismiss(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mainActivity.cancelProgress();
    }
}
