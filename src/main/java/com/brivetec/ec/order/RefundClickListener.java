/*
 * Opens the refund list screen for a history row whose order allows a return; it saves the history
 * list's state for restoration, then passes the order ID under "ARG_STRING_ORDER_ID".
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.view.View;

import app.navigation.TransitionType;

final class RefundClickListener implements View.OnClickListener {
    final OrderHistoryFragment.OrderHistoryAdapter adapter;
    final OrderHistoryFragment.OrderHistoryViewHolder holder;

    RefundClickListener(
            final OrderHistoryFragment.OrderHistoryAdapter adapter
            , final OrderHistoryFragment.OrderHistoryViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderHistoryFragment fragment = adapter.fragment;
        // The order is found from the holder's position when tapped, not from the order at bind
        // time.
        String orderId = adapter.orders.get(holder.getAdapterPosition()).OrderID;
        fragment.saveState();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_STRING_ORDER_ID", orderId);
        fragment.mainActivity.navigateTo(
                OrderRefundListFragment.class, TransitionType.LeftRightSwitch, bundle);
    }
}
