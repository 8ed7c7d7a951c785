/*
 * Copies the address field's text into the shared checkout request after every edit, then
 * re-evaluates whether the order can be submitted.
 */
package com.brivetec.ec.cart;

import android.text.Editable;
import android.text.TextWatcher;

final class AddressWatcher implements TextWatcher {
    final PayAndTransportFragment fragment;

    AddressWatcher(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is stored untrimmed, and an empty field leaves an empty address, which
        // updateSubmitButton rejects for delivery ways "1" and "ISL".
        fragment.checkoutRequest.setAddress(s.toString());
        fragment.updateSubmitButton();
    }
}
