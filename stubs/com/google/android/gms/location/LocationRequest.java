// Stand-in for com.google.android.gms.location.LocationRequest (play-services-location), read by the LocationManager-backed FusedLocationProviderClient stand-in.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private long fastestInterval = (long) (interval / 6.0);
    private boolean explicitFastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        checkInterval(millis);
        interval = millis;
        // Until a fastest interval is set explicitly it follows the interval at one sixth.
        if (!explicitFastestInterval) {
            fastestInterval = (long) (interval / 6.0);
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        checkInterval(millis);
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        switch (priority) {
            case PRIORITY_HIGH_ACCURACY:
            case PRIORITY_BALANCED_POWER_ACCURACY:
            case PRIORITY_LOW_POWER:
            case PRIORITY_NO_POWER:
                this.priority = priority;
                return this;
            default:
                throw new IllegalArgumentException("invalid quality: " + priority);
        }
    }

    public long getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }

    private static void checkInterval(long millis) {
        if (millis < 0L) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
