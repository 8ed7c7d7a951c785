/*
 * Application subclass that, at process start, initialises Fresco, a Volley request queue on an
 * OkHttp stack, and a StateStore preference store. It exposes itself through a static getter,
 * which returns null before onCreate runs.
 */
package com.brivetec.store;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.storage.StateStore;

public class BriveTecApplication extends Application {

	public static final String TAG = "BriveTecApplication";
	private static BriveTecApplication instance;

	public RequestQueue requestQueue;                                   // VOLLEY REQUEST QUEUE
	public StateStore prefs;                                            // SHARED-PREFERENCE

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Fresco.initialize(this);
		requestQueue = Volley.newRequestQueue(this, new OkHttpStack(this));    // INITIALIZE VOLLEY
		prefs = new StateStore(this, "NECESSARY_DATA_NAME");                  // INITIALIZE SHARED-PREFERENCE
	}

	public static synchronized BriveTecApplication getInstance() {
		return instance;
	}

	/**
	 * cancelAll drops queued requests carrying this tag, and the null check covers calls made
	 * before onCreate has built the queue.
	 */
	public final void cancelPendingRequests(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
