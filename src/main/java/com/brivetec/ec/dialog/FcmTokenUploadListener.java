/*
 * Handles the reply to the device-token upload sent after login. When the API response reports
 * success, it records in the app preferences that the token was uploaded; otherwise nothing
 * changes.
 */
package com.brivetec.ec.dialog;

import com.android.volley.Response;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.ec.api.general.ApiResponse;

final class FcmTokenUploadListener implements Response.Listener {

    final LoginDialog dialog;

    FcmTokenUploadListener(LoginDialog dialog) { this.dialog = dialog; }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResp = (ApiResponse) response;
        if (apiResp.isSuccess()) {
            BriveTecApplication.getInstance()
                    .prefs.put("USP_KEY_FCM_TOKEN_UPLOADED", true);
        }
    }
}
