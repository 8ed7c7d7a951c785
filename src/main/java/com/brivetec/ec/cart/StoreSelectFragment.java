/*
 * Shows a web page for picking a convenience store and returns the choice to the previous screen.
 * onActivityCreated registers a JavaScript bridge on the WebView, and the page calls
 * subscribeSuccess with JSON describing the chosen store. The bridge parses it, wraps it as a
 * parcelable StoreData, and navigates back with it in a bundle.
 */
package com.brivetec.ec.cart;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.store.WebViewFragment;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.Store711DataRP;
import com.brivetec.ec.helper.CommonUtils;

import app.navigation.TransitionType;

public class StoreSelectFragment extends WebViewFragment {

    /**
     * The page's scripts reach the bridge under this global name, so it must match what the page
     * calls.
     */
    public final String bridgeName = "smartMobile";
    private CheckoutRQ checkoutRequest;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.addJavascriptInterface(new StoreJsBridge(mainActivity), bridgeName);

        checkoutRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_CHECKOUT_RQ");
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.pleaseSelectConvenienceStore);
    }

    final class StoreJsBridge {

        private MainActivity activity;

        StoreJsBridge(MainActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public final void subscribeSuccess(String json) {
            Bundle bundle = new Bundle();
            try {
                Gson gson = new Gson();
                Store711DataRP data = gson.fromJson(json, Store711DataRP.class);

                bundle.putParcelable("ARG_OBJECT_LAST_SELECTED_711_STORE", new PayAndDeliveryAdapter.StoreData(data));
            } catch (JsonSyntaxException exception) {
                // If the JSON cannot be parsed, the bundle stays empty, but navigation back still
                // happens, so the caller must handle a missing store.
                exception.printStackTrace();
            }

            activity.navigateBack(TransitionType.LeftRightSwitch, bundle);
        }
    }
}
