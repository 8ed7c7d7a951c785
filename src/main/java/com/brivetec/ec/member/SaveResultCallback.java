/*
 * Runs when the save-result dialog is acted on. It returns from the receiver screen only if the
 * save succeeded, reaching the activity through the listener's fragment.
 */
package com.brivetec.ec.member;

import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.widget.ConfirmDialog;

final class SaveResultCallback implements ConfirmDialog.DialogCallback {
    final ApiResponse response;
    final ReceiverSaveListener listener;

    SaveResultCallback(ReceiverSaveListener listener, ApiResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onAction() {
        // After a failed save, the screen stays open so the form can be fixed and sent again.
        if (response.isSuccess()) {
            listener.fragment.mainActivity.goBack();
        }
    }
}
