/*
 * Runs the login flow inside one dialog, plus registration, password reset and SMS phone
 * verification. Each form's inputs feed a TextWatcher that enables or disables that form's action
 * button. onClick starts each API call with a progress overlay, and the success or error callbacks
 * hide it again, then show a message or move to another form. A timer that ticks once per second
 * reads the last-send times from the app preferences and sets forgotSendAllowed and
 * otpSendAllowed. The forgot-password and OTP watchers read those flags, so the two send buttons
 * stay disabled for three minutes after a successful send.
 */
package com.brivetec.ec.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.DeviceInfoRequest;
import com.brivetec.ec.api.request.RegisterRequest;
import com.brivetec.ec.binding.LoginBaseBinding;
import com.brivetec.ec.cart.ShoppingCartFrag;
import com.brivetec.ec.member.CouponFragment;
import com.brivetec.ec.member.MemberFragment;
import com.brivetec.ec.order.OrderHistoryFragment;
import com.brivetec.ec.helper.CommonUtils;
import app.navigation.TransitionType;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that switches between login, register, forgot-password and SMS verification forms. Only
 * one form is visible at a time, and tvPageTitle and tvAccountState are set to match it.
 */
public final class LoginDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /*
     * A callback interface for the country code picker
     */
    public interface CountryCodeListener {
        void onCountryCodeSelected(String countryCode);
    }

    /**
     * Bundle key for the class name of the screen to open after a successful login. newInstance
     * writes it and the login success callback reads it.
     */
    private static final String ARG_KEY_NEXT_FRAGMENT = "ARG_KEY_NEXT_FRAGMENT";
    /**
     * Set in onCreateView, which runs before onActivityCreated. The per-second timer task only
     * starts in onActivityCreated, so binding is already present when the task first touches
     * views.
     */
    LoginBaseBinding binding;
    /**
     * Assigned in onActivityCreated. The timer task and every request callback use it, so the
     * dialog must be attached to a MainActivity.
     */
    MainActivity activity;
    /**
     * The timer is created with the dialog and cancelled in onDestroyView(). It drives the once-per-second
     * countdown labels for the two send buttons.
     */
    Timer timer = new Timer();
    /**
     * The timer task writes these each second and the send-success callbacks clear them. The
     * forgot and OTP watchers read them, so a send button is enabled only when its field is filled
     * and its three-minute wait has passed.
     */
    boolean forgotSendAllowed, otpSendAllowed;

    /**
     * Attached to both the account and the password field. The login button is enabled only while
     * neither field is empty after any edit.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) {
            binding.includeLogin.loginButton.setEnabled(
                    !TextUtils.isEmpty(binding.includeLogin.accountEdit.getText())
                            && !TextUtils.isEmpty(binding.includeLogin.passwordEdit.getText()));
        }
    };

    /**
     * Ignores the edited text. The register button simply follows the policy switch, and the
     * switch listener calls this method with an empty placeholder Editable to re-check it.
     */
    private TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) { binding.includeRegister.registerButton.setEnabled(binding.includeRegister.agreePolicySwitch.isChecked()); }
    };

    /**
     * Needs a non-empty account field and forgotSendAllowed. The timer calls this again when the
     * wait ends, so the button wakes up without the user typing.
     */
    private TextWatcher forgotTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) { binding.includeForgotPw.confirmButton.setEnabled(!TextUtils.isEmpty(binding.includeForgotPw.inputField.getText()) && forgotSendAllowed); }
    };

    /**
     * One watcher is shared by the country-code, phone and code fields. Each edit re-checks both
     * SMS buttons at once.
     */
    private TextWatcher otpTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) {
            // Requesting a code needs a country code, a phone number and an elapsed wait. For
            // example, while the wait is running, otpSendAllowed is false and the button stays off
            // even when both fields are filled.
            binding.includeSmsVerifyCode.getVerifyCodeButton.setEnabled(!TextUtils.isEmpty(binding.includeSmsVerifyCode.smsCountryCodeEdit.getText()) && !TextUtils.isEmpty(binding.includeSmsVerifyCode.smsPhoneEdit.getText()) && otpSendAllowed);
            // Submitting the code depends only on the code field being non-empty, not on the wait.
            binding.includeSmsVerifyCode.sendVerifyCodeButton.setEnabled(!TextUtils.isEmpty(binding.includeSmsVerifyCode.verifyCodeEdit.getText()));
        }
    };

    /**
     * The target screen's tag goes into the fragment arguments, not into a field, so it survives
     * the framework re-creating the fragment.
     */
    public static LoginDialog newInstance(String nextFragmentTag) {
        LoginDialog f = new LoginDialog();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_NEXT_FRAGMENT, nextFragmentTag);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window transparent and full width so the layout's own background and margins
        // form the visible card. The height wraps the content of the form that is shown.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Setup Data Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login, container, false);
        // Setting a click listener makes the progress overlay clickable. While it is visible, it
        // takes taps that would otherwise reach the form underneath.
        binding.flDialogProgress.setOnClickListener(this);

        // Common
        binding.tvAccountState.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.rlRoot.setOnClickListener(this);

        // Login View
        binding.includeLogin.loginButton.setOnClickListener(this);
        binding.includeLogin.forgotPasswordButton.setOnClickListener(this);
        binding.includeLogin.smsOtpVerifyButton.setOnClickListener(this);
        binding.includeLogin.accountEdit.addTextChangedListener(loginTextWatcher);
        binding.includeLogin.passwordEdit.addTextChangedListener(loginTextWatcher);
        // Register View
        binding.includeRegister.countryCodeEdit.setOnClickListener(this);
        binding.includeRegister.birthdayEdit.setOnClickListener(this);
        binding.includeRegister.genderEdit.setOnClickListener(this);
        binding.includeRegister.checkPolicyButton.setOnClickListener(this);
        binding.includeRegister.registerButton.setOnClickListener(this);
        // The switch is not a text field, so its state change reuses the register watcher to
        // update the register button.
        binding.includeRegister.agreePolicySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The Editable passed here is only a placeholder, because afterTextChanged in the
                // register watcher never reads it.
                registerTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
            }
        });
        // Forgot Password View
        binding.includeForgotPw.confirmButton.setOnClickListener(this);
        binding.includeForgotPw.inputField.addTextChangedListener(forgotTextWatcher);
        // SMS Verify View
        binding.includeSmsVerifyCode.getVerifyCodeButton.setOnClickListener(this);
        binding.includeSmsVerifyCode.sendVerifyCodeButton.setOnClickListener(this);
        binding.includeSmsVerifyCode.smsCountryCodeEdit.setOnClickListener(this);
        binding.includeSmsVerifyCode.smsCountryCodeEdit.addTextChangedListener(otpTextWatcher);
        binding.includeSmsVerifyCode.smsPhoneEdit.addTextChangedListener(otpTextWatcher);
        binding.includeSmsVerifyCode.verifyCodeEdit.addTextChangedListener(otpTextWatcher);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();

        // The first run has no delay and then repeats every 1000 ms. The labels therefore show the
        // remaining wait as soon as the dialog opens and count down in whole seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, but views may only be changed on the
                // UI thread, so all the work is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sending again is allowed 3 minutes after the last successful request
                        long forgotLastClickTime = 180000L + BriveTecApplication.getInstance().prefs
                                .getLong("USP_KEY_LAST_FORGOT_BUTTON_CLICK");
                        // When the deadline is not positive or has already passed, the else branch
                        // restores the normal label and allows sending.
                        if (forgotLastClickTime > 0 && (forgotLastClickTime - System.currentTimeMillis()) > 0) {
                            binding.includeForgotPw.confirmButton.setText(activity.getString(R.string.waitForRetry,
                                    (forgotLastClickTime - System.currentTimeMillis()) / 1000));
                            forgotSendAllowed = false;
                        } else {
                            binding.includeForgotPw.confirmButton.setText(R.string.send);
                            forgotSendAllowed = true;
                            // Only a disabled button is re-checked. Once the wait ends, this
                            // re-enables the button if the account field is already filled,
                            // without firing on every tick.
                            if (!binding.includeForgotPw.confirmButton.isEnabled()) {
                                forgotTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
                            }
                        }

                        // Same countdown as above, kept under a separate preference key, so the
                        // OTP wait runs independently of the password-reset wait.
                        long otpLastClickTime = 180000L + BriveTecApplication.getInstance().prefs
                                .getLong("USP_KEY_LAST_OTP_BUTTON_CLICK");

                        if (otpLastClickTime > 0 && (otpLastClickTime - System.currentTimeMillis()) > 0) {
                            binding.includeSmsVerifyCode.getVerifyCodeButton.setText(activity.getString(R.string.waitForRetry,
                                    (otpLastClickTime - System.currentTimeMillis()) / 1000));
                            otpSendAllowed = false;
                        } else {
                            binding.includeSmsVerifyCode.getVerifyCodeButton.setText(R.string.getVerificationCode);
                            otpSendAllowed = true;
                            if (!binding.includeSmsVerifyCode.getVerifyCodeButton.isEnabled()) {
                                // Re-checks both SMS buttons through the shared watcher. The
                                // get-code button comes back only if the country code and phone
                                // fields are still filled.
                                otpTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the per-second task so it no longer posts view updates after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Shows only the login form. Setting tvAccountState to registerYet lets the next tap on it
     * switch to the register form.
     */
    private void showLoginForm() {
        binding.tvPageTitle.setText(R.string.login);
        binding.tvAccountState.setText(R.string.registerYet);
        binding.includeLogin.getRoot().setVisibility(View.VISIBLE);
        binding.includeRegister.getRoot().setVisibility(View.GONE);
        binding.includeForgotPw.getRoot().setVisibility(View.GONE);
        binding.includeSmsVerifyCode.getRoot().setVisibility(View.GONE);
    }

    /**
     * Clears tvAccountState, so tapping it matches neither branch in onClick and does nothing
     * while the SMS form is shown.
     */
    private void showSmsVerifyForm() {
        binding.tvPageTitle.setText(R.string.verifyBySMS);
        binding.tvAccountState.setText("");
        binding.includeLogin.getRoot().setVisibility(View.GONE);
        binding.includeRegister.getRoot().setVisibility(View.GONE);
        binding.includeForgotPw.getRoot().setVisibility(View.GONE);
        binding.includeSmsVerifyCode.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The login, register and submit cases each show the progress overlay before their
        // request, and both of each request's callbacks hide it again.
        switch(v.getId()) {
            case R.id.btnClose: // Close Button
                dismiss();
                break;
            case R.id.dialogProgressBar:
                // Do Nothing
                break;
            case R.id.tvAccountState: // Swap between Login and Register
                // The form state is taken from the label currently shown, so the strings set by
                // the form methods decide which way this toggles.
                if (binding.tvAccountState.getText().equals(getString(R.string.registerYet))) { // Show register form
                    binding.tvPageTitle.setText(R.string.register);
                    binding.tvAccountState.setText(R.string.iHaveAccount);
                    binding.includeLogin.getRoot().setVisibility(View.GONE);
                    binding.includeRegister.getRoot().setVisibility(View.VISIBLE);
                    binding.includeForgotPw.getRoot().setVisibility(View.GONE);
                    binding.includeSmsVerifyCode.getRoot().setVisibility(View.GONE);
                } else if (binding.tvAccountState.getText().equals(getString(R.string.iHaveAccount))) { // Show login form
                    showLoginForm();
                }
                break;
            case R.id.btnForgotPassword: // Navigate to forgot password page
                binding.tvPageTitle.setText(R.string.forgotPW);
                // Uses the registerYet label, so tapping tvAccountState from the reset form goes
                // on to the register form.
                binding.tvAccountState.setText(R.string.registerYet);
                binding.includeLogin.getRoot().setVisibility(View.GONE);
                binding.includeRegister.getRoot().setVisibility(View.GONE);
                binding.includeForgotPw.getRoot().setVisibility(View.VISIBLE);
                binding.includeSmsVerifyCode.getRoot().setVisibility(View.GONE);
                break;

            // In the Login box
            case R.id.btnLogin: // Process login
                binding.flDialogProgress.setVisibility(View.VISIBLE);
                // Both fields are trimmed before sending, so leading or trailing spaces in the
                // account or password are never submitted.
                ApiUtils.getInstance().accountLogin(activity, this,
                        binding.includeLogin.accountEdit.getText().toString().trim(),
                        binding.includeLogin.passwordEdit.getText().toString().trim(),
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                binding.flDialogProgress.setVisibility(View.GONE);

                                // The tag chosen at newInstance picks the next screen. A null tag,
                                // or one matching none of the four classes, leaves the current
                                // screen as it is.
                                Bundle args = CommonUtils.orEmptyBundle(getArguments());
                                String nextFragmentTag = args.getString(ARG_KEY_NEXT_FRAGMENT);
                                if (MemberFragment.class.getName().equals(nextFragmentTag)) {
                                    // Clears the back stack so that only the member screen remains
                                    // after login.
                                    activity.getBackStack().clear();
                                    activity.navigateTo(MemberFragment.class, TransitionType.None);
                                } else if (ShoppingCartFrag.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(ShoppingCartFrag.class, TransitionType.Pop);
                                } else if (CouponFragment.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(CouponFragment.class, TransitionType.LeftRightSwitch);
                                } else if (OrderHistoryFragment.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(OrderHistoryFragment.class, TransitionType.LeftRightSwitch);
                                }
                                // Member info is requested unless the member screen was the
                                // target. MemberInfoListener then stores the name and bonus in the
                                // activity and updates the greeting.
                                if (!MemberFragment.class.getName().equals(nextFragmentTag)) {
                                    ApiUtils.getInstance().baseEmptyBodyRequest(activity, "Member/MemberInfo",
                                            new MemberInfoListener(activity),
                                            new ApiUtils.ApiErrorListener(activity, "Member/MemberInfo", false));
                                }
                                // Refreshes the cart badge for the member now logged in; the
                                // screen navigated to above stays shown.
                                activity.refreshCartBubble();

                                // upload FCM Token
                                try {
                                    // The device info is turned into JSON through Gson. No error
                                    // listener is passed, so only a successful reply is acted on,
                                    // through FcmTokenUploadListener.
                                    ApiUtils.getInstance().baseJsonRequest(activity, "UpdateDeviceToken",
                                            new JSONObject(new Gson().toJson(new DeviceInfoRequest())),
                                            new FcmTokenUploadListener(LoginDialog.this), null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Dismisses the dialog only after the navigation and the follow-up
                                // requests have been started.
                                dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The connection-error text stays as the message when there is no
                                // HTTP response, when the body is not JSON, or when it has no
                                // error_description key.
                                String errorMsg = getString(R.string.serverConnectError);
                                if(error.networkResponse != null) {
                                    try {
                                        errorMsg = new JSONObject(new String(error.networkResponse.data)).getString("error_description");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                binding.includeLogin.noteText.setText(errorMsg);
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.btnSMSOTPVerify: // Go to phone number verification page
                showSmsVerifyForm();
                break;

            // In the Register box
            case R.id.btnRegister: // Process register
                // Each field is copied exactly as typed, and only the password is trimmed.
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setName(binding.includeRegister.nameEdit.getText().toString());
                registerRequest.setPhoneNationalCode(binding.includeRegister.countryCodeEdit.getText().toString());
                registerRequest.setMobile(binding.includeRegister.phoneEdit.getText().toString());
                registerRequest.setBirthday(binding.includeRegister.birthdayEdit.getText().toString());
                // A gender field that holds the male label sends 1. Anything else, including an
                // empty field, sends 2.
                registerRequest.setGender(getString(R.string.male).equals(binding.includeRegister.genderEdit.getText().toString()) ? "1" : "2");
                registerRequest.setEmail(binding.includeRegister.emailEdit.getText().toString());
                registerRequest.setPassword(binding.includeRegister.registerPasswordEdit.getText().toString().trim());

                JSONObject registerPayload;
                try {
                    // Turning the request into JSON comes before the overlay appears, so a
                    // conversion failure leaves the dialog unchanged and sends nothing.
                    registerPayload = new JSONObject(new Gson().toJson(registerRequest));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.flDialogProgress.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(
                        activity, this, "Member/Register", registerPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                // On success, the country code and phone from registration are
                                // copied into the SMS form, so the user only has to request and
                                // enter the code.
                                if (apiResponse.isSuccess()) { // Proceed to phone verify step
                                    binding.includeSmsVerifyCode.smsCountryCodeEdit.setText(binding.includeRegister.countryCodeEdit.getText());
                                    binding.includeSmsVerifyCode.smsPhoneEdit.setText(binding.includeRegister.phoneEdit.getText());
                                    showSmsVerifyForm();
                                } else {
                                    binding.includeRegister.alertText.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/Register") {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Calls the shared ApiErrorListener handling first, then puts the
                                // form's own message under the register form.
                                super.onErrorResponse(error);
                                binding.includeRegister.alertText.setText(R.string.serverConnectError);
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        });

                break;
            case R.id.edtBirthday: // Show the date picker
                // The picker opens on today's date. Month is zero-based in both Calendar and the
                // picker, so it is passed through without change.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar userSelectC = Calendar.getInstance(), nowC = Calendar.getInstance();
                        userSelectC.set(Calendar.YEAR, year);
                        userSelectC.set(Calendar.MONTH, month);
                        userSelectC.set(Calendar.DAY_OF_MONTH, day);
                        // A date later than now is ignored, and the field keeps its earlier value.
                        // Today is accepted because both Calendars are created at nearly the same
                        // instant and only the date fields of the first one are changed.
                        if (userSelectC.compareTo(nowC) <= 0) {
                            binding.includeRegister.birthdayEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(userSelectC.getTime()));
                        }
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DATE)
                ).show();
                break;
            case R.id.edtGender: // Show the list dialog
                final CharSequence[] genderChoice = {getString(R.string.male), getString(R.string.female)};
                CommonUtils.showListDialog(activity, getString(R.string.gender), genderChoice,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Index 0 is the first entry of genderChoice, the male label. Any
                                // other index writes the female label.
                                binding.includeRegister.genderEdit.setText(getString(which==0 ? R.string.male : R.string.female));
                            }
                        });
                break;
            case R.id.edtRegisterCountryCode: // Show country code picker
                pickCountryCode(new CountryCodeListener() {
                    @Override
                    public void onCountryCodeSelected(String countryCode) {
                        binding.includeRegister.countryCodeEdit.setText(countryCode);
                    }
                });
                break;
            case R.id.btnCheckPolicy: // Show the privacy policy page
                // The two string constants are compared at run time, and the result picks which of
                // the two privacy-policy pages is opened in the browser.
                String url = "standard".equals("beta")
                        ? "http://test.shop.example/zh-TW/privacypolicy"
                        : "https://www.shop.example/zh-TW/privacypolicy";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
                break;

            // In the Forgot Password view
            case R.id.btnSend: // Send forgot password request
                JSONObject params = new JSONObject();
                try {
                    // The reset request sends the account text untrimmed, as the only field.
                    params.put("Account", binding.includeForgotPw.inputField.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.flDialogProgress.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(
                        activity, this, "Member/PasswordForget", params,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) { // Clear the form and go back to login page
                                    binding.includeForgotPw.inputField.setText("");
                                    binding.includeForgotPw.messageView.setText("");
                                    // Returns to the login form, where the user can sign in once
                                    // the reset has been handled.
                                    showLoginForm();
                                    // Stores the send time that the timer reads for the
                                    // three-minute wait. The flag and the button are also cleared
                                    // at once, so there is no gap before the next tick.
                                    BriveTecApplication.getInstance().prefs
                                            .put("USP_KEY_LAST_FORGOT_BUTTON_CLICK", System.currentTimeMillis());
                                    forgotSendAllowed = false;
                                    binding.includeForgotPw.confirmButton.setEnabled(false);
                                } else {
                                    binding.includeForgotPw.messageView.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/PasswordForget", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.includeForgotPw.messageView.setText(R.string.serverConnectError);
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        });

                break;

            // In the SMS OTP verification view
            case R.id.btnSendVerifyCode: // Verify the phone number
                JSONObject smsOtpReqPayload = new JSONObject();
                try {
                    // The verify request carries the same country code and phone used to request
                    // the code, plus the code the user typed.
                    smsOtpReqPayload.put("PhoneNationalCode", binding.includeSmsVerifyCode.smsCountryCodeEdit.getText().toString());
                    smsOtpReqPayload.put("Mobile", binding.includeSmsVerifyCode.smsPhoneEdit.getText().toString());
                    smsOtpReqPayload.put("VerifyCode", binding.includeSmsVerifyCode.verifyCodeEdit.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.flDialogProgress.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/MobileVerify", smsOtpReqPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) {
                                    // On success, all four SMS fields are cleared before going
                                    // back to login. Clearing them also fires otpTextWatcher,
                                    // which disables both SMS buttons.
                                    binding.includeSmsVerifyCode.smsPhoneEdit.setText("");
                                    binding.includeSmsVerifyCode.smsCountryCodeEdit.setText("");
                                    binding.includeSmsVerifyCode.verifyCodeEdit.setText("");
                                    binding.includeSmsVerifyCode.alertText.setText("");
                                    showLoginForm();
                                } else {
                                    binding.includeSmsVerifyCode.alertText.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/MobileVerify", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.includeSmsVerifyCode.alertText.setText(R.string.serverConnectError);
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.edtSMSCountryCode: // Show the country code picker
                pickCountryCode(new CountryCodeListener() {
                    @Override
                    public void onCountryCodeSelected(String countryCode) {
                        binding.includeSmsVerifyCode.smsCountryCodeEdit.setText(countryCode);
                    }
                });
                break;
            // The button is enabled only when otpSendAllowed is true, so while the wait from the
            // last successful send runs, this case cannot be reached.
            case R.id.btnGetVerifyCode: // Send OTP to user's phone
                JSONObject smsOtpSendReqPayload = new JSONObject();
                try {
                    smsOtpSendReqPayload.put("PhoneNationalCode", binding.includeSmsVerifyCode.smsCountryCodeEdit.getText().toString());
                    smsOtpSendReqPayload.put("Mobile", binding.includeSmsVerifyCode.smsPhoneEdit.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.flDialogProgress.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/SendOTP", smsOtpSendReqPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) { // Start the retry countdown
                                    // Only a successful send starts the wait. A failed or rejected
                                    // request leaves the user free to try again at once.
                                    BriveTecApplication.getInstance().prefs
                                            .put("USP_KEY_LAST_OTP_BUTTON_CLICK", System.currentTimeMillis());
                                    otpSendAllowed = false;
                                    binding.includeSmsVerifyCode.getVerifyCodeButton.setEnabled(false);
                                } else {
                                    binding.includeSmsVerifyCode.alertText.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/SendOTP", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.includeSmsVerifyCode.alertText.setText(R.string.serverConnectError);
                                binding.flDialogProgress.setVisibility(View.GONE);
                            }
                        });
                break;
        }
    }

    /**
     * Shows the picker overlay and attaches one handler to all four entries. Each call replaces
     * the earlier handlers, so only the latest listener gets the code.
     */
    private void pickCountryCode(final CountryCodeListener listener) {
        binding.rlRoot.setVisibility(View.VISIBLE);
        View.OnClickListener countryCodeHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry passes its own fixed code string to the listener. A view that matches
                // no case sends nothing.
                switch (view.getId()) {
                    case R.id.tvTaiwan:
                        listener.onCountryCodeSelected("886");
                        break;
                    case R.id.tvChina:
                        listener.onCountryCodeSelected("86");
                        break;
                    case R.id.tvMacau:
                        listener.onCountryCodeSelected("853");
                        break;
                    case R.id.tvHongKong:
                        listener.onCountryCodeSelected("852");
                        break;
                }
                // The overlay hides after any tap on an entry, whether or not a code was passed.
                binding.rlRoot.setVisibility(View.GONE);
            }
        };
        binding.includeLoginAlert.taiwanText.setOnClickListener(countryCodeHandler);
        binding.includeLoginAlert.chinaText.setOnClickListener(countryCodeHandler);
        binding.includeLoginAlert.hongKongText.setOnClickListener(countryCodeHandler);
        binding.includeLoginAlert.macauText.setOnClickListener(countryCodeHandler);
    }
}
