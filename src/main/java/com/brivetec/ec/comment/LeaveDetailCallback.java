/*
 * Confirm-dialog callback for a detail response whose status is not "00"; its action sends the
 * activity back through the listener's fragment.
 */
package com.brivetec.ec.comment;

import com.brivetec.ec.widget.ConfirmDialog;

final class LeaveDetailCallback implements ConfirmDialog.DialogCallback {
    final ProductDetailListener listener;

    LeaveDetailCallback(ProductDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAction() {
        listener.fragment.activity.goBack();
    }
}
