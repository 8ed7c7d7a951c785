/*
 * Hosts a full-size WebView that shows either a URL or an HTML string from the fragment arguments,
 * titled by ARG_KEY_TITLE. onActivityCreated enables zoom, a wide viewport and JavaScript, shows
 * the activity's progress view and starts loading; PageClient cancels the progress when a page
 * finishes. Pause and resume are forwarded to the WebView, which is destroyed with the view.
 */
package com.brivetec.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivetec.ec.helper.CommonUtils;

import java.util.HashMap;

public class WebViewFragment extends BaseFragment {

    protected WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the WebView must not be used until onCreateView builds a new one.
        webView.destroy();
    }

    @Override
    public String getTitleText() {
        return CommonUtils.orEmptyBundle(getArguments()).getString("ARG_KEY_TITLE");
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = CommonUtils.orEmptyBundle(getArguments());
        webView.getSettings().setBuiltInZoomControls(true);//设置显示缩放块
        webView.getSettings().setSupportZoom(true);//设置支持手动缩放
        // Wide viewport with overview mode opens pages zoomed out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        mainActivity.showProgress();
        // An empty or missing ARG_KEY_URL selects the inline HTML in ARG_KEY_STRING_DATA, which
        // defaults to an empty page.
        if (TextUtils.isEmpty(args.getString("ARG_KEY_URL"))) {
            // load html data
            webView.loadData(args.getString("ARG_KEY_STRING_DATA", ""), "text/html", "utf-8");
        } else {
            // Optional extra request headers stored as a serialized HashMap; without them the URL
            // loads with the default headers.
            HashMap<String, String> header = (HashMap<String, String>) args.getSerializable("ARG_KEY_HEADER_MAP");
            if (header != null) {
                webView.loadUrl(args.getString("ARG_KEY_URL"), header);
            } else {
                webView.loadUrl(args.getString("ARG_KEY_URL"));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final void onViewClick(View view) {

    }

    final class PageClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, not only the first one loaded.
            mainActivity.cancelProgress();
        }
    }
}
