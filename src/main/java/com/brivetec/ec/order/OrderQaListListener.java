/*
 * Handles the "OrderQAList" response: on success it replaces the QaAdapter's list with the parsed
 * questions and redraws it, otherwise it shows the server's alert; either way it then closes the
 * progress indicator that OrderQaFragment opened.
 */
package com.brivetec.ec.order;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.OrderQAListRP;

final class OrderQaListListener implements Response.Listener {
    final OrderQaFragment fragment;

    OrderQaListListener(final OrderQaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse res = (ApiResponse)response;
        if(res.isSuccess()) {
            OrderQAListRP qaListRP =
                    new Gson().fromJson(res.getResult(), OrderQAListRP.class);
            // A null parse result leaves the adapter's list null, so it shows no rows at all, not
            // even the trailing blank row.
            if(qaListRP!=null){
                OrderQaFragment.QaAdapter qaAdapter = fragment.adapter;
                qaAdapter.orders = qaListRP.OrderQAList;
                qaAdapter.notifyDataSetChanged();
            }
        } else {
            fragment.mainActivity.showResponseDialog(res.getAlert(), null);

        }
        fragment.mainActivity.cancelProgress();
    }
}
