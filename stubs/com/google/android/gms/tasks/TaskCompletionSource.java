// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks): completes its Task on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() { };

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * A second setResult or setException is not refused here, whereas the library throws an
     * IllegalStateException once the task is complete.
     */
    public void setResult(final TResult result) {
        post(true, result, null);
    }

    public void setException(final Exception e) {
        post(false, null, e);
    }

    private void post(final boolean success, final TResult result, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.complete(success, result, e);
            }
        });
    }
}
