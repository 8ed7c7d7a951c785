package com.brivetec.ec.dialog;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.api.general.ApiResponse;

/**
 * Handles the member info reply after login by storing the name and bonus points, then refreshing
 * the greeting. A failed reply changes nothing.
 */
final class MemberInfoListener implements Response.Listener {

    final LoginDialog dialog;

    MemberInfoListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        if(apiResponse.isSuccess()) {
            MemberInfo memberInfo = new Gson()
                    .fromJson(apiResponse.getResult(), MemberInfo.class);
            // This reaches through the dialog to its activity, so the dialog's activity must have
            // been set before this reply arrives.
            dialog.activity.stateStore.put("USP_KEY_MEMBER_NAME", memberInfo.Name);
            dialog.activity.stateStore.put("USP_KEY_MEMBER_JP_MED_POINT", memberInfo.Bonus);
            dialog.activity.updateGreeting();
        }
    }
}
