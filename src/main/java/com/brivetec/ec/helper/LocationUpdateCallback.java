/*
 * Receives fresh location updates when no last known location existed, and ends the lookup on the
 * first result. It cancels the timeout, removes itself from the fused client, and then reports
 * either the newest location or a failure.
 */
package com.brivetec.ec.helper;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class LocationUpdateCallback extends LocationCallback {

    final LastLocationListener lastLocationListener;

    LocationUpdateCallback(LastLocationListener lastLocationListener) {
        this.lastLocationListener = lastLocationListener;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Cancelling the timer first stops TimeoutTask from reporting a timeout after a location
        // has arrived.
        if (lastLocationListener.successListener.tracker.timer != null) {
            lastLocationListener.successListener.tracker.timer.cancel();
        }
        lastLocationListener.successListener.tracker.timer = null;
        // Removing the callback makes the lookup one-shot, so no further results reach the
        // listener.
        lastLocationListener.successListener.tracker.fusedClient.removeLocationUpdates(this);

        if (locationResult != null) {
            final int size = locationResult.getLocations().size();
            // The last entry is the newest one. Example: with 3 locations, index 2 is reported. An
            // empty list passes null to onLocation.
            final Location location = (size == 0) ? null : locationResult.getLocations().get(size - 1);

            if (lastLocationListener.successListener.listener != null) {
                lastLocationListener.successListener.listener.onLocation(location);
            }
            return;
        }
        if (lastLocationListener.successListener.listener != null) {
            lastLocationListener.successListener.listener.onFailure();
        }
    }
}
