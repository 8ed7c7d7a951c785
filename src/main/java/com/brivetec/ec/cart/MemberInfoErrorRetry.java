/*
 * Callback for the member-info failure dialog. It only hides the progress indicator and does not
 * repeat the request.
 */
package com.brivetec.ec.cart;

import com.brivetec.ec.widget.ConfirmDialog;

final class MemberInfoErrorRetry implements ConfirmDialog.DialogCallback {
    final MemberInfoListener listener;

    MemberInfoErrorRetry(MemberInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.fragment.mainActivity.cancelProgress();
    }
}
