/*
 * Shows the launch layout, loads the city/area list and, once a non-null list arrives, replaces
 * the whole back stack with the home screen and then chains two more city/area loads. A null list
 * shows an alert whose button calls loadCityAreas again, and the error listener's button does the
 * same. In parallel, a stored push token is uploaded when it is non-empty and not yet flagged as
 * uploaded. Each run of loadCityAreas also refreshes member info for any login type other than
 * Guest.
 */
package com.brivetec.store;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.api.request.DeviceInfoRequest;
import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_launch, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The token upload below does not wait for this load, so it runs whether or not the city
        // list arrives.
        loadCityAreas();

        //Upload device token
        if (!TextUtils.isEmpty(BriveTecApplication.getInstance().prefs.getString("USP_KEY_FCM_TOKEN")) &&
                !BriveTecApplication.getInstance().prefs.getBoolean("USP_KEY_FCM_TOKEN_UPLOADED")) {
            try {
                // The uploaded flag is set only on a success response, so a failed or rejected
                // upload leaves it false and the next launch tries again; no error listener is
                // given.
                ApiUtils.getInstance().baseJsonRequest(mainActivity, "UpdateDeviceToken", new JSONObject(new Gson().toJson(new DeviceInfoRequest())), new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.isSuccess()) {
                            BriveTecApplication.getInstance().prefs.putBoolean("USP_KEY_FCM_TOKEN_UPLOADED", true);
                        }
                    }
                }, null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each retry from either dialog runs this whole method again, so the member info check at the
     * end repeats with it.
     */
    final void loadCityAreas() {
        ApiUtils.getInstance().getWebCityAreaList(mainActivity, new Response.Listener<CityAreaListResponse>() {
            @Override
            public void onResponse(CityAreaListResponse response) {
                if (response != null) {
                    // The stack is emptied before navigating, so the launch screen is not left
                    // beneath home.
                    mainActivity.getBackStack().clear();
                    mainActivity.navigateTo(HomeFragment.class, TransitionType.LeftRightSwitch);

                    //Load city area again
                    ApiUtils.getInstance().getWebCityAreaList(1, mainActivity, new Response.Listener<CityAreaListResponse>() {
                        @Override
                        public void onResponse(CityAreaListResponse cityAreas) {
                            ApiUtils.getInstance().getWebCityAreaList(2, mainActivity, null, null, true);
                        }
                    }, null, true);

                } else {
                    // A null list is treated as a connection error, and confirming retries the
                    // full load.
                    mainActivity.showAlertDialog("", getString(R.string.serverConnectError), new ConfirmDialog.DialogCallback() {
                        @Override
                        public void onAction() {
                            loadCityAreas();
                        }
                    });
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "CityAreaList", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadCityAreas();
            }
        }), true);


        try {
            // A null verify response or a null login type throws here, and the catch then skips
            // loading member info.
            if (!ApiUtils.getInstance().getServiceVerifyResponse(mainActivity).getLoginType().equals(LoginType.Guest))
                mainActivity.loadMemberInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isTabBarVisible() {
        // The launch screen hides both the tab bar and the title bar.
        return false;
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }
}
