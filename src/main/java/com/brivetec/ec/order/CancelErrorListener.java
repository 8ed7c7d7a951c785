/*
 * Error handler for the order-cancel request: once the base ApiErrorListener has handled the
 * Volley error, it clears the fragment's loading flag so scroll paging, which checks that flag,
 * can run again.
 */
package com.brivetec.ec.order;

import com.android.volley.VolleyError;
import com.brivetec.ec.api.ApiUtils;
import app.navigation.BaseActivity;

final class CancelErrorListener extends ApiUtils.ApiErrorListener {
    final CancelConfirmListener parent;

    CancelErrorListener(final CancelConfirmListener parent, BaseActivity activity, String TAG) {
        super(activity, TAG);
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        parent.fragment.loading = false;
    }
}
