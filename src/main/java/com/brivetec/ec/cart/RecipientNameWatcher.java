/*
 * Copies the recipient name field into the shared checkout request after every edit, then
 * re-evaluates the submit button.
 */
package com.brivetec.ec.cart;

import android.text.Editable;
import android.text.TextWatcher;

final class RecipientNameWatcher implements TextWatcher {
    final PayAndTransportFragment fragment;

    RecipientNameWatcher(PayAndTransportFragment fragment) {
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
        // The value is stored untrimmed, so only an empty field counts as missing in
        // updateSubmitButton.
        fragment.checkoutRequest.setRecipientName(s.toString());
        fragment.updateSubmitButton();
    }
}
