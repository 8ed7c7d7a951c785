/*
 * First step of the location load: it stores the main city list, then requests list type 2, whose
 * reply CityAreaIslandListener handles.
 */
package com.brivetec.ec.cart;

import com.android.volley.Response;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.ApiUtils;

final class CityAreaListener implements Response.Listener {
    final PayAndTransportFragment fragment;

    CityAreaListener(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        CityAreaListResponse result = (CityAreaListResponse) response;
        fragment.cityList = result.CityList;
        // The requests are made one after another, so PaymentDeliveryListener can read both
        // cityList and islandCityList when it restores a saved city.
        ApiUtils.getInstance().getWebCityAreaList(2, fragment.mainActivity, new CityAreaIslandListener(this),
                new ApiUtils.ApiErrorListener(fragment.mainActivity, "CityAreaList", new CityAreaErrorCancel(this)), false);
    }
}
