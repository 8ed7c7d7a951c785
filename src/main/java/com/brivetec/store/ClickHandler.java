package com.brivetec.store;

import android.view.View;

/**
 * Receives the clicks a binding forwards from its views.
 */
public interface ClickHandler {
    /**
     * The clicked view is passed, so one handler can serve several views.
     */
    void onViewClick(View view);
}
