/*
 * Starts the screen's data loading. On success it stores the member profile, submits checkout to
 * get prices, and starts the city/area then payment-delivery request chain. On failure it shows
 * the server alert.
 */
package com.brivetec.ec.cart;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.MemberInfo;

final class MemberInfoListener implements Response.Listener {
    final PayAndTransportFragment fragment;

    MemberInfoListener(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        if (apiResponse.isSuccess()) {
            // Must be assigned before submitCheckout, because CheckoutInfoListener reads
            // memberInfo.Bonus and memberInfo.Cash.
            fragment.memberInfo = new Gson().fromJson(apiResponse.getResult(), MemberInfo.class);

            fragment.submitCheckout();
            // Checkout and the location chain run side by side. The checkout reply and
            // PaymentDeliveryListener, at the end of the chain, each hide the progress indicator.
            fragment.mainActivity.showProgress();
            ApiUtils.getInstance().getWebCityAreaList(1, fragment.mainActivity, new CityAreaListener(fragment),
                    new ApiUtils.ApiErrorListener(fragment.mainActivity, "CityAreaList", new CityAreaErrorDismiss(fragment)), false);
        } else {
            fragment.mainActivity.showResponseDialog(apiResponse.getAlert(), new MemberInfoErrorRetry(this));
        }
    }
}
