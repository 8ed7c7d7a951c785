// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks), which needs Google Play services on the device.
// A task is completed once through its TaskCompletionSource; listeners run on the main thread, and those added later run at once.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    void complete(boolean success, TResult result, Exception e) {
        complete = true;
        this.result = result;
        this.exception = e;
        if (success) {
            for (OnSuccessListener<? super TResult> listener : successListeners) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(e);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    /**
     * The activity is ignored here, so the listener stays until the task completes, whereas the
     * library removes it when that activity stops.
     */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /**
     * As with the success overload, the activity is ignored, whereas the library drops the
     * listener when the activity stops.
     */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
