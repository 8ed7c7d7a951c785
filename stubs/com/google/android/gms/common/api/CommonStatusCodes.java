// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (play-services-basement), with the codes the app and the location stand-ins use.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
