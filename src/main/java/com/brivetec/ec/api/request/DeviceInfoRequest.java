/*
 * Pairs os type "1" with the stored FCM token, which is read once at construction.
 */
package com.brivetec.ec.api.request;

import com.brivetec.store.BriveTecApplication;

public final class DeviceInfoRequest {

    String osType = "1";

    String deviceToken = BriveTecApplication.getInstance().prefs.getString("USP_KEY_FCM_TOKEN");
}
