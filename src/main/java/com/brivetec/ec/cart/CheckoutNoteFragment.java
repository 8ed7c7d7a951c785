/*
 * Lets the user edit the remark of the CheckoutRQ passed in, then hands the request back to the
 * previous screen. The store button is enabled only when the text is non-empty and differs from
 * the current remark. Pressing it writes the text into the request and navigates back with the
 * request under the same argument key.
 */
package com.brivetec.ec.cart;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.binding.AbstractStoreNoteBinding;
import com.brivetec.ec.helper.CommonUtils;

import app.navigation.TransitionType;

public class CheckoutNoteFragment extends BaseFragment {

    private CheckoutRQ checkoutRequest;
    private AbstractStoreNoteBinding binding;

    @Override
    public final String getTitleText() {
        return getString(R.string.noteContent);
    }

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_checkout_note, container, false);

        binding.btnStore.setOnClickListener(this);

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle argument = CommonUtils.orEmptyBundle(getArguments());
        // The request arrives and leaves under "ARG_KEY_CHECKOUT_RQ", the same key
        // CheckoutFragment reads.
        checkoutRequest = argument.getParcelable("ARG_KEY_CHECKOUT_RQ");

        // The watcher is added before the text is filled in below, so the prefill also runs
        // afterTextChanged. That leaves the button disabled, since the text is then either empty
        // or equal to the remark.
        binding.edtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with remark "ring first", clearing the field or typing "ring first"
                // again disables store, while "ring later" enables it.
                if (TextUtils.isEmpty(s.toString()) ||
                        s.toString().equals(checkoutRequest.getRemark())) {
                    binding.btnStore.setEnabled(false);
                } else {
                    binding.btnStore.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        binding.edtNote.setText(checkoutRequest.getRemark());
    }

    @Override
    public final void onViewClick(View v) {
        Bundle arguments = new Bundle();
        // The request object itself is changed before it is put into the result bundle.
        checkoutRequest.setRemark(binding.edtNote.getText().toString());
        arguments.putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRequest);
        mainActivity.navigateBack(TransitionType.LeftRightSwitch, arguments);
    }

}
