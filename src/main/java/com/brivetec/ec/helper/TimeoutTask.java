package com.brivetec.ec.helper;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final SettingsSuccessListener successListener;

    TimeoutTask(SettingsSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Fires once on the timer thread and hands the timeout to the main thread, where the location
     * callbacks also run: there it stops the location updates, so no location follows the timeout,
     * and clears the tracker's timer, so later results see no pending timeout.
     */
    @Override
    public final void run() {
        successListener.tracker.activity.runOnUiThread(() -> {
            if (successListener.listener != null) {
                successListener.listener.onTimeout();
            }
            if (successListener.tracker.locationCallback != null) {
                successListener.tracker.fusedClient.removeLocationUpdates(successListener.tracker.locationCallback);
            }
            if (successListener.tracker.timer != null) {
                successListener.tracker.timer.cancel();
            }
            successListener.tracker.timer = null;
        });
    }
}
