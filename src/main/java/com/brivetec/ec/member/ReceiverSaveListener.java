/*
 * Handles the server's reply to a receiver save. It shows the reply's alert with a callback tied
 * to that reply, then cancels the progress shown before the request.
 */
package com.brivetec.ec.member;

import com.android.volley.Response;
import com.brivetec.ec.api.general.ApiResponse;

final class ReceiverSaveListener implements Response.Listener<ApiResponse> {
    final ReceiverEditFragment fragment;

    ReceiverSaveListener(ReceiverEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The callback keeps this listener and the reply, so closing the dialog can decide whether
        // to leave the screen.
        SaveResultCallback callback = new SaveResultCallback(this, response);
        fragment.mainActivity.showResponseDialog(response.getAlert(), callback);
        fragment.mainActivity.cancelProgress();
    }

}
