package com.brivetec.ec.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.api.request.TokenRequest;
import com.brivetec.ec.api.response.ServiceVerifyResponse;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.navigation.BaseActivity;
import app.storage.StateStore;

/**
 * The app's client for the shop API. Every action is a POST of a JSON body to
 * {@code <api_base_url><action>}, sent with the stored token as {@code Authorization: Bearer <token>},
 * tagged with the action name on the application's request queue, and answered as an
 * {@link ApiResponse}. Without a stored token a guest token is fetched first.
 */
public class ApiUtils {

	/**
	 * The token JSON lives in the default preferences under this key. An empty read means there is
	 * no session yet.
	 */
	private static final String KEY_SERVICE_VERIFY_RESPONSE = "USP_KEY_SERVICE_VERIFY_RESPONSE";
	private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
	private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

	private static ApiUtils instance;

	private final Gson gson = new Gson();
	// Requests waiting for the guest token; null while no guest token request is pending.
	private List<Request<?>> waitingForToken;
	// City lists already loaded, by list type (0 = the full list).
	private final Map<Integer, CityAreaListResponse> cityAreaLists = new HashMap<>();

	/**
	 * Created on first use. Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized ApiUtils getInstance() {
		if (instance == null) {
			instance = new ApiUtils();
		}
		return instance;
	}

	/**
	 * The stored token of the current session, or null when none has been stored yet.
	 */
	public ServiceVerifyResponse getServiceVerifyResponse(Context context) {
		String json = new StateStore(context).getString(KEY_SERVICE_VERIFY_RESPONSE);
		// Parsed again on every call, so a token stored by requestToken is seen by the very next
		// request.
		return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ServiceVerifyResponse.class);
	}

	/**
	 * Sends {} as the body.
	 */
	public void baseEmptyBodyRequest(Object owner, String apiMethod, Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
		baseJsonRequest(owner, apiMethod, new JSONObject(), listener, errorListener);
	}

	public void baseJsonRequest(Context context, Object owner, String apiMethod, JSONObject body, Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
		baseJsonRequest(owner, apiMethod, body, listener, errorListener);
	}

	public void baseJsonRequest(Object owner, String apiMethod, JSONObject body, Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
		// The body is serialised now, so later changes to the JSONObject are not sent.
		Request<ApiResponse> request = new ApiRequest<>(url(apiMethod), JSON_CONTENT_TYPE, body.toString(), true, ApiResponse.class, listener, errorListener);
		request.setTag(apiMethod);
		// Any stored token, guest or member, lets the request go straight to the queue.
		if (getServiceVerifyResponse(BriveTecApplication.getInstance()) != null) {
			add(request);
		} else {
			addAfterGuestToken(request);
		}
	}

	public void getWebCityAreaList(Context context, Response.Listener<? super CityAreaListResponse> listener, Response.ErrorListener errorListener, boolean reload) {
		getWebCityAreaList(0, context, listener, errorListener, reload);
	}

	/**
	 * Hands the listener the parsed city list, or null when the server answers without success.
	 * Without {@code reload} a list loaded before is handed on without asking the server again.
	 */
	public void getWebCityAreaList(final int listType, Context context, final Response.Listener<? super CityAreaListResponse> listener, Response.ErrorListener errorListener, boolean reload) {
		// Each list type is cached on its own. With reload the server is always asked, and a
		// successful answer replaces the cached list.
		if (!reload && cityAreaLists.containsKey(listType)) {
			if (listener != null) {
				listener.onResponse(cityAreaLists.get(listType));
			}
			return;
		}
		JSONObject body = new JSONObject();
		// The full list is requested with an empty body. Any other type sends its number, e.g.
		// listType 2 gives {"Type":2}.
		if (listType != 0) {
			try {
				body.put("Type", listType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		baseJsonRequest(context, "CityAreaList", body, new Response.Listener<ApiResponse>() {
			@Override
			public void onResponse(ApiResponse response) {
				CityAreaListResponse cityAreaList = null;
				// A failed answer leaves any earlier cached list in place but still hands the
				// listener null.
				if (response.isSuccess()) {
					cityAreaList = gson.fromJson(response.getResult(), CityAreaListResponse.class);
					cityAreaLists.put(listType, cityAreaList);
				}
				if (listener != null) {
					listener.onResponse(cityAreaList);
				}
			}
		}, errorListener);
	}

	/**
	 * Password login at the token endpoint. On success the member token is stored and handed to
	 * the listener; a refused login reaches the error listener with the server's error body.
	 */
	public void accountLogin(Context context, Object owner, String account, String password, final Response.Listener<? super ServiceVerifyResponse> listener, Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<>();
		params.put("username", account);
		params.put("password", password);
		requestToken(new TokenRequest("password"), params, LoginType.AccountLogin, listener, errorListener);
	}

	private void addAfterGuestToken(Request<?> request) {
		// A guest token request is already pending, so this request only joins the wait.
		if (waitingForToken != null) {
			waitingForToken.add(request);
			return;
		}
		// Only the first request without a token starts the guest token request. The list exists
		// before that request goes out, so later callers join it.
		waitingForToken = new ArrayList<>();
		waitingForToken.add(request);
		requestToken(new TokenRequest("client_credentials"), new HashMap<String, String>(), LoginType.Guest,
				new Response.Listener<ServiceVerifyResponse>() {
					@Override
					public void onResponse(ServiceVerifyResponse response) {
						// The token is already stored by now. Clearing the list before resending
						// means a request arriving after this point either finds the token or
						// starts a new wait.
						List<Request<?>> requests = waitingForToken;
						waitingForToken = null;
						for (Request<?> waiting : requests) {
							add(waiting);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						List<Request<?>> requests = waitingForToken;
						waitingForToken = null;
						for (Request<?> waiting : requests) {
							// Each waiting request fails through its own error listener, with the
							// token error.
							waiting.deliverError(error);
						}
					}
				});
	}

	private void requestToken(TokenRequest tokenRequest, Map<String, String> params, final LoginType loginType,
							  final Response.Listener<? super ServiceVerifyResponse> listener, Response.ErrorListener errorListener) {
		// Values are URL-encoded and keys are not. For example, a password a&b is sent as
		// password=a%26b. The guest request sends only grant_type=client_credentials.
		StringBuilder form = new StringBuilder("grant_type=").append(encode(tokenRequest.grant_type));
		for (Map.Entry<String, String> param : params.entrySet()) {
			form.append('&').append(param.getKey()).append('=').append(encode(param.getValue()));
		}
		// Sent without an Authorization header, since this request is what obtains the token.
		Request<ServiceVerifyResponse> request = new ApiRequest<>(url("token"), FORM_CONTENT_TYPE, form.toString(), false, ServiceVerifyResponse.class,
				new Response.Listener<ServiceVerifyResponse>() {
					@Override
					public void onResponse(ServiceVerifyResponse response) {
						// Set before storing, so the stored JSON records whether the session is a
						// guest or a member.
						response.setLoginType(loginType);
						// Stored before the listener runs, so anything the listener triggers
						// already sends the new token.
						new StateStore(BriveTecApplication.getInstance()).putString(KEY_SERVICE_VERIFY_RESPONSE, gson.toJson(response));
						if (listener != null) {
							listener.onResponse(response);
						}
					}
				}, errorListener);
		request.setTag("token");
		add(request);
	}

	private void add(Request<?> request) {
		// Not cached, so every answer comes from the server. The policy below allows one attempt
		// with a 30000 ms timeout, which OkHttpStack applies to connect, read and write alike.
		request.setShouldCache(false);
		// A POST is not sent twice on a slow answer, so an order is never submitted twice.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
		BriveTecApplication.getInstance().requestQueue.add(request);
	}

	private static String url(String apiMethod) {
		// Plain concatenation: the action is appended to api_base_url with nothing in between.
		return BriveTecApplication.getInstance().getString(R.string.api_base_url) + apiMethod;
	}

	private static String encode(String value) {
		try {
			// null is sent as an empty value. Java always supports UTF-8, so the catch below
			// cannot be reached.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A POST whose answer is parsed with Gson into {@code type}.
	 */
	private class ApiRequest<T> extends Request<T> {
		private final String contentType;
		private final String body;
		private final boolean withToken;
		private final Class<T> type;
		private final Response.Listener<? super T> listener;

		ApiRequest(String url, String contentType, String body, boolean withToken, Class<T> type,
				   Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
			super(Method.POST, url, errorListener);
			this.contentType = contentType;
			this.body = body;
			this.withToken = withToken;
			this.type = type;
			this.listener = listener;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> headers = new HashMap<>();
			// The token is read at send time, not at construction, so a request that waited for
			// the guest token goes out with it.
			ServiceVerifyResponse token = withToken ? getServiceVerifyResponse(BriveTecApplication.getInstance()) : null;
			if (token != null) {
				headers.put("Authorization", "Bearer " + token.getAccess_token());
			}
			return headers;
		}

		@Override
		public String getBodyContentType() {
			return contentType;
		}

		@Override
		public byte[] getBody() {
			// UTF-8, matching the charset named in both content types.
			return body.getBytes(StandardCharsets.UTF_8);
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				// The charset comes from the Content-Type header, with UTF-8 when none is given.
				String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				return Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				// Any failure, including malformed JSON, reaches the error listener as a
				// ParseError.
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			if (listener != null) {
				listener.onResponse(response);
			}
		}
	}

	/**
	 * Network error handling for a request: hides the loading overlay and, unless told not to,
	 * shows the connection error with an OK button (running {@code onRetry} when given) or with
	 * OK/cancel buttons running {@code positive}/{@code negative}.
	 */
	public static class ApiErrorListener implements Response.ErrorListener {
		private final BaseActivity activity;
		private final String apiMethod;
		private final boolean showAlert;
		private final DialogInterface.OnClickListener positive;
		private final DialogInterface.OnClickListener negative;

		public ApiErrorListener(BaseActivity activity, String apiMethod) {
			this(activity, apiMethod, true, null, null);
		}

		public ApiErrorListener(BaseActivity activity, String apiMethod, boolean showAlert) {
			this(activity, apiMethod, showAlert, null, null);
		}

		public ApiErrorListener(BaseActivity activity, String apiMethod, DialogInterface.OnClickListener onRetry) {
			this(activity, apiMethod, true, onRetry, null);
		}

		public ApiErrorListener(BaseActivity activity, String apiMethod, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
			this(activity, apiMethod, true, positive, negative);
		}

		private ApiErrorListener(BaseActivity activity, String apiMethod, boolean showAlert,
								 DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
			this.activity = activity;
			this.apiMethod = apiMethod;
			this.showAlert = showAlert;
			this.positive = positive;
			this.negative = negative;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The log tag is the action name.
			Log.w(apiMethod, "request failed", error);
			// The overlay is hidden first, even when no alert follows.
			activity.cancelProgress();
			if (!showAlert) {
				return;
			}
			String message = activity.getString(R.string.serverConnectError);
			// Without a negative action a one-button alert is shown, and positive may be null
			// there.
			if (negative == null) {
				activity.showAlert(message, positive);
			} else {
				activity.showHtmlDialog(message, activity.getString(android.R.string.ok), positive, activity.getString(R.string.cancel), negative);
			}
		}
	}
}
