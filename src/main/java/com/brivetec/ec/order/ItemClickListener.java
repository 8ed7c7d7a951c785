/*
 * Opens the order detail screen when a history row is tapped; it saves the list state so the
 * history can be rebuilt on return, then passes the order ID in a Bundle.
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.view.View;

import app.navigation.TransitionType;

final class ItemClickListener implements View.OnClickListener {
    final OrderHistoryFragment.OrderHistoryAdapter adapter;
    final OrderHistoryFragment.OrderHistoryViewHolder holder;

    ItemClickListener(
            final OrderHistoryFragment.OrderHistoryAdapter adapter
            , final OrderHistoryFragment.OrderHistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderHistoryFragment fragment = adapter.fragment;
        // The order is looked up from the holder's current adapter position at tap time, so the ID
        // matches the row as it stands, even if the holder was rebound.
        String orderId = adapter.orders.get(holder.getAdapterPosition()).OrderID;
        fragment.saveState();
        //利用BUNDLE 傳EXTRA
        Bundle bundle = new Bundle();
        bundle.putString("ARG_STRING_ORDER_ID", orderId);
        //轉畫面 傳BUNDLE 至ORDER_DETIAL
        fragment.mainActivity.navigateTo(
                OrderDetailFragment.class
                , TransitionType.LeftRightSwitch, bundle);
    }
}
