/*
 * Runs when the cancel dialog is confirmed: it posts an "OrderCancel" request carrying the order
 * ID, and the success and error listeners reach the history fragment through this object's fields.
 */
package com.brivetec.ec.order;

import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelConfirmListener implements ConfirmDialog.ConfirmListener {
    final OrderHistoryFragment fragment;
    final String orderId;

    CancelConfirmListener(final OrderHistoryFragment fragment, final String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        JSONObject req = new JSONObject();
        try {
            req.put("OrderID", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fragment is passed as the request owner; a JSONException above is only logged, so
        // the request is still sent.
        ApiUtils.getInstance().baseJsonRequest(fragment, "OrderCancel", req,
                new CancelSuccessListener(this),
                new CancelErrorListener(this, fragment.mainActivity, "OrderCancel"));
    }

    /**
     * Declining the dialog sends nothing and leaves the list as it is.
     */
    @Override
    public void onCancel() {

    }
}
