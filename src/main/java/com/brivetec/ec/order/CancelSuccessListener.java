/*
 * Handles the order-cancel response: on success it drops the current history and reloads it from
 * the first row; otherwise it closes the progress indicator and shows the server's alert.
 */
package com.brivetec.ec.order;

import com.android.volley.Response;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.ec.api.general.ApiResponse;

import org.json.JSONException;

final class CancelSuccessListener implements Response.Listener {
    final CancelConfirmListener parent;

    CancelSuccessListener(final CancelConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse res = (ApiResponse)response;
        if(res.isZeroSuccess()) {
            // 重新載入歷史紀錄
            BriveTecApplication.getInstance().cancelPendingRequests("OrderList");
            // With loading false, loadOrders shows progress and, when the first page arrives,
            // attaches the scroll listener removed below, so the listener is not added twice.
            parent.fragment.loading = false;
            try {
                // Resetting the cursor to 0 and clearing the rows makes the reload insert from
                // position 0.
                parent.fragment.request.StartRow = 0;
                parent.fragment.recyclerView.removeOnScrollListener(parent.fragment.scrollListener);
                parent.fragment.adapter.orders.clear();
                parent.fragment.adapter.notifyDataSetChanged();
                parent.fragment.loadOrders();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            parent.fragment.mainActivity.cancelProgress();
            parent.fragment.mainActivity.showResponseDialog(res.getAlert(), null);
        }
    }
}
