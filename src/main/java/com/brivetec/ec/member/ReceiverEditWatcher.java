/*
 * Text watcher for the receiver form. After any watched change, it turns the submit button on only
 * when name, phone and address have non-blank text and both a city and an area are picked. It
 * reads these straight from the fragment's package-level fields.
 */
package com.brivetec.ec.member;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ReceiverEditWatcher implements TextWatcher {
    final ReceiverEditFragment fragment;

    ReceiverEditWatcher(ReceiverEditFragment fragment) {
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
        // Blank or whitespace-only text counts as empty. A city or area that is still null counts
        // as not picked, whatever the labels show.
        boolean isComplete = !TextUtils.isEmpty(fragment.binding.phoneEdit.getText().toString().trim()) &&
                             !TextUtils.isEmpty(fragment.binding.addressEdit.getText().toString().trim()) &&
                             !TextUtils.isEmpty(fragment.binding.nameEdit.getText().toString().trim()) &&
                             fragment.selectedCity != null &&
                             fragment.selectedArea != null;
        fragment.binding.submitButton.setEnabled(isComplete);
    }
}
