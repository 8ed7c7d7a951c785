/*
 * Saves the outer scroll view's current offset into the fragment arguments on every scroll change.
 * ScrollRestoreRunnable registers it after restoring a position, and the saved value is read back
 * when the screen is rebuilt.
 */
package com.brivetec.ec.cart;

import android.view.ViewTreeObserver;

import com.brivetec.ec.helper.CommonUtils;

final class ScrollPositionSaver implements ViewTreeObserver.OnScrollChangedListener {
    final ScrollRestoreRunnable restoreRunnable;

    ScrollPositionSaver(ScrollRestoreRunnable restoreRunnable) {
        this.restoreRunnable = restoreRunnable;
    }

    @Override
    public void onScrollChanged() {
        // This key is the one PaymentDeliveryListener checks to decide whether to restore.
        CommonUtils.orEmptyBundle(restoreRunnable.listener.fragment.getArguments()).putInt("ARG_INT_SCROLL_POSITION", restoreRunnable.listener.fragment.binding.scrollView.getScrollY());
    }
}
