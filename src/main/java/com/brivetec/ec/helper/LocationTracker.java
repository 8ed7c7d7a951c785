/*
 * Offers a one-shot location lookup on top of the fused location provider. requestLocation checks
 * the device settings first. On success, SettingsSuccessListener starts a timeout timer and asks
 * for the last location. LastLocationListener then either reports that location or registers
 * LocationUpdateCallback, and TimeoutTask reports when time runs out. These helpers share the
 * tracker's timer, locationCallback, fusedClient and locationRequest fields, reading and changing
 * them directly, and each one reports the outcome through the LocationResultListener given to
 * requestLocation.
 */
package com.brivetec.ec.helper;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.Timer;

public final class LocationTracker {

    /**
     * The outcome of the settings dialog is delivered to the activity's onActivityResult with this
     * code. Nothing in the tracker continues the request after that.
     */
    public static final int SETTINGS_REQUEST_CODE = 3610;
    public final Activity activity;
    public final FusedLocationProviderClient fusedClient;
    public boolean showRationaleBeforeRequest;

    /**
     * Set for each request by SettingsSuccessListener. It is null whenever no timeout is pending.
     */
    Timer timer;
    /**
     * 10000 ms, so a request that gets no location within 10 s ends in onTimeout.
     */
    int timeoutMillis = 10000;

    /**
     * Set only when the last known location was null and fresh updates were started.
     */
    public LocationCallback locationCallback;
    LocationRequest locationRequest;

    public LocationTracker(Activity activity) {
        this.activity = activity;
        fusedClient = LocationServices.getFusedLocationProviderClient(activity);

        locationRequest = LocationRequest.create();
        // interval 2000 ms, fastest interval 1000 ms, priority 102
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    public interface LocationResultListener {

        void onTimeout();

        void onFailure();

        void onLocation(Location location);
    }

    /**
     * listener may be null. Each callback checks for null before reporting.
     */
    public final void requestLocation(final LocationResultListener listener) {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        final Task<com.google.android.gms.location.LocationSettingsResponse> task =
                LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());

        // Both listeners are scoped to the activity, so Play services removes them when the
        // activity stops.
        task.addOnSuccessListener(activity, new SettingsSuccessListener(this, listener));
        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                // The outcome of the failure depends on the ApiException status code.
                int statusCode = ((com.google.android.gms.common.api.ApiException) exception).getStatusCode();
                switch (statusCode) {
                    case com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog.
                            ResolvableApiException ae =
                                    (ResolvableApiException) exception;
                            // On this path the listener gets no callback unless starting the
                            // dialog throws.
                            ae.startResolutionForResult(activity, SETTINGS_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException sendEx) {
                            sendEx.printStackTrace();
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                        break;
                    // Any other status, such as settings that cannot be changed, is reported as
                    // onFailure.
                    default:
                        if (listener != null) {
                            listener.onFailure();
                        }
                        break;
                }
            }
        });
    }
}
