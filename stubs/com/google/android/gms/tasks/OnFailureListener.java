// Stand-in for com.google.android.gms.tasks.OnFailureListener (play-services-tasks), which needs Google Play services on the device.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
