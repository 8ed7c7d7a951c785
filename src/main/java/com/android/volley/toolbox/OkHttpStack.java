/*
 * Adapts Volley's network layer to OkHttp. executeRequest copies the request's URL, headers and
 * body into an OkHttp call, runs it synchronously on the calling thread, and turns the answer into
 * Volley's HttpResponse. The shared client is copied per call only to apply that request's
 * timeout, and the copy keeps the shared connection pool. Any I/O failure leaves as IOException
 * for Volley to handle.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley network stack that sends each request through one shared OkHttp client.
 */
public class OkHttpStack extends BaseHttpStack {

	private final OkHttpClient client;

	public OkHttpStack(Context context) {
		client = new OkHttpClient();
	}

	@Override
	public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		int timeoutMs = request.getTimeoutMs();
		// A 30000 ms request timeout sets connect, read and write to 30000 ms each, so one call
		// can take longer than 30000 ms in total.
		OkHttpClient callClient = client.newBuilder()
				.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.build();

		okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			builder.addHeader(header.getKey(), header.getValue());
		}
		// These are added after the request's own headers with addHeader, so a name in both maps
		// is sent twice rather than replaced.
		for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
			builder.addHeader(header.getKey(), header.getValue());
		}

		// The app's only request type, ApiUtils.ApiRequest, is a POST with a JSON body.
		builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody()));

		Response response = callClient.newCall(builder.build()).execute();
		List<Header> headers = new ArrayList<>();
		Headers responseHeaders = response.headers();
		// The indexed walk keeps repeated header names as separate Header entries.
		for (int i = 0; i < responseHeaders.size(); i++) {
			headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
		}
		ResponseBody responseBody = response.body();
		if (responseBody == null) {
			response.close();
			return new HttpResponse(response.code(), headers);
		}
		// Read the whole body here so the connection is released before Volley parses it.
		byte[] content = responseBody.bytes();
		return new HttpResponse(response.code(), headers, content);
	}
}
