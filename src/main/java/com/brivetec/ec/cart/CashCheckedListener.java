/*
 * Handles the cash switch by setting the request's cash to the server's usable amount (or 0 when
 * turned off) and resubmitting checkout.
 */
package com.brivetec.ec.cart;

import com.suke.widget.SwitchButton;

final class CashCheckedListener implements SwitchButton.OnCheckedChangeListener {
    final CheckoutInfoListener listener;

    CashCheckedListener(CheckoutInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean b) {
        // Detached first so the setChecked call in the next checkout reply cannot fire it again;
        // CheckoutInfoListener attaches a fresh listener afterwards.
        listener.fragment.binding.cashSwitch.setOnCheckedChangeListener(null);
        listener.fragment.checkoutRequest.setCash(b ? listener.fragment.checkoutInfo.UseCash : 0);
        listener.fragment.submitCheckout();
    }
}
