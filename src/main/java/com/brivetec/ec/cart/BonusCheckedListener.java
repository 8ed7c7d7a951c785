/*
 * Handles the bonus switch by setting the request's bonus to the server's usable amount (or 0 when
 * turned off) and resubmitting checkout.
 */
package com.brivetec.ec.cart;

import com.suke.widget.SwitchButton;

final class BonusCheckedListener implements SwitchButton.OnCheckedChangeListener {
    final CheckoutInfoListener listener;

    BonusCheckedListener(CheckoutInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean b) {
        // Detached first so the setChecked call in the next checkout reply cannot fire it again;
        // CheckoutInfoListener attaches a fresh listener afterwards.
        listener.fragment.binding.bonusSwitch.setOnCheckedChangeListener(null);
        listener.fragment.checkoutRequest.setBonus(b ? listener.fragment.checkoutInfo.UseBonus : 0);
        listener.fragment.submitCheckout();
    }
}
