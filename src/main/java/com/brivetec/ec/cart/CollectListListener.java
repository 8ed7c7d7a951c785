/*
 * Handles the first fetch of collect stores. It caches the parsed list on the fragment, so later
 * requests skip the network. It then shows the store names in a list dialog with the title the
 * caller passed in. A failed reply only shows the server's alert.
 */
package com.brivetec.ec.cart;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.CollectListRP;
import com.brivetec.ec.helper.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class CollectListListener implements Response.Listener {
    final PayAndTransportFragment fragment;
    final String title;

    CollectListListener(PayAndTransportFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onResponse(Object apiResponse) {
        ApiResponse response = (ApiResponse) apiResponse;
        if (response.isZeroSuccess()) {
            // From here on onCollectStoreRequested builds the dialog itself, because it only
            // fetches while collectListResponse is null.
            fragment.collectListResponse = new Gson().fromJson(response.getResult(), CollectListRP.class);
            List<CharSequence> collectNames = new ArrayList<>();
            for (CollectListRP.Collect collect : fragment.collectListResponse.getCollectList()) {
                collectNames.add(collect.CollectName);
            }
            CommonUtils.showListDialog(fragment.mainActivity, title, collectNames, new CollectItemClickListener(this));
        } else {
            // No callback is given, and the cache stays null, so the next store request fetches
            // again.
            fragment.mainActivity.showResponseDialog(response.getAlert(), null);
        }
        fragment.mainActivity.cancelProgress();
    }
}
