/*
 * Saves the outer scroll view's offset into the fragment arguments on every scroll change.
 * PaymentDeliveryListener registers it directly when there is no saved position to restore.
 */
package com.brivetec.ec.cart;

import android.view.ViewTreeObserver;

import com.brivetec.ec.helper.CommonUtils;

final class ScrollPositionSaverInit implements ViewTreeObserver.OnScrollChangedListener {
    final PaymentDeliveryListener listener;

    ScrollPositionSaverInit(PaymentDeliveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChanged() {
        // The value is overwritten on each change, so the arguments always hold the latest offset.
        CommonUtils.orEmptyBundle(listener.fragment.getArguments()).putInt("ARG_INT_SCROLL_POSITION", listener.fragment.binding.scrollView.getScrollY());
    }
}
