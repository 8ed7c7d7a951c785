package com.brivetec.ec.helper;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final SettingsSuccessListener successListener;

    TimeoutTask(SettingsSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Fires once on the timer thread and hands the timeout to the main thread; clears the tracker's
     * timer so later results see no pending timeout.
     */
    @Override
    public final void run() {
        if (successListener.listener != null) {
            successListener.tracker.activity.runOnUiThread(successListener.listener::onTimeout);
        }
        successListener.tracker.timer.cancel();
        successListener.tracker.timer = null;
    }
}
