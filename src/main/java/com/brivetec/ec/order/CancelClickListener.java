/*
 * Handles a tap on an order row's cancel button by asking for confirmation through the activity's
 * dialog; if the user confirms, the CancelConfirmListener it creates sends the cancel request for
 * the captured order.
 */
package com.brivetec.ec.order;

import android.view.View;

import com.brivetec.store.R;
import com.brivetec.ec.api.response.OrderHistoryRP;

final class CancelClickListener implements View.OnClickListener {
    final OrderHistoryFragment.OrderHistoryAdapter adapter;
    final OrderHistoryRP.OrderDetail detail;

    CancelClickListener(
            final OrderHistoryFragment.OrderHistoryAdapter adapter
            , final OrderHistoryRP.OrderDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        OrderHistoryFragment fragment = adapter.fragment;
        // The ID comes from the order bound to this row when the listener was created, not from
        // the adapter's current position.
        final String orderId = detail.OrderID;
        fragment.mainActivity.showConfirmDialog(
                fragment.getString(R.string.cancelOrder)
                , fragment.getString(R.string.isConfirmCancelOrder)
                , new CancelConfirmListener(fragment, orderId));
    }
}
