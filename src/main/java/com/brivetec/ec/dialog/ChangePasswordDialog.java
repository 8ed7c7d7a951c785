package com.brivetec.ec.dialog;

import android.databinding.f;
import android.os.Bundle;
import android.support.v7.app.g;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.binding.AbstractFormBinding;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordDialog extends g implements View.OnClickListener {

    public static ChangePasswordDialog newInstance() {
        return new ChangePasswordDialog();
    }

    MainActivity activity;
    AbstractFormBinding binding;

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The transparent background and full-width layout make the dialog's own layout draw the
        // visible frame.
        Window window = f_3.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        binding = f.a(layoutInflater, R.layout.dialog_change_password, viewGroup);
        binding.dialogProgressBar.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);

        binding.passwordInput.addTextChangedListener(textWatcher);
        binding.newPasswordInput.addTextChangedListener(textWatcher);
        binding.confirmPasswordInput.addTextChangedListener(textWatcher);
        return binding.root;
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The host is assumed to be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) j();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public final void afterTextChanged(Editable editable) {
            // Send is enabled only when the current and new passwords are non-empty and the new
            // one matches its confirmation exactly. The comparison uses the untrimmed text, so
            // "abc " and "abc" do not match here, although the request trims both.
            binding.btnSend.setEnabled(
                    !TextUtils.isEmpty(binding.passwordInput.getText()) && !TextUtils.isEmpty(binding.newPasswordInput.getText()) &&
                            binding.newPasswordInput.getText().toString().equals(binding.confirmPasswordInput.getText().toString()));
        }


        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                JSONObject params = new JSONObject();
                try {
                    // Values are trimmed before sending, so a new password of "  abc" is submitted
                    // as "abc". The confirmation field is never sent; it only gates the button.
                    params.put("Password", binding.passwordInput.getText().toString().trim());
                    params.put("NewPassword", binding.newPasswordInput.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // The progress overlay is shown for the whole request. Its click listener absorbs
                // taps, so Send cannot be pressed twice while a request is pending.
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/PasswordUpdate",
                        params, new Response.Listener() {
                    @Override
                    public final void onResponse(Object o) {
                        ApiResponse response = (ApiResponse) o;
                        // On success the dialog is closed first and the server's alert is then
                        // shown on the activity. On failure the dialog stays open and shows the
                        // server message inline.
                        if (response.isSuccess()) {
                            a(false);
                            activity.showAlert(response.getAlert(), null);
                        } else {
                            binding.messageText.setText(response.getAlert().getMessage());
                        }
                        // The overlay is hidden on both branches so the form becomes usable again.
                        // On success this still touches the binding after the dialog has been
                        // closed.
                        binding.dialogProgressBar.setVisibility(View.GONE);
                    }
                }, new ApiUtils.ApiErrorListener(activity, "Member/PasswordUpdate", false) {

                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        // The base listener runs first, then the generic connection message
                        // replaces any earlier text.
                        binding.messageText.setText(R.string.serverConnectError);
                        binding.dialogProgressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.dialogProgressBar:
                // Swallow clicks on the progress overlay
                break;
        }
    }
}
