/*
 * Applies the collect store picked in the list dialog to the delivery adapter, then refreshes the
 * submit button state.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;

import com.brivetec.ec.api.response.CollectListRP;

final class CollectItemClickListener implements DialogInterface.OnClickListener {
    final CollectListListener listener;

    CollectItemClickListener(CollectListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes getCollectList() directly, because CollectListListener built the dialog
        // items from that same list in the same order.
        CollectListRP.Collect collect = listener.fragment.collectListResponse.getCollectList().get(which);
        listener.fragment.deliveryAdapter.selectStoreCollect(new PayAndDeliveryAdapter.StoreData(collect));
        listener.fragment.updateSubmitButton();
    }
}
