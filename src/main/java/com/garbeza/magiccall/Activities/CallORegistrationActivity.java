/*
 * Runs phone-number sign-in with a one-time code. The user picks a country from a flag spinner,
 * types a number, requests a code, then enters a four-digit code to activate the account. Typing
 * more than six characters enables the request button, whose tap goes through isNumberValid,
 * requestOtp, callRequestOTP and hitRequestOTP. A successful reply calls requestOTPSuccessful,
 * which swaps to the code-entry views and starts a countdown. Verify taps go through
 * verifyOtpWithServer, varifyOtpCode, callActivateOTP and hitActivateOTP, and success ends in
 * registrationSuccessful; the fields msisdn and countryCode and the calling code in shared
 * preferences are written by the inputs and read when each request is built.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.garbeza.magiccall.Adapter.CalloCountryFlagCustomAdapter;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloConstants;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for every tappable view it registers, both in onCreate
 * and later in requestOTPSuccessful; onClick routes each tap by view id.
 */
public class CallORegistrationActivity extends Activity implements View.OnClickListener {

    private LinearLayout enter_otp_layout, otp_code_layout, country_code_layout;
    private Spinner country_flags_spinner;
    /**
     * button_request_OTP has no listener until enableRequestOtpButton runs, so its clickability
     * follows the length of the typed number.
     */
    private AutofitTextView button_request_OTP, button_verify_OTP, textView_enter_no;
    private EditText user_registered_no;
    /**
     * Holds the code the user types; showOTPViewSnackbar can also pre-fill it from the saved OTP.
     */
    public EditText edittext_otp;
    private TextView textView_country_code, uitvotptimer;
    /**
     * The typed number with leading zeros trimmed by AppHelper.trimLeadingZeros. It is refreshed
     * on every edit and by hasPhoneStateAndStoragePermissions, and requestOtp copies it into
     * preferences before the request is built.
     */
    private String msisdn;
    private final String TAG = "CallORegistrationActivity::";
    /**
     * Only one countdown is kept: startCallTimer cancels the previous one before replacing it.
     */
    private CountDownTimer callOTPtimer;
    /**
     * Calling code of the selected country. The spinner handler stores it with '+' removed, while
     * onRequestPermissionsResult and hasPhoneStateAndStoragePermissions copy the label text as
     * shown. It is sent as cc_code when requesting and as calling_code when activating.
     */
    private String countryCode;
    /**
     * Replaced on every showProgressDialog call, so dismissProgressDialog can only close the most
     * recently created dialog.
     */
    private ProgressDialog postOTPDialog;
    private CoordinatorLayout mCoordinatorLayout;
    private LinearLayout not_recieve_layout;
    private LinearLayout orLayout;
    private LinearLayout tapHereLayout;
    private DebugLogManager logManager;
    /**
     * Taken from the fromCalling extra. It hides the close controls, makes back press also finish
     * the task's affinity, and makes registrationSuccessful finish the screen.
     */
    private boolean isfromCalling = false;
    private AutofitTextView resendOTP;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not update views of a destroyed activity.
        cancelOTPTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Counts down 30 seconds before the resend option is offered
    private void startCallTimer() {
        // Cancelling first means a second request restarts the countdown instead of running two
        // timers that write to the same label. The 31000 ms span with 1000 ms ticks counts down
        // from about thirty seconds, and onFinish then offers the resend link.
        cancelOTPTimer();
        callOTPtimer = new CountDownTimer(31000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the leftover milliseconds, so 30999 ms gives 30, which
                // the label shows as ' (00:30)'.
                long seconds = millisUntilFinished / 1000;
                // Values below ten get an extra zero so the label keeps two digits, so 9 seconds
                // shows ' (00:09)'.
                if (seconds >= 10)
                    uitvotptimer.setText(" (00:" + seconds + ")");
                else
                    uitvotptimer.setText(" (00:0" + seconds + ")");
            }

            public void onFinish() {
                showResendView();
            }
        }.start();
    }

    /**
     * Shows the resend link in place of the timer label. It is called both when the countdown ends
     * and when the user taps verify, which stops the countdown early.
     */
    private void showResendView() {
        resendOTP.setVisibility(View.VISIBLE);
        uitvotptimer.setVisibility(View.GONE);
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no countdown has been started, for example in onDestroy on a screen that
     * never requested a code.
     */
    private void cancelOTPTimer() {
        if (callOTPtimer != null) callOTPtimer.cancel();
    }

    /**
     * Builds a new untitled, transparent, vertically centred progress dialog on every call. Back
     * and outside touches cannot cancel it, so the listener that finishes the activity runs only
     * if cancel() is called on the dialog directly.
     */
    public void showProgressDialog() {
        logManager.logsForDebugging(TAG, "showProgressDialog");
        postOTPDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        postOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        postOTPDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        postOTPDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        postOTPDialog.setOnCancelListener(dialog -> {
            logManager.logsForDebugging(TAG, "Cancel Dialog");
            CallORegistrationActivity.this.finish();
        });
        postOTPDialog.setCancelable(false);
        postOTPDialog.setCanceledOnTouchOutside(false);
        postOTPDialog.show();
    }

    public void dismissProgressDialog() {
        logManager.logsForDebugging(TAG, "dismissProgressDialog");
        // The isShowing check lets the success path and the network callbacks call this repeatedly
        // without side effects once the dialog is gone.
        if (postOTPDialog != null && postOTPDialog.isShowing()) {
            postOTPDialog.dismiss();
        }
    }

    /**
     * Builds the number-entry screen and wires every listener. requestWindowFeature has to run
     * before setContentView, because the platform throws if a window feature is requested after
     * content is added.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.callo_registration_layout);

        mCoordinatorLayout = findViewById(R.id.otp_coordinatorLayout);
        logManager = DebugLogManager.getInstance();
        // Registers this instance with MyAppContext under the class name, marks it as the current
        // activity in CalloApp, and logs the screen-open event to analytics and Branch.
        MyAppContext.setInstance("CallORegistrationActivity", this);
        CalloApp.getFirebaseAnalytics().logEvent("Login_Screen_Opened",null);
        Branch.getInstance().userCompletedAction("Login_Screen_Opened");
        CalloApp.currentActivity = "CallORegistrationActivity";
        // A missing value inside the extra falls back to false.
        if(getIntent().hasExtra("fromCalling"))
        {
            isfromCalling = getIntent().getBooleanExtra("fromCalling",false);
        }
        // The country list loaded from countries.json backs both the spinner adapter and the
        // position lookups in the selection listener, so the positions must match.
        ArrayList<CalloCountry> country_list = MagiccallUserManager.getInstance().getCountries("countries.json");
        country_flags_spinner = findViewById(R.id.flags_spinner);
        edittext_otp = findViewById(R.id.otpedittext);
        TextView tvTnCPrivacy = findViewById(R.id.tv_tnc_privacy);
        tvTnCPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        not_recieve_layout = findViewById(R.id.not_recieve_otp_layout);
        button_request_OTP = findViewById(R.id.buttonRequestOTP);
        // Must stay after button_request_OTP is looked up, since it changes that view.
        disableRequestOtpButton();
        button_verify_OTP = findViewById(R.id.buttonVerifyOTP);
        textView_country_code = findViewById(R.id.country_code);
        user_registered_no = findViewById(R.id.editTextRegisterdNo);
        textView_enter_no = findViewById(R.id.enter_no);
        country_code_layout = findViewById(R.id.countrycodelayout);
        otp_code_layout = findViewById(R.id.otplayout);
        uitvotptimer = findViewById(R.id.otp_timer);

        enter_otp_layout = findViewById(R.id.enter_otp_layout);
        tapHereLayout = findViewById(R.id.tap_here);
        LinearLayout spinnerLayout = findViewById(R.id.spinnerLayout);
        orLayout = findViewById(R.id.orLayout);
        resendOTP = findViewById(R.id.resendOTP);
        resendOTP.setOnClickListener(this);
        findViewById(R.id.not_recieve_text);
        ImageView buttonClose = findViewById(R.id.buttonClose);
        RelativeLayout buttonCloseLayout = findViewById(R.id.buttonCloseLayout);
        // With the close controls hidden, back press is the way out when the screen was opened
        // from a calling flow.
        if (isfromCalling)
            buttonCloseLayout.setVisibility(View.GONE);
        spinnerLayout.setOnClickListener(this);
        buttonClose.setOnClickListener(this);
        buttonCloseLayout.setOnClickListener(this);
        user_registered_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than six characters enables the request button. Typing '1234567' (seven
                // characters) enables it, and deleting one character disables it again.
                if (s.toString().length() > 6)
                    enableRequestOtpButton();
                else
                    disableRequestOtpButton();

                // msisdn follows the field on every edit, so a later tap sends the number as last
                // typed, without leading zeros.
                msisdn = user_registered_no.getText().toString();
                msisdn = AppHelper.trimLeadingZeros(msisdn);


            }
        });

        // Starts from the device-derived calling code without '+', then prefers a code already
        // saved in preferences, with any '+' stripped.
        String countrycallingcode = AppHelper.getInstance().getCountryCodeWithoutPlus();
        if (AppSharedPreferences.getInstance().getCallingCode() != null) {
            // The pager stores the code with its "+" (as the country list writes it).
            countrycallingcode = AppSharedPreferences.getInstance().getCallingCode().replace("+", "");
        }
        logManager.logsForDebugging(TAG, "set country_calling_code : " + countrycallingcode);

        CalloCountryFlagCustomAdapter countryAdapter = new CalloCountryFlagCustomAdapter(this, R.layout.callo_country_spinner_row, country_list);
        country_flags_spinner.setAdapter(countryAdapter);

        // getCountryNamebycode is keyed with a leading '+', so the bare code is prefixed: '91' is
        // looked up as '+91'.
        String countryName = MagiccallUserManager.getInstance().getCountryNamebycode.get("+" + countrycallingcode);
        logManager.logsForDebugging(TAG, "set name : " + countrycallingcode);
        // Selects the spinner row whose country name matches. If several rows match, the last one
        // wins. If none match, including when the lookup gave null, the spinner keeps its default
        // row.
        for (int i = 0; i < country_list.size(); i++) {

            if (country_list.get(i).getCountry_name().equalsIgnoreCase(countryName)) {
                country_flags_spinner.setSelection(i);
            }

        }

        logManager.logsForDebugging(TAG, "Selected Code : " + countryName);

        // The spinner also reports its initial selection once it is laid out, so this handler runs
        // without user action and writes a calling code to preferences.
        country_flags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                hideKeyboard();

                // The label keeps the code as listed, while countryCode and the saved preference
                // have '+' removed: '+44' shows as '+44' and is stored as '44'.
                textView_country_code.setText(country_list.get(position).getCountry_code());
                countryCode = country_list.get(position).getCountry_code();
                if (countryCode.contains("+"))
                    countryCode = countryCode.replace("+", "");

                AppSharedPreferences.getInstance().setCallingCode(countryCode);
                logManager.logsForDebugging(TAG, "set country name : " + countryCode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tapHereLayout.setOnClickListener(this);
        buttonClose.setOnClickListener(this);

        // The enterotp extra skips the number step and goes straight to code entry. The countdown
        // and the layout switch run just as they do after a successful request.
        if (getIntent().hasExtra("enterotp")) {
            requestOTPSuccessful();
        }

    }

    /**
     * Dims the button and removes its listener, so taps do nothing while the number has six
     * characters or fewer.
     */
    private void disableRequestOtpButton() {
        button_request_OTP.setAlpha(0.65f);
        button_request_OTP.setOnClickListener(null);
    }

    /**
     * Each call installs a new lambda that replaces the previous listener, so calling it on every
     * qualifying keystroke never stacks handlers.
     */
    private void enableRequestOtpButton() {
        button_request_OTP.setAlpha(1.0f);

        button_request_OTP.setOnClickListener(view ->
        {
            CalloApp.getFirebaseAnalytics().logEvent("Login_Verify_Click",null);
            Branch.getInstance().userCompletedAction("Login_Verify_Click");
            hideKeyboard();
            String otp_vendor = AppSharedPreferences.getInstance().getOtpVendor();
            // The request goes out only when isNumberValid passes and a non-empty OTP vendor is
            // saved. Without a vendor the tap ends quietly after hiding the keyboard. When
            // offline, an alert is shown instead.
            if (isNumberValid() && otp_vendor != null && !otp_vendor.isEmpty()) {
                if (CallOBaseUtils.isInternetOn()) {
                    requestOtp();
                } else
                    AppHelper.getInstance().showAlertDialog(this, getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Always uses the number field's window token, so it works even when another view, or no view,
     * has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(user_registered_no.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any custom alert shown through CallOBaseUtils when the screen leaves the
        // foreground.
        new CallOBaseUtils().dismissCustomAlert();
    }

    /**
     * Rejects a number that starts with '+', and a number that starts with the selected calling
     * code and is longer than ten characters. With code 91, '919876543210' (twelve characters)
     * fails and '9876543210' passes. Any other input, including short numbers, passes, and each
     * rejection shows the same alert.
     */
    private boolean isNumberValid() {
        String dialed_number = user_registered_no.getText().toString();
        String countryCallingCode = AppSharedPreferences.getInstance().getCallingCode();
        // Stripping '+' lets the prefix test work whichever form the stored code has.
        if (countryCallingCode.contains("+"))
            countryCallingCode = countryCallingCode.replace("+", "");
        if (dialed_number.startsWith("+")) {
            AppHelper.getInstance().showAlertDialog(this, getString(R.string.number_invalid_plus));
            return false;
        } else if (!countryCallingCode.isEmpty() && dialed_number.startsWith(countryCallingCode)) {
            if (dialed_number.length() > 10) {

                AppHelper.getInstance().showAlertDialog(this, getString(R.string.number_invalid_plus));
                return false;
            }
        }
        return true;

    }

    /**
     * Uses whichever view has focus and does nothing when none has, unlike hideKeyboard, which
     * always uses the number field.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds a plain alert titled Failure, with a single OK button that only dismisses it. The
     * caller supplies the context it is built on.
     */
    public void showErrorDialog(Context context, String message) {
        logManager.logsForDebugging(TAG, "show error dialog");
        final AlertDialog errordialog;
        errordialog = new AlertDialog.Builder(context).create();
        errordialog.setTitle("Failure");
        errordialog.setMessage(message);
        errordialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> dialog.dismiss());
        errordialog.show();
    }

    /**
     * Only the first grant result is inspected. hasPhoneStateAndStoragePermissions then rechecks
     * all three permissions before the request starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // countryCode is taken from the label here, which may still include '+', before
            // startNumberConfirmation stores it as the calling code.
            if (hasPhoneStateAndStoragePermissions()) {
                countryCode = textView_country_code.getText().toString();
                startNumberConfirmation(countryCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored. The close control and its surrounding layout share
        // identical handling, and so do the not-received layout and the resend link.
        switch (v.getId()) {
            case R.id.spinnerLayout:
                CallOBaseUtils.hideSoftKeyboard(this);
                // A tap anywhere on the spinner row opens the dropdown, after the keyboard is
                // hidden so it does not cover the list.
                country_flags_spinner.performClick();
                break;
            case R.id.buttonCloseLayout: {
                CalloApp.getFirebaseAnalytics().logEvent("Login_Close_Clicked",null);
                Branch.getInstance().userCompletedAction("Login_Close_Clicked");
                // The dashboard is reopened as a fresh task only when FROM_DASHBOARD_SCREEN is
                // set. Either way the screen then finishes.
                if (CalloConstants.FROM_DASHBOARD_SCREEN) {
                    goToCalloDashboard();

                }
                finish();
            }
            break;
            case R.id.buttonClose: {
                CalloApp.getFirebaseAnalytics().logEvent("Login_Close_Clicked",null);
                Branch.getInstance().userCompletedAction("Login_Close_Clicked");
                if (CalloConstants.FROM_DASHBOARD_SCREEN) {
                    goToCalloDashboard();

                }
                finish();
            }
            break;
            case R.id.not_recieve_otp_layout:
                logManager.logsForDebugging(TAG, "Not Recieve Verified clicked");
                CalloApp.getFirebaseAnalytics().logEvent("Resend_OTP_Click",null);
                Branch.getInstance().userCompletedAction("Resend_OTP_Click");
                // Resends using the last captured msisdn. The request is rebuilt from preferences,
                // so a new code replaces the old one and requestOTPSuccessful restarts the
                // countdown.
                requestOtp();
                break;
            case R.id.resendOTP:
                logManager.logsForDebugging(TAG, "Not Recieve Verified clicked");
                CalloApp.getFirebaseAnalytics().logEvent("Resend_OTP_Click",null);
                Branch.getInstance().userCompletedAction("Resend_OTP_Click");
                requestOtp();
                break;
            case R.id.buttonVerifyOTP:
                logManager.logsForDebugging(TAG, "OTP Verified clicked");
                // The countdown stops and the resend link appears before the code is checked, so
                // resending stays available whatever the verify result is.
                cancelOTPTimer();
                showResendView();
                verifyOtpWithServer();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the close button. When the screen was opened from a calling flow, finishAffinity
        // also closes the activities below it in the task.
        if (CalloConstants.FROM_DASHBOARD_SCREEN) {
            goToCalloDashboard();

        }
        finish();
        if (isfromCalling)
            finishAffinity();
    }

    /**
     * Stores the given code and requests a code only when the device is online and a number has
     * been captured. Offline, it shows a toast unless the screen is finishing.
     */
    private void startNumberConfirmation(String countryCode) {
        if (CallOBaseUtils.isInternetOn()) {
            AppSharedPreferences.getInstance().setCallingCode(countryCode);

            if (msisdn != null && !msisdn.isEmpty()) {
                requestOtp();
            }
        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This checks phone-state and storage permissions, and all three must be
     * granted. Only then does it refresh msisdn and countryCode from the inputs as a side effect.
     */
    private boolean hasPhoneStateAndStoragePermissions() {
        // Each permission is checked separately, and a single denial makes the result false
        // without touching msisdn or countryCode.
        boolean isPermissionAllowed;
        int phoneStatePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (phoneStatePermission == PackageManager.PERMISSION_GRANTED
                && readStoragePermission == PackageManager.PERMISSION_GRANTED
                && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            isPermissionAllowed = true;
            msisdn = user_registered_no.getText().toString();
            msisdn = AppHelper.trimLeadingZeros(msisdn);
            countryCode = textView_country_code.getText().toString();
        }
        else {
            isPermissionAllowed = false;
        }
        return isPermissionAllowed;

    }

    @SuppressLint({"LogNotTimber", "LongLogTag"})
    private void verifyOtpWithServer() {

        logManager.logsForDebugging(TAG, "verify otp with server");
        // Only input of exactly four characters reaches the server. '123' or '12345' shows the
        // invalid-code alert instead, unless the screen is finishing.
        if (edittext_otp.getText().toString().length() == 4) {
            varifyOtpCode();
        } else {
            if (!isFinishing())
                new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.invalid_otp), this);

        }


    }

    /**
     * Switches from number entry to code entry. It closes the progress dialog and keyboard, starts
     * the countdown, hides the number, request and alternative-option views, and shows the code
     * field, verify button and resend area. The verify and resend listeners are attached here
     * rather than in onCreate, so those views stay inert until this runs.
     */
    public void requestOTPSuccessful() {
        dismissProgressDialog();
        hideSoftKeyboard();
        startCallTimer();
        country_code_layout.setVisibility(View.GONE);
        button_request_OTP.setVisibility(View.GONE);
        textView_enter_no.setVisibility(View.GONE);
        textView_enter_no.setVisibility(View.GONE);
        resendOTP.setVisibility(View.GONE);
        uitvotptimer.setVisibility(View.VISIBLE);
        tapHereLayout.setVisibility(View.GONE);
        orLayout.setVisibility(View.GONE);
        otp_code_layout.setVisibility(View.VISIBLE);
        button_verify_OTP.setVisibility(View.VISIBLE);
        enter_otp_layout.setVisibility(View.VISIBLE);
        not_recieve_layout.setVisibility(View.VISIBLE);
        button_verify_OTP.setOnClickListener(this);
        not_recieve_layout.setOnClickListener(this);
        tapHereLayout.setOnClickListener(this);
        // When getOTPAfterSub is set, the saved code is filled in and announced in a snackbar.
        if (AppSharedPreferences.getInstance().getOTPAfterSub())
            showOTPViewSnackbar();

    }

    /**
     * Opens the progress dialog, stores msisdn in preferences, and then builds the request. The
     * dialog is closed by hitRequestOTP's callbacks, or by callRequestOTP when the device is
     * offline.
     */
    public void requestOtp() {

        logManager.logsForDebugging(TAG, "request otp");

        if (CallOBaseUtils.isInternetOn()) {
            showProgressDialog();
            // Must run before callRequestOTP, which reads the number back from preferences rather
            // than from the field.
            AppSharedPreferences.getInstance().setMsisdn(msisdn);
            AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
            CalloApp.getFirebaseAnalytics().logEvent("Request_OTP_initated",null);
            callRequestOTP();

        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Checks connectivity before building the activation request. Offline, it shows a toast unless
     * the screen is finishing, and no progress dialog is opened.
     */
    public void varifyOtpCode() {

        logManager.logsForDebugging(TAG, "verify otp code");

        if (CallOBaseUtils.isInternetOn()) {
            callActivateOTP();

        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The number with its country code is Base64-encoded by AppHelper, while the code is sent as
     * typed, together with the saved vendor, the device info and countryCode. The dialog opened
     * here is closed by hitActivateOTP's callbacks or by the offline branch.
     */
    private void callActivateOTP()
    {
        JsonObject registrationRequestObject = new JsonObject();
        showProgressDialog();
        registrationRequestObject.addProperty("msisdn" , AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        registrationRequestObject.addProperty("otp", edittext_otp.getText().toString());
        registrationRequestObject.addProperty("otpVendor", AppSharedPreferences.getInstance().getOtpVendor());
        registrationRequestObject.addProperty("device_name", AppHelper.getInstance().getDeviceInfo());
        registrationRequestObject.addProperty("calling_code", countryCode);
        if(CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "callActivateOTP request");
            hitActivateOTP(registrationRequestObject);
        } else {
            dismissProgressDialog();
            Toast.makeText(CallORegistrationActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The call is queued asynchronously, and Retrofit on Android delivers its callbacks on the
     * main thread, so they can update dialogs, toasts and views directly.
     */
    private void hitActivateOTP(JsonObject jsonObject) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.activateOtp(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply goes to the else branch, which shows a generic toast. A 2xx
                // reply with an empty body only closes the dialog.
                if(response.isSuccessful())
                {
                    dismissProgressDialog();
                    if(response.body() != null) {
                        logManager.logsForDebugging(TAG, "ActivateOTP response: " + response.body().toString());
                        // The outcome comes from the raw 'status' field, compared
                        // case-insensitively. The parsed CalloResponse supplies only the message
                        // used on failure.
                        String status = response.body().get("status").getAsString();
                        String requestUrl = "RESPONSE FROM: " + call.request().url();
                        logManager.logsForDebugging(TAG, requestUrl);
                        CalloActivateOTPParser parser = new CalloActivateOTPParser(CallORegistrationActivity.this);
                        String activateResponse = response.body().toString();
                        CalloResponse calloActivateResponse = parser.parseJSONResponse(activateResponse);
                        if(status.equalsIgnoreCase("success")) {
                            Branch.getInstance().userCompletedAction("Verify_OTP_Success");
                            FirebaseAnalytics.getInstance(CallORegistrationActivity.this).logEvent("Verify_OTP_Success", null);
                            // msisdn is saved to the user manager and to preferences before
                            // registrationSuccessful marks the user registered.
                            if (msisdn != null) {
                                MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
                                AppSharedPreferences.getInstance().setMsisdn(msisdn);
                            }
                            // Any exception thrown while routing after registration is caught and
                            // printed, so the callback does not crash the screen.
                            try {
                                registrationSuccessful();
                            }
                            catch (Exception e)
                            {dismissProgressDialog();
                                e.printStackTrace();}
                        }
                        else {
                            // When the server sends a message, it is appended to the event name: a
                            // message 'Invalid OTP' logs 'Verify_OTP_Failed_Invalid OTP'. The same
                            // message is shown in the toast, or the generic error when there is
                            // none.
                            if(calloActivateResponse.getMessage() != null) {
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + calloActivateResponse.getMessage());
                                CalloApp.getFirebaseAnalytics().logEvent("Verify_OTP_Failed_" + calloActivateResponse.getMessage(), null);
                            }
                            else {
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                                CalloApp.getFirebaseAnalytics().logEvent("Verify_OTP_Failed", null);
                            }
                            dismissProgressDialog();
                            if(calloActivateResponse.getMessage() != null)
                                Toast.makeText(CallORegistrationActivity.this, calloActivateResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(CallORegistrationActivity.this, (getResources().getString(R.string.error_generic)), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    dismissProgressDialog();
                    Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                    CalloApp.getFirebaseAnalytics().logEvent("Verify_OTP_Failed", null);
                    Toast.makeText(CallORegistrationActivity.this, (getResources().getString(R.string.error_generic)), Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network and conversion failures arrive here. The throwable's message is appended
                // to the event names and a generic toast is shown.
                dismissProgressDialog();
                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(CallORegistrationActivity.this).logEvent("Request_OTP_Failed_"+t.getMessage(), null);
                Toast.makeText(CallORegistrationActivity.this, (getResources().getString(R.string.error_generic)), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the user REGISTERED and registers the account, then routes on the flow extra.
     * fromBuyPack returns packId and inAppId with 101, fromFreeTrial returns 101 with no data,
     * fromWhatsappCredit and fromFBCredit return packName with 201 and 202, fromAvailCoupon
     * returns 104 and fromCoupons returns 205. Each of these finishes the screen.
     */
    @SuppressLint("LogNotTimber")
    public void registrationSuccessful() {
        logManager.logsForDebugging(TAG, "registration successful");
        Bundle bundle = new Bundle();
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);

        CalloUserAccountConfiguration configuration = new CalloUserAccountConfiguration(this);
        configuration.registerUser();
        Bundle extras = getIntent().getExtras();

        // finish() does not stop this method, so the flow routing below still runs when the screen
        // came from a calling flow.
        if(isfromCalling)
        {
           finish();
        }
        // Missing extras, or extras without a 'flow' key, both open the dashboard. A flow value
        // that matches no branch does nothing further here.
        if (extras != null) {
            if (extras.containsKey("flow")) {

                String flow = extras.getString("flow");

                if (flow.equalsIgnoreCase("fromBuyPack")) {
                    String packid = extras.getString("packId");
                    String inAppId = extras.getString("inAppId");

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("packId", packid);
                    returnIntent.putExtra("inAppId", inAppId);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    CalloApp.getFirebaseAnalytics().logEvent("Navigate_to_buy_pack", bundle);
                    setResult(101, returnIntent);
                    finish();


                } else if (flow.equalsIgnoreCase("fromWhatsappCredit")) {

                    String packname = extras.getString("packName");

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("packName", packname);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    CalloApp.getFirebaseAnalytics().logEvent("Navigate_to_buy_pack", bundle);
                    setResult(201, returnIntent);
                    finish();




                } else if (flow.equalsIgnoreCase("fromFBCredit")) {
                    String packname = extras.getString("packName");

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("packName", packname);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    CalloApp.getFirebaseAnalytics().logEvent("Navigate_to_buy_pack", bundle);
                    setResult(202, returnIntent);

                    finish();

                } else if (flow.equalsIgnoreCase("fromFreeTrial")) {


                    Intent returnIntent = new Intent();

                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_for_free_trial");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    CalloApp.getFirebaseAnalytics().logEvent("Navigate_to_free_trial", bundle);

                    setResult(101, returnIntent);
                    finish();
                }
                else if (flow.equalsIgnoreCase("fromAvailCoupon")) {


                    Intent returnIntent = new Intent();

                    setResult(104, returnIntent);
                    finish();
                } else if(flow.equalsIgnoreCase("register")) {
                    // The register flow opens the dashboard without finishing the screen here; the
                    // CLEAR_TASK flag in goToCalloDashboard removes it from the task.
                    goToCalloDashboard();
                }else if (flow.equalsIgnoreCase("fromCoupons")) {


                    Intent returnIntent = new Intent();
                    setResult(205, returnIntent);
                    finish();

                }
            } else {
                goToCalloDashboard();

            }
        } else {
            goToCalloDashboard();
        }
    }
    /**
     * Starts HomeDashBoardActivity with NEW_TASK and CLEAR_TASK, which clears the current task so
     * the dashboard becomes its only activity. FROM_OTP_ACTIVATE_SCREEN is set to true before the
     * start.
     */
    @SuppressLint("LongLogTag")
    private void goToCalloDashboard() {

        logManager.logsForDebugging(TAG, "go to callo dashboard");
        Intent intent = new Intent(CallORegistrationActivity.this, HomeDashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CalloConstants.FROM_OTP_ACTIVATE_SCREEN = true;
        startActivity(intent);
    }

    private void showOTPViewSnackbar() {


        // Fills the code field with the saved OTP and hides the cursor, so the prefilled code is
        // ready for verify.
        edittext_otp.setCursorVisible(false);
        edittext_otp.setText(AppSharedPreferences.getInstance().getOTP());
        // The snackbar is created with an indefinite length and empty text because its content
        // comes entirely from the inflated otp_snackbar layout.
        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        // The layout params must be CoordinatorLayout's because the snackbar view sits inside
        // mCoordinatorLayout. MATCH_PARENT in both directions stretches it over the whole
        // coordinator.
        snackbarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        snackbarLayout.setPadding(0, 0, 0, 0);
        View customView = getLayoutInflater().inflate(R.layout.otp_snackbar, null);
        TextView tvOTPMessage = customView.findViewById(R.id.tv_otpsubtitletext);
        tvOTPMessage.setText(AppSharedPreferences.getInstance().getOtpMessage());

        View cardView = customView.findViewById(R.id.otp_snackbar_cardview);
        // Tapping the card hides the keyboard and closes the snackbar early.
        cardView.setOnClickListener(v -> {
            edittext_otp.setCursorVisible(false);
            hideSoftKeyboard();
            snackbar.dismiss();
        });

        // Index 0 puts the custom view ahead of the snackbar's own text and action views.
        snackbarLayout.addView(customView, 0);

        // Replaces the indefinite length set at creation, so the snackbar closes by itself after
        // 5000 ms if the card is not tapped.
        snackbar.setDuration(5000);

        snackbar.show();
    }
    /**
     * Builds the request from the msisdn stored in preferences, Base64-encoded, with countryCode
     * as cc_code and the device info. otpVendor is sent as 'other' here, whereas the activation
     * call sends the saved vendor.
     */
    private void callRequestOTP()
    {
        JsonObject registrationRequestObject = new JsonObject();
        registrationRequestObject.addProperty("msisdn" , AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdn()));
        registrationRequestObject.addProperty("cc_code",countryCode);
        registrationRequestObject.addProperty("device_name", MagiccallUserManager.getInstance().getDeviceInfo());
        registrationRequestObject.addProperty("otpVendor","other");
        if(CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "callRequestOTP request: " + registrationRequestObject.toString());
            hitRequestOTP(registrationRequestObject);
        } else {

            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();

        }
    }

    private void hitRequestOTP(JsonObject jsonObject) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.requestOtp(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is closed first for every response, success or failure, before the
                // body is examined.
                dismissProgressDialog();
                if(response.isSuccessful())
                {
                    if (response.body() != null) {

                        logManager.logsForDebugging(TAG, "requestOTP response: " + response.body().toString());

                        String status = response.body().get("status").getAsString();
                        String requestUrl = "RESPONSE FROM: " + call.request().url();
                        logManager.logsForDebugging(TAG, requestUrl);
                        CalloGenericResposeParser parser = new CalloGenericResposeParser();
                        String activateResponse = response.body().toString();
                        CalloResponse calloResponse = parser.parseJSONResponse(CallORegistrationActivity.this,activateResponse);
                        // Success moves to code entry. The success events are logged only when the
                        // parsed response carries a message, but requestOTPSuccessful runs either
                        // way.
                        if(status.equalsIgnoreCase("success")) {
                            if (calloResponse.getMessage() != null) {
                                CalloApp.getFirebaseAnalytics().logEvent("Request_OTP_Success", null);
                                Branch.getInstance().userCompletedAction("Request_OTP_Success");
                            }
                            requestOTPSuccessful();
                        }
                        else {
                            // A non-success status logs the parsed message in the event name and
                            // shows it in a custom alert, unless the screen is finishing.
                            CalloApp.getFirebaseAnalytics().logEvent("Request_OTP_Failed_Message_" + calloResponse.getMessage(), null);
                            Branch.getInstance().userCompletedAction("Request_OTP_Failed_Message_"+calloResponse.getMessage());
                            if (!isFinishing())

                                new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(),CallORegistrationActivity.this);
                        }

                    }
                }
                else
                {
                    // A non-2xx reply logs the HTTP code through logManager and shows a generic
                    // toast. The screen stays on number entry, so the user can tap request again.
                    CalloApp.getFirebaseAnalytics().logEvent("Request_OTP_Failed_Status_failure", null);
                    Branch.getInstance().userCompletedAction("Request_OTP_Failed_Status_failure");
                    logManager.logsForDebugging(TAG, "requestOTP response: failed" +response.code());
                    Toast.makeText(CallORegistrationActivity.this, (getResources().getString(R.string.error_generic)),Toast.LENGTH_SHORT).show();
                }

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Network and conversion failures close the dialog, log the throwable's message to
                // Branch and analytics, and show a generic toast.
                dismissProgressDialog();
                logManager.logsForDebugging(TAG, "requestOTP response: onFailure" +t.getMessage());
                Branch.getInstance().userCompletedAction("Request_OTP_Failed_"+t.getMessage());
                FirebaseAnalytics.getInstance(CallORegistrationActivity.this).logEvent("Request_OTP_Failed_"+t.getMessage(), null);
                Toast.makeText(CallORegistrationActivity.this, (getResources().getString(R.string.error_generic)),Toast.LENGTH_SHORT).show();

            }
        });
    }
}
