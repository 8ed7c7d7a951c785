/*
 * Continues a LocationTracker request once the location settings check passes. It starts the
 * timeout timer and then asks the fused client for the last known location, which
 * LastLocationListener handles. It carries the tracker and the caller's listener, which the later
 * steps reach through it.
 */
package com.brivetec.ec.helper;

import android.annotation.SuppressLint;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Timer;

final class SettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    final LocationTracker tracker;
    final LocationTracker.LocationResultListener listener;

    SettingsSuccessListener(LocationTracker tracker, LocationTracker.LocationResultListener listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    /**
     * getLastLocation needs location permission at runtime. Without it, Play services throws
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        // The timer starts before the lookup, so the timeout covers both the last-location call
        // and any fresh updates after it.
        tracker.timer = new Timer();
        tracker.timer.schedule(new TimeoutTask(this), tracker.timeoutMillis);

        tracker.fusedClient.getLastLocation().addOnSuccessListener(new LastLocationListener(this));
    }
}
