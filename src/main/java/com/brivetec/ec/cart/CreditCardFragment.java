/*
 * Shows a full-screen WebView that loads a card-payment URL from the fragment arguments with an
 * Authorization header, then waits for the page's script to report the result. onCreateView builds
 * the WebView. onActivityCreated turns on JavaScript and zoom, attaches a client that hides the
 * progress indicator when a page finishes, registers a bridge object for page script, and starts
 * the first load. The bridge parses a JSON result: on success it shows a thank-you dialog that
 * goes back, and otherwise it shows a failure dialog whose confirmation reloads the page.
 */
package com.brivetec.ec.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardFragment extends BaseFragment {
	private WebView webView;
	private Bundle args;

	/**
	 * Page script reaches PaymentJsBridge through this global name, for example by calling
	 * smartMobile.subscribeSuccess(...).
	 */
	public final String jsInterfaceName = "smartMobile";

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		webView = new WebView(getContext());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return webView;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// args is read again on every loadPaymentPage, including reloads after a failed payment.
		args = CommonUtils.orEmptyBundle(getArguments());

		WebSettings settings = webView.getSettings();
		// JavaScript must be enabled for the page to call the bridge registered below.
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		webView.setWebViewClient(new PaymentWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// The bridge is registered before the first load, so the payment page's script can see it.
		webView.addJavascriptInterface(new PaymentJsBridge(), jsInterfaceName);

		loadPaymentPage();
	}

	private void loadPaymentPage() {
		// The progress shown here is cancelled in PaymentWebViewClient.onPageFinished, so each
		// reload shows and hides it.
		mainActivity.showProgress();

		Map<String, String> headers = new HashMap<>();
		// The token is fetched on every load, so a retry sends the current access token.
		headers.put("Authorization", ApiUtils.getInstance().getServiceVerifyResponse(mainActivity).getAccess_token());

		// Posting to the UI thread lets the load work whichever thread calls this method, since
		// WebView calls belong on the UI thread.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = args.getString("ARG_PAY_WAY_CREDIT_CARD_URL");
				webView.loadUrl(url, headers);
			}
		});
	}

	@Override
	public final void onViewClick(View v) {
	}

	@Override
	public final boolean isTabBarVisible() {
		return false;
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.creditCardPayment);
	}

	final class PaymentWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mainActivity.cancelProgress();
		}
	}

	final class PaymentJsBridge {
		/**
		 * Page script passes a JSON string, and payment counts as successful only when "Result",
		 * trimmed and lower-cased, is "y". For example, {"Result":" Y "} succeeds, while
		 * {"Result":"N"}, malformed JSON or a missing field (getString throws, and the catch
		 * leaves false) fail.
		 */
		@JavascriptInterface
		public void subscribeSuccess(String status) {
			boolean isSuccess = false;
			try {
				JSONObject result = new JSONObject(status);
				if (!TextUtils.isEmpty(result.getString("Result"))
						&& result.getString("Result").trim().toLowerCase().equals("y")) {
					isSuccess = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (isSuccess) {
				mainActivity.showAlertDialog(getString(R.string.creditCardPayment), getString(R.string.thankYouForBuying), new ConfirmDialog.DialogCallback() {
					@Override
					public void onAction() {
						mainActivity.goBack();
					}
				});
			} else {
				// The failure dialog's action reloads the payment page, so the user can retry
				// without leaving.
				mainActivity.showAlertDialog(getString(R.string.creditCardPayment), getString(R.string.creditCardPaymentFail), new ConfirmDialog.DialogCallback() {
					@Override
					public void onAction() {
						loadPaymentPage();
					}
				});
			}
		}
	}
}
