/*
 * Shows a full-width dialog with old, new and confirm password fields, and sends the old and new
 * passwords to the "Member/PasswordUpdate" endpoint through ApiUtils. One shared TextWatcher
 * enables the submit button only while old and new are non-empty and new matches confirm. The
 * watcher and click handler read the binding set in onCreateView, while the activity field used by
 * the request callbacks is set later in onActivityCreated. On success the dialog dismisses and the
 * activity shows the response alert; otherwise the message lands in the note text.
 */
package com.brivetec.ec.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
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

public final class ChangePasswordDialog extends AppCompatDialogFragment implements View.OnClickListener {

    public static ChangePasswordDialog newInstance() {
        return new ChangePasswordDialog();
    }

    MainActivity activity;
    AbstractFormBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Transparent background lets the layout's own drawable show, and the window stretches to
        // screen width while its height wraps the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // The dialog attaches the root itself, hence false; one listener (this) handles clicks
        // from both the progress overlay and the submit button.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_change_password, viewGroup, false);
        binding.progressLayout.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        binding.oldPasswordEdit.addTextChangedListener(textWatcher);
        binding.newPasswordEdit.addTextChangedListener(textWatcher);
        binding.confirmPasswordEdit.addTextChangedListener(textWatcher);
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public final void afterTextChanged(Editable editable) {
            // Example: old "a", new "x", confirm "x" enables the button; confirm "" with new "x"
            // disables it. The comparison uses untrimmed text.
            binding.submitButton.setEnabled(
                    !TextUtils.isEmpty(binding.oldPasswordEdit.getText()) && !TextUtils.isEmpty(binding.newPasswordEdit.getText()) &&
                            binding.newPasswordEdit.getText().toString().equals(binding.confirmPasswordEdit.getText().toString()));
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
                // Values are trimmed before sending; if building the JSON fails, the method
                // returns before the overlay is shown.
                JSONObject params = new JSONObject();
                try {
                    params.put("Password", binding.oldPasswordEdit.getText().toString().trim());
                    params.put("NewPassword", binding.newPasswordEdit.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Overlay is shown before the request, and both the success and error callbacks
                // hide it again.
                binding.progressLayout.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/PasswordUpdate",
                        params, new Response.Listener() {
                    @Override
                    public final void onResponse(Object o) {
                        // Cast relies on baseJsonRequest delivering an ApiResponse to this
                        // listener.
                        ApiResponse response = (ApiResponse) o;
                        if (response.isSuccess()) {
                            // Dismisses first, then asks the activity to show the server's alert.
                            dismiss();
                            activity.showResponseDialog(response.getAlert(), null);
                        } else {
                            binding.noteText.setText(response.getAlert().getMessage());
                        }
                        binding.progressLayout.setVisibility(View.GONE);
                    }
                }, new ApiUtils.ApiErrorListener(activity, "Member/PasswordUpdate", false) {

                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        // Runs the base listener's error handling before writing the generic
                        // connection-error text.
                        super.onErrorResponse(volleyError);
                        binding.noteText.setText(R.string.serverConnectError);
                        binding.progressLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.dialogProgressBar:
                // Swallow clicks on the progress overlay
                break;
        }
    }
}
