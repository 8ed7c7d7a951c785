/*
 * Handles the member-info reply. On success it parses the result into MemberInfo, stores the name
 * and bonus in the activity's stateStore, and then asks the activity to update its greeting.
 */
package com.brivetec.ec.dialog;

import com.android.volley.Response;
import com.brivetec.store.MainActivity;
import com.google.gson.Gson;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.api.general.ApiResponse;

public final class MemberInfoListener implements Response.Listener {

    final MainActivity activity;

    public MemberInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        if(apiResponse.isSuccess()) {
            MemberInfo memberInfo = new Gson()
                    .fromJson(apiResponse.getResult(), MemberInfo.class);
            activity.stateStore.put("USP_KEY_MEMBER_NAME", memberInfo.Name);
            activity.stateStore.put("USP_KEY_MEMBER_JP_MED_POINT", memberInfo.Bonus);
            // Runs after both values are stored, so the greeting is refreshed only once the new
            // name and bonus are in place.
            activity.updateGreeting();
        }
    }
}
