/*
 * Second step of the location load: it stores the island city list, then requests payment and
 * delivery options, wiring retry and cancel buttons for that request.
 */
package com.brivetec.ec.cart;

import com.android.volley.Response;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.ApiUtils;

final class CityAreaIslandListener implements Response.Listener {
    final CityAreaListener listener;

    CityAreaIslandListener(CityAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        CityAreaListResponse result = (CityAreaListResponse) response;
        listener.fragment.islandCityList = result.CityList;
        // Progress is shown again before the next request, and PaymentDeliveryListener hides it
        // when its reply arrives.
        listener.fragment.mainActivity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(listener.fragment, "PaymentDelivery",
                new PaymentDeliveryListener(listener.fragment),
                new ApiUtils.ApiErrorListener(listener.fragment.mainActivity, "PaymentDelivery",
                        new PaymentDeliveryRetry(listener.fragment),
                        new PaymentDeliveryCancel(listener.fragment)));
    }
}
