/*
 * Opens the delivery status screen for one order: it saves the history list's state into the
 * fragment arguments, then navigates with the bound order as a Parcelable under
 * "ARG_OBJECT_ORDER_DETAIL".
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.view.View;

import com.brivetec.ec.api.response.OrderHistoryRP;

import app.navigation.TransitionType;

final class DeliveryStatusClickListener implements View.OnClickListener {
    final OrderHistoryFragment.OrderHistoryAdapter adapter;
    final OrderHistoryRP.OrderDetail detail;

    DeliveryStatusClickListener(
            final OrderHistoryFragment.OrderHistoryAdapter adapter
            , final OrderHistoryRP.OrderDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        OrderHistoryFragment fragment = adapter.fragment;
        // Saving first lets the history screen restore its rows and scroll position without a
        // reload when the user comes back.
        fragment.saveState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_OBJECT_ORDER_DETAIL", detail);
        fragment.mainActivity.navigateTo(
                DeliveryStatusFragment.class, TransitionType.LeftRightSwitch, bundle);
    }
}
