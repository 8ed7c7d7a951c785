/*
 * Runs after being posted to the scroll view, so the saved offset is applied after layout. It then
 * starts saving later scroll changes under the same key.
 */
package com.brivetec.ec.cart;

import com.brivetec.ec.helper.CommonUtils;

final class ScrollRestoreRunnable implements Runnable {
    final PaymentDeliveryListener listener;

    ScrollRestoreRunnable(PaymentDeliveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Scrolls to the offset saved in the arguments, using 0 if the key is missing.
        listener.fragment.binding.scrollView.scrollTo(0, CommonUtils.orEmptyBundle(listener.fragment.getArguments()).getInt("ARG_INT_SCROLL_POSITION"));
        listener.fragment.binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionSaver(this));
    }
}
