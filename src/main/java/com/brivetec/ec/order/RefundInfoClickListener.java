/*
 * Opens the refund result screen for a row whose refund has already been applied; it saves the
 * history list's state, then passes the order ID under "ARG_OBJECT_ORDER_ID".
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.view.View;

import app.navigation.TransitionType;

final class RefundInfoClickListener implements View.OnClickListener {
    final OrderHistoryFragment.OrderHistoryAdapter adapter;
    final OrderHistoryFragment.OrderHistoryViewHolder holder;

    RefundInfoClickListener(
            final OrderHistoryFragment.OrderHistoryAdapter adapter
            , final OrderHistoryFragment.OrderHistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderHistoryFragment fragment = adapter.fragment;
        // The order is resolved from the holder's current position at tap time; the order from
        // bind time is not captured.
        final String orderId = adapter.orders.get(holder.getAdapterPosition()).OrderID;
        fragment.saveState();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_OBJECT_ORDER_ID", orderId);
        fragment.mainActivity.navigateTo(
                RefundResultFragment.class, TransitionType.LeftRightSwitch, bundle);
    }
}
