/*
 * Handles the last-known-location result as the second step of a LocationTracker request. A
 * non-null location cancels the pending timeout and goes straight to the caller. A null location
 * starts fresh updates through LocationUpdateCallback and leaves the timer running, so TimeoutTask
 * can still end the wait.
 */
package com.brivetec.ec.helper;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

final class LastLocationListener implements OnSuccessListener<Location> {

    final SettingsSuccessListener successListener;

    LastLocationListener(SettingsSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            // Clearing the timer before reporting stops TimeoutTask from also sending onTimeout.
            if (successListener.tracker.timer != null) {
                successListener.tracker.timer.cancel();
            }
            successListener.tracker.timer = null;

            if (successListener.listener != null) {
                successListener.listener.onLocation(location);
            }
            return;
        }

        // no last known location, wait for a fresh update
        successListener.tracker.locationCallback = new LocationUpdateCallback(this);
        // Updates are delivered on the looper of the current thread. The callback is stored on the
        // tracker so that TimeoutTask can remove it.
        successListener.tracker.fusedClient.requestLocationUpdates(
                successListener.tracker.locationRequest,
                successListener.tracker.locationCallback,
                Looper.myLooper()
        );
    }
}
