package com.brivetec.ec.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.brivetec.ec.api.general.LoginType;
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
 * one form is visible at a time, and tvTitle and tvAccountState are set to match it.
 */
public final class LoginDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /*
     * A callback interface for the country code picker
     */
    public interface CountryCodeListener {
        void onCountryCodeSelected(String countryCode);
    }

    /**
     * The Bundle key for the class name of the fragment to open after a successful login.
     */
    private static final String ARG_KEY_NEXT_FRAGMENT = "ARG_KEY_NEXT_FRAGMENT";
    LoginBaseBinding binding;
    MainActivity activity;
    /**
     * The timer is created with the dialog and cancelled in g(). It drives the once-per-second
     * countdown labels for the two send buttons.
     */
    Timer timer = new Timer();
    /**
     * These are true only when the three-minute cooldown has passed. The text watchers combine
     * them with the field checks, so typing cannot enable a button during the cooldown.
     */
    boolean forgotSendAllowed, otpSendAllowed;

    /**
     * Login is enabled only when both account and password are non-empty. Whitespace-only input
     * counts as non-empty here; it is trimmed only when the request is sent.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) {
            binding.loginLayout.btnLogin.setEnabled(
                    !TextUtils.isEmpty(binding.loginLayout.edtAccount.getText())
                            && !TextUtils.isEmpty(binding.loginLayout.edtPassword.getText()));
        }
    };

    /**
     * Register depends only on the policy switch, not on field contents. Empty fields can
     * therefore be submitted, and the server reply decides the outcome.
     */
    private TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) { binding.registerLayout.btnRegister.setEnabled(binding.registerLayout.switchAgreePolicy.isChecked()); }
    };

    /**
     * Send needs a non-empty account and an expired cooldown. The timer re-runs this once
     * forgotSendAllowed flips to true.
     */
    private TextWatcher forgotTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) { binding.forgotPasswordLayout.btnSend.setEnabled(!TextUtils.isEmpty(binding.forgotPasswordLayout.edtAccount.getText()) && forgotSendAllowed); }
    };

    /**
     * The two buttons are gated separately. "Get code" needs a country code, a mobile number and
     * an expired cooldown. "Verify" needs only a non-empty code.
     */
    private TextWatcher otpTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void afterTextChanged(Editable editable) {
            binding.smsVerifyLayout.btnGetVerifyCode.setEnabled(!TextUtils.isEmpty(binding.smsVerifyLayout.edtSMSCountryCode.getText()) && !TextUtils.isEmpty(binding.smsVerifyLayout.edtMobile.getText()) && otpSendAllowed);
            binding.smsVerifyLayout.btnSendVerifyCode.setEnabled(!TextUtils.isEmpty(binding.smsVerifyLayout.edtVerifyCode.getText()));
        }
    };

    /**
     * nextFragmentTag should be a fragment class name. The login success handler compares it with
     * getName() of known fragments, and any other value navigates nowhere extra.
     */
    public static LoginDialog newInstance(String nextFragmentTag) {
        LoginDialog f = new LoginDialog();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_NEXT_FRAGMENT, nextFragmentTag);
        f.e(args);
        return f;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        // The transparent background with match-parent width makes the dialog span the screen.
        // Height still follows its content.
        Window window = f.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Setup Data Binding
        binding = DataBindingUtil.a(inflater, R.layout.dialog_login, container);
        // A click listener on the progress overlay swallows taps while a request is running (see
        // the empty case in onClick). Otherwise the taps would reach the form underneath.
        binding.dialogProgressBar.setOnClickListener(this);

        // Common
        binding.tvAccountState.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.countryCodePicker.setOnClickListener(this);

        // Login View
        binding.loginLayout.btnLogin.setOnClickListener(this);
        binding.loginLayout.btnForgotPassword.setOnClickListener(this);
        binding.loginLayout.btnSMSOTPVerify.setOnClickListener(this);
        binding.loginLayout.edtAccount.addTextChangedListener(loginTextWatcher);
        binding.loginLayout.edtPassword.addTextChangedListener(loginTextWatcher);
        // Register View
        binding.registerLayout.edtRegisterCountryCode.setOnClickListener(this);
        binding.registerLayout.edtBirthday.setOnClickListener(this);
        binding.registerLayout.edtGender.setOnClickListener(this);
        binding.registerLayout.btnCheckPolicy.setOnClickListener(this);
        binding.registerLayout.btnRegister.setOnClickListener(this);
        // The switch is not a text field, so its change is routed through the register watcher.
        // This keeps the button state in one place.
        binding.registerLayout.switchAgreePolicy.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void a(boolean isChecked) {
                registerTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
            }
        });
        // Forgot Password View
        binding.forgotPasswordLayout.btnSend.setOnClickListener(this);
        binding.forgotPasswordLayout.edtAccount.addTextChangedListener(forgotTextWatcher);
        // SMS Verify View
        binding.smsVerifyLayout.btnGetVerifyCode.setOnClickListener(this);
        binding.smsVerifyLayout.btnSendVerifyCode.setOnClickListener(this);
        binding.smsVerifyLayout.edtSMSCountryCode.setOnClickListener(this);
        // The country code field gets its text from the picker rather than the keyboard. The
        // watcher still fires on setText, so the button state updates.
        binding.smsVerifyLayout.edtSMSCountryCode.addTextChangedListener(otpTextWatcher);
        binding.smsVerifyLayout.edtMobile.addTextChangedListener(otpTextWatcher);
        binding.smsVerifyLayout.edtVerifyCode.addTextChangedListener(otpTextWatcher);
        return binding.b;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The activity is cached here because the timer and the API callbacks use it after attach.
        activity = (MainActivity) j();

        // This runs immediately, then every 1000 ms. The work is posted to the UI thread because
        // it touches views and TimerTask runs on the timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sending again is allowed 3 minutes after the last successful request
                        long forgotLastClickTime = 180000L + BriveTecApplication.getInstance().prefs
                                .getLong("USP_KEY_LAST_FORGOT_BUTTON_CLICK");
                        new StringBuilder().append(forgotLastClickTime).append("|||").append(SystemClock.elapsedRealtime());
                        if (forgotLastClickTime > 0 && (forgotLastClickTime - SystemClock.elapsedRealtime()) > 0) {
                            // Integer division truncates, so 80,999 ms remaining shows as 80. The
                            // label reads 0 during the last second before unlocking.
                            binding.forgotPasswordLayout.btnSend.setText(a(R.string.waitForRetry,
                                    (forgotLastClickTime - SystemClock.elapsedRealtime()) / 1000));
                            forgotSendAllowed = false;
                        } else {
                            binding.forgotPasswordLayout.btnSend.setText(R.string.send);
                            forgotSendAllowed = true;
                            // The watcher is re-run only when the button is disabled. This
                            // re-enables it once the cooldown ends without resetting it every
                            // tick.
                            if (!binding.forgotPasswordLayout.btnSend.isEnabled()) {
                                forgotTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
                            }
                        }

                        // This works the same way as the forgot-password cooldown, but with its
                        // own key. The two countdowns are independent.
                        long otpLastClickTime = 180000L + BriveTecApplication.getInstance().prefs
                                .getLong("USP_KEY_LAST_OTP_BUTTON_CLICK");

                        if (otpLastClickTime > 0 && (otpLastClickTime - SystemClock.elapsedRealtime()) > 0) {
                            binding.smsVerifyLayout.btnGetVerifyCode.setText(a(R.string.waitForRetry,
                                    (otpLastClickTime - SystemClock.elapsedRealtime()) / 1000));
                            otpSendAllowed = false;
                        } else {
                            binding.smsVerifyLayout.btnGetVerifyCode.setText(R.string.getVerificationCode);
                            otpSendAllowed = true;
                            if (!binding.smsVerifyLayout.btnGetVerifyCode.isEnabled()) {
                                otpTextWatcher.afterTextChanged(new SpannableStringBuilder().append(""));
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void g() {
        super.g();
        // Cancelling stops the per-second task, so it no longer updates the views of a dialog that
        // is going away.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showLoginForm() {
        binding.tvTitle.setText(R.string.login);
        binding.tvAccountState.setText(R.string.registerYet);
        binding.loginLayout.b.setVisibility(View.VISIBLE);
        binding.registerLayout.b.setVisibility(View.GONE);
        binding.forgotPasswordLayout.b.setVisibility(View.GONE);
        binding.smsVerifyLayout.b.setVisibility(View.GONE);
    }

    private void showSmsVerifyForm() {
        binding.tvTitle.setText(R.string.verifyBySMS);
        binding.tvAccountState.setText("");
        binding.loginLayout.b.setVisibility(View.GONE);
        binding.registerLayout.b.setVisibility(View.GONE);
        binding.forgotPasswordLayout.b.setVisibility(View.GONE);
        binding.smsVerifyLayout.b.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnClose: // Close Button
                a(false);
                break;
            case R.id.dialogProgressBar:
                // Do Nothing
                break;
            case R.id.tvAccountState: // Swap between Login and Register
                // The current form is inferred from the label text, so these strings must stay
                // distinct. Clicking the label from the SMS form does nothing, because that form
                // sets the label to empty.
                if (binding.tvAccountState.getText().equals(a(R.string.registerYet))) { // Show register form
                    binding.tvTitle.setText(R.string.register);
                    binding.tvAccountState.setText(R.string.iHaveAccount);
                    binding.loginLayout.b.setVisibility(View.GONE);
                    binding.registerLayout.b.setVisibility(View.VISIBLE);
                    binding.forgotPasswordLayout.b.setVisibility(View.GONE);
                    binding.smsVerifyLayout.b.setVisibility(View.GONE);
                } else if (binding.tvAccountState.getText().equals(a(R.string.iHaveAccount))) { // Show login form
                    showLoginForm();
                }
                break;
            case R.id.btnForgotPassword: // Navigate to forgot password page
                binding.tvTitle.setText(R.string.forgotPW);
                // The label keeps its register prompt, so tapping it from here opens the register
                // form.
                binding.tvAccountState.setText(R.string.registerYet);
                binding.loginLayout.b.setVisibility(View.GONE);
                binding.registerLayout.b.setVisibility(View.GONE);
                binding.forgotPasswordLayout.b.setVisibility(View.VISIBLE);
                binding.smsVerifyLayout.b.setVisibility(View.GONE);
                break;

            // In the Login box
            case R.id.btnLogin: // Process login
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().accountLogin(activity, this,
                        binding.loginLayout.edtAccount.getText().toString().trim(),
                        binding.loginLayout.edtPassword.getText().toString().trim(),
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                binding.dialogProgressBar.setVisibility(View.GONE);

                                // The arguments may be absent. An empty Bundle makes
                                // nextFragmentTag null, in which case no navigation branch
                                // matches.
                                Bundle args = CommonUtils.orEmptyBundle(q);
                                String nextFragmentTag = args.getString(ARG_KEY_NEXT_FRAGMENT);
                                if (MemberFragment.class.getName().equals(nextFragmentTag)) {
                                    // Only the member destination clears the back stack first, so
                                    // it becomes the root screen.
                                    activity.getBackStack().clear();
                                    activity.navigateTo(MemberFragment.class, TransitionType.None);
                                } else if (ShoppingCartFrag.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(ShoppingCartFrag.class, TransitionType.Pop);
                                } else if (CouponFragment.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(CouponFragment.class, TransitionType.LeftRightSwitch);
                                } else if (OrderHistoryFragment.class.getName().equals(nextFragmentTag)) {
                                    activity.navigateTo(OrderHistoryFragment.class, TransitionType.LeftRightSwitch);
                                }
                                // The member page is skipped here. Every other path fetches member
                                // info, which updates the stored name, points and greeting.
                                if (!MemberFragment.class.getName().equals(nextFragmentTag)) {
                                    ApiUtils.getInstance().baseEmptyBodyRequest(activity, "Member/MemberInfo",
                                            new MemberInfoListener(LoginDialog.this),
                                            new ApiUtils.ApiErrorListener(activity, "Member/MemberInfo", false));
                                }
                                // This runs after navigateTo, so it pops whatever the back stack
                                // now holds on top.
                                activity.goBackFragment();

                                // upload FCM Token
                                try {
                                    // The device token upload is started on every successful
                                    // login. A JSON conversion failure is only logged and does not
                                    // block closing the dialog.
                                    ApiUtils.getInstance().baseJsonRequest(activity, "UpdateDeviceToken",
                                            new JSONObject(new Gson().toJson(new DeviceInfoRequest())),
                                            new FcmTokenUploadListener(LoginDialog.this), null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                a(false);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // This falls back to the generic connection error when there is no
                                // HTTP response. If there is a response but its body has no
                                // error_description, the generic text is kept.
                                String errorMsg = a(R.string.serverConnectError);
                                if(error.networkResponse != null) {
                                    try {
                                        errorMsg = new JSONObject(new String(error.networkResponse.data)).getString("error_description");
                                        LoginType.AccountLogin.name();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                binding.loginLayout.tvErrorMessage.setText(errorMsg);
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.btnSMSOTPVerify: // Go to phone number verification page
                showSmsVerifyForm();
                break;

            // In the Register box
            case R.id.btnRegister: // Process register
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setName(binding.registerLayout.edtName.getText().toString());
                registerRequest.setPhoneNationalCode(binding.registerLayout.edtRegisterCountryCode.getText().toString());
                registerRequest.setMobile(binding.registerLayout.edtMobile.getText().toString());
                registerRequest.setBirthday(binding.registerLayout.edtBirthday.getText().toString());
                // Any value other than the male label, including an empty field, is sent as "2".
                registerRequest.setGender(a(R.string.male).equals(binding.registerLayout.edtGender.getText().toString()) ? "1" : "2");
                registerRequest.setEmail(binding.registerLayout.edtEmail.getText().toString());
                registerRequest.setPassword(binding.registerLayout.edtPassword.getText().toString());

                JSONObject registerPayload;
                try {
                    // If conversion fails, the request is skipped and the progress overlay is
                    // never shown, so the UI stays usable.
                    registerPayload = new JSONObject(new Gson().toJson(registerRequest));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(
                        activity, this, "Member/Register", registerPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) { // Proceed to phone verify step
                                    // The verify form is prefilled with the registered number, so
                                    // the user only has to request and enter the code.
                                    binding.smsVerifyLayout.edtSMSCountryCode.setText(binding.registerLayout.edtRegisterCountryCode.getText());
                                    binding.smsVerifyLayout.edtMobile.setText(binding.registerLayout.edtMobile.getText());
                                    showSmsVerifyForm();
                                } else {
                                    binding.registerLayout.tvErrorMessage.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/Register") {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.registerLayout.tvErrorMessage.setText(R.string.serverConnectError);
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        });

                break;
            case R.id.edtBirthday: // Show the date picker
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Only year, month and day are replaced, so both calendars keep the
                        // current time of day. Today compares as not later than now and is
                        // accepted. Future dates are silently ignored.
                        Calendar userSelectC = Calendar.getInstance(), nowC = Calendar.getInstance();
                        userSelectC.set(Calendar.YEAR, year);
                        userSelectC.set(Calendar.MONTH, month);
                        userSelectC.set(Calendar.DAY_OF_MONTH, day);
                        if (userSelectC.compareTo(nowC) <= 0) {
                            // The format uses the default locale, so digits follow the device
                            // settings.
                            binding.registerLayout.edtBirthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(userSelectC.getTime()));
                        }
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DATE)
                ).show();
                break;
            case R.id.edtGender: // Show the list dialog
                final CharSequence[] genderChoice = {a(R.string.male), a(R.string.female)};
                CommonUtils.showListDialog(activity, a(R.string.gender), genderChoice,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is 0 for the first list entry (male) and anything else
                                // maps to female. This must match the order of genderChoice.
                                binding.registerLayout.edtGender.setText(a(which==0 ? R.string.male : R.string.female));
                            }
                        });
                break;
            case R.id.edtRegisterCountryCode: // Show country code picker
                pickCountryCode(new CountryCodeListener() {
                    @Override
                    public void onCountryCodeSelected(String countryCode) {
                        binding.registerLayout.edtRegisterCountryCode.setText(countryCode);
                    }
                });
                break;
            case R.id.btnCheckPolicy: // Show the privacy policy page
                String url = "standard".equals("beta")
                        ? "http://test.shop.example/zh-TW/privacypolicy"
                        : "https://www.shop.example/zh-TW/privacypolicy";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                a(browserIntent);
                break;

            // In the Forgot Password view
            case R.id.btnSend: // Send forgot password request
                // The account is sent untrimmed, unlike on login.
                JSONObject params = new JSONObject();
                try {
                    params.put("Account", binding.forgotPasswordLayout.edtAccount.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(
                        activity, this, "Member/PasswordForget", params,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) { // Clear the form and go back to login page
                                    binding.forgotPasswordLayout.edtAccount.setText("");
                                    binding.forgotPasswordLayout.tvErrorMessage.setText("");
                                    showLoginForm();
                                    // The cooldown starts only after the server accepts the
                                    // request. Failed or rejected sends can be retried at once.
                                    BriveTecApplication.getInstance().prefs
                                            .put("USP_KEY_LAST_FORGOT_BUTTON_CLICK", SystemClock.elapsedRealtime());
                                    forgotSendAllowed = false;
                                    // The button is disabled right away, without waiting for the
                                    // next timer tick, to stop a second send within the same
                                    // second.
                                    binding.forgotPasswordLayout.btnSend.setEnabled(false);
                                } else {
                                    binding.forgotPasswordLayout.tvErrorMessage.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/PasswordForget", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.forgotPasswordLayout.tvErrorMessage.setText(R.string.serverConnectError);
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        });

                break;

            // In the SMS OTP verification view
            case R.id.btnSendVerifyCode: // Verify the phone number
                JSONObject smsOtpReqPayload = new JSONObject();
                try {
                    smsOtpReqPayload.put("PhoneNationalCode", binding.smsVerifyLayout.edtSMSCountryCode.getText().toString());
                    smsOtpReqPayload.put("Mobile", binding.smsVerifyLayout.edtMobile.getText().toString());
                    smsOtpReqPayload.put("VerifyCode", binding.smsVerifyLayout.edtVerifyCode.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                // This sends the code with the number currently in the fields, which may differ
                // from the one the code was requested for.
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/MobileVerify", smsOtpReqPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) {
                                    // On success the form is cleared and the login form is shown.
                                    // Clearing the fields also fires otpTextWatcher.
                                    binding.smsVerifyLayout.edtMobile.setText("");
                                    binding.smsVerifyLayout.edtSMSCountryCode.setText("");
                                    binding.smsVerifyLayout.edtVerifyCode.setText("");
                                    binding.smsVerifyLayout.tvErrorMessage.setText("");
                                    showLoginForm();
                                } else {
                                    binding.smsVerifyLayout.tvErrorMessage.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/MobileVerify", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.smsVerifyLayout.tvErrorMessage.setText(R.string.serverConnectError);
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.edtSMSCountryCode: // Show the country code picker
                pickCountryCode(new CountryCodeListener() {
                    @Override
                    public void onCountryCodeSelected(String countryCode) {
                        binding.smsVerifyLayout.edtSMSCountryCode.setText(countryCode);
                    }
                });
                break;
            case R.id.btnGetVerifyCode: // Send OTP to user's phone
                JSONObject smsOtpSendReqPayload = new JSONObject();
                try {
                    smsOtpSendReqPayload.put("PhoneNationalCode", binding.smsVerifyLayout.edtSMSCountryCode.getText().toString());
                    smsOtpSendReqPayload.put("Mobile", binding.smsVerifyLayout.edtMobile.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                binding.dialogProgressBar.setVisibility(View.VISIBLE);
                ApiUtils.getInstance().baseJsonRequest(activity, this, "Member/SendOTP", smsOtpSendReqPayload,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                ApiResponse apiResponse = (ApiResponse) response;
                                if (apiResponse.isSuccess()) { // Start the retry countdown
                                    // The OTP cooldown is stored in the shared prefs, so the timer
                                    // continues the countdown the next time the dialog opens.
                                    BriveTecApplication.getInstance().prefs
                                            .put("USP_KEY_LAST_OTP_BUTTON_CLICK", SystemClock.elapsedRealtime());
                                    otpSendAllowed = false;
                                    binding.smsVerifyLayout.btnGetVerifyCode.setEnabled(false);
                                } else {
                                    binding.smsVerifyLayout.tvErrorMessage.setText(apiResponse.getAlert().getMessage());
                                }
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        },
                        new ApiUtils.ApiErrorListener(activity, "Member/SendOTP", false) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                binding.smsVerifyLayout.tvErrorMessage.setText(R.string.serverConnectError);
                                binding.dialogProgressBar.setVisibility(View.GONE);
                            }
                        });
                break;
        }
    }

    /**
     * Showing the picker rebinds all four entries to the given listener, so the most recent caller
     * receives the choice. The picker hides after any tap on an entry.
     */
    private void pickCountryCode(final CountryCodeListener listener) {
        binding.countryCodePicker.setVisibility(View.VISIBLE);
        View.OnClickListener countryCodeHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvTaiwan:
                        // Codes are passed without a plus sign, and that is also how they go into
                        // PhoneNationalCode.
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
                binding.countryCodePicker.setVisibility(View.GONE);
            }
        };
        binding.countryCodeLayout.tvTaiwan.setOnClickListener(countryCodeHandler);
        binding.countryCodeLayout.tvChina.setOnClickListener(countryCodeHandler);
        binding.countryCodeLayout.tvHongKong.setOnClickListener(countryCodeHandler);
        binding.countryCodeLayout.tvMacau.setOnClickListener(countryCodeHandler);
    }
}
