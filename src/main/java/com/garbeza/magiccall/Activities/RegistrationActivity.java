/*
 * Runs phone-number sign-in in two stages. First the user picks a country, types a number and
 * requests a one-time code; then the user types the four-digit code to activate. The country
 * spinner and the number field decide when the request button is live. For calling codes on a
 * stored captcha list, a "not fake" checkbox that jumps to random margins also has a say. Too many
 * clicks around that checkbox lock it and send a block request. Retrofit callbacks read a "status"
 * field, then switch the screen to code entry with a 60-second resend timer, or finish
 * registration by returning a result code or opening the dashboard. The number and calling code
 * pass between steps through AppSharedPreferences as well as the msisdn and countryCode fields.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.garbeza.magiccall.Adapter.CountryFlagCustomAdapter;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CountryData;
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
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallConstants;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the country row, close button, resend link and "not
 * received" layout, and for the verify button while it is enabled. onClick dispatches on view id.
 */
public class RegistrationActivity extends Activity implements View.OnClickListener {
    private final String TAG = "RegistrationActivity::";
    /**
     * Anchor for the OTP snackbar; showResendView makes it visible.
     */
    private CoordinatorLayout mCoordinatorLayout;
    private AppCompatTextView textView_country_code;
    private AppCompatEditText user_registered_no;
    private DebugLogManager logManager;
    /**
     * Typed number as returned by AppHelper.trimLeadingZeros, refreshed on every edit of the
     * number field and in isReadSMSAllowed. requestOtp saves it to preferences, and callRequestOTP
     * reads it back from there.
     */
    private String msisdn;
    /**
     * Set without "+" by the spinner listener, but onRequestPermissionsResult copies the raw text
     * of the code view. Sent as cc_code on requests and as calling_code on activation.
     */
    private String countryCode;
    private AppCompatEditText edittext_otp;
    private AppCompatTextView button_verify_OTP;
    private AppCompatTextView button_request_OTP;
    private LinearLayout not_recieve_layout;
    private LinearLayout otp_code_layout;
    private LinearLayout country_code_layout;
    private AppCompatTextView uitvotptimer;
    private CountDownTimer callOTPtimer;
    private ProgressDialog postOTPDialog;
    private LinearLayout enter_otp_layout;
    private AppCompatTextView textView_enter_no;
    private AppCompatTextView resendOTP;
    /**
     * Taken from the "fromCalling" extra. It hides the close button, makes a back press also
     * finish the affinity, and makes registration finish this screen.
     */
    private boolean isfromCalling = false;
    private Spinner country_flags_spinner;
    /**
     * Frame in which AppHelper draws the dotted progress indicator while a request is running.
     */
    private FrameLayout uiFl_dottedPb;
    private ConstraintLayout cl2;
    /**
     * Captcha checkbox; while the captcha flag is on, its checked state gates the request button.
     */
    AppCompatCheckBox cb_notfake;
    /**
     * Shown when the click limit locks the checkbox, and hidden again by any container click below
     * the limit.
     */
    private AppCompatTextView tv_verification_expired;
    /**
     * Calling codes, without "+", for which the captcha checkbox is shown; loaded once in
     * onCreate.
     */
    private ArrayList<String> captchaCodes;
    /**
     * Measured pixel size of the inner captcha container, taken after each layout pass in
     * changeCheckboxPosition and used as the upper bound of the random margins.
     */
    int c1width = 0;
    int c1height = 0;
    /**
     * Counts checkbox checks plus clicks on the container around it. Shared by the checkbox
     * listener and the container click handler, and compared against maxClickCount.
     */
    int clickCount = 0;
    /**
     * Allowed clicks, read from preferences in onCreate. With 0, the first tap on the container
     * around the checkbox already locks it, because 0 < 0 fails.
     */
    int maxClickCount = 0;

    /**
     * called when Activity is destroyed
     * checks OTP timer and cancels it
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from touching views after the activity is gone.
        cancelOTPTimer();
    }


    /**
     * Reads system-wide display metrics, not this activity's resources; the value is in pixels.
     * getScreenHeight works the same way.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Counts down OTP time
     * On finish shows the resend view
     */
    private void startCallTimer() {
        // Cancelling first keeps at most one countdown running when a resend restarts it.
        cancelOTPTimer();
        // Counts down 60 seconds in one-second ticks. Integer division truncates, so 9500 ms left
        // shows as 9 seconds.
        callOTPtimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                long secondsRemaining = millis / 1000;
                // Pads single digits: 12 seconds gives " (00:12)", 7 seconds gives " (00:07)".
                if (secondsRemaining >= 10) {
                    uitvotptimer.setText(" (00:" + secondsRemaining + ")");
                } else {
                    uitvotptimer.setText(" (00:0" + secondsRemaining + ")");
                }
            }

            @Override
            public void onFinish() {
                // When the minute runs out, the resend link replaces the countdown label.
                showResendView();
            }
        };

        callOTPtimer.start();
    }

    /**
     * Used both by the timer's end and by the verify click, so a new code can be asked for once
     * the countdown stops.
     */
    private void showResendView() {
        resendOTP.setVisibility(View.VISIBLE);
        uitvotptimer.setVisibility(View.GONE);
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * cancels OTP timer
     */
    private void cancelOTPTimer() {
        // Null until the first startCallTimer call, for example when the activity is destroyed
        // before any code was requested.
        if (callOTPtimer != null) {
            callOTPtimer.cancel();
        }
    }

    /**
     * called to show progress dialog
     */
    public void showProgressDialog() {
        logManager.logsForDebugging(TAG, "showProgressDialog");
        // Shows the dotted indicator inside the frame layout instead of a dialog;
        // dismissProgressDialog hides the same frame.
        AppHelper.getInstance().showDottedProgressBar(uiFl_dottedPb, this);
    }

    public void dismissProgressDialog() {
        logManager.logsForDebugging(TAG, "dismissProgressDialog");
        AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedPb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_new);
        mCoordinatorLayout = findViewById(R.id.otp_coordinatorLayout);
        logManager = DebugLogManager.getInstance();
        // Read once here, so later preference changes do not affect this screen.
        maxClickCount = AppSharedPreferences.getInstance().getMaxClicksAllowed();
        logManager.logsForDebugging(TAG, "clickCount::" + maxClickCount);
        MyAppContext.setInstance("RegistrationActivity", this);
        FirebaseAnalytics.getInstance(this).logEvent("Login_Screen_Opened", null);
        Branch.getInstance().userCompletedAction("Login_Screen_Opened");
        uiFl_dottedPb = findViewById(R.id.activity_registrationFrame_layout);
        CalloApp.currentActivity = "RegistrationActivity";
        if (getIntent().hasExtra("fromCalling")) {
            isfromCalling = getIntent().getBooleanExtra("fromCalling", false);
        }
        // Country list from "countries.json". The spinner adapter and the selection listener both
        // index into it by position.
        final ArrayList<CountryData> country_list = AppHelper.getInstance().getCountries("countries.json");
        country_flags_spinner = findViewById(R.id.flags_spinner);

        edittext_otp = findViewById(R.id.otpedittext);
        tv_verification_expired = findViewById(R.id.tv_verification_expired);
        TextView tv_tnc_privacy = findViewById(R.id.tv_tnc_privacy);
        // LinkMovementMethod makes links in the terms text respond to taps.
        tv_tnc_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        not_recieve_layout = findViewById(R.id.not_recieve_otp_layout);
        button_request_OTP = findViewById(R.id.buttonRequestOTP);
        // The request button starts dimmed with no listener. Only enableRequestOTPbtn attaches
        // one, so every gate on it works by swapping listeners.
        disableRequestOTPbtn();
        button_verify_OTP = findViewById(R.id.buttonVerifyOTP);
        textView_country_code = findViewById(R.id.country_code);
        user_registered_no = findViewById(R.id.editTextRegisterdNo);
        textView_enter_no = findViewById(R.id.enter_no);
        country_code_layout = findViewById(R.id.countrycodelayout);
        otp_code_layout = findViewById(R.id.otplayout);
        uitvotptimer = findViewById(R.id.otp_timer);
        enter_otp_layout = findViewById(R.id.enter_otp_layout);
        LinearLayout spinnerLayout = findViewById(R.id.spinnerLayout);
        resendOTP = findViewById(R.id.resendOTP);
        resendOTP.setOnClickListener(this);
        findViewById(R.id.not_recieve_text);
        AppCompatImageView closeButton = findViewById(R.id.buttonClose);
        cb_notfake = findViewById(R.id.cb_notfake);
        // Checking counts as one click toward the limit. The button becomes live only if the
        // number also has more than six characters: 7 digits enables it, 6 do not.
        cb_notfake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                clickCount++;
                if (user_registered_no.getText().toString().length() > 6) {
                    enableRequestOTPbtn();
                } else {
                    disableRequestOTPbtn();
                }
            } else {
                disableRequestOTPbtn();
            }
        });
        // cl2 holds the captcha. INVISIBLE rather than GONE keeps its space in the layout.
        cl2 = findViewById(R.id.constraint2);
        if (isfromCalling) {
            closeButton.setVisibility(View.GONE);
        }
        spinnerLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        user_registered_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With the captcha flag on, an edit can enable the button only while the box is
                // checked; otherwise length alone decides.
                if (AppSharedPreferences.getInstance().getShowCaptcha()) {
                    if (cb_notfake.isChecked()){
                        checkMsisdnLength(editable);
                    }else{
                        disableRequestOTPbtn();
                    }
                } else {
                    checkMsisdnLength(editable);
                }
                // The field keeps the raw text; only msisdn carries the trimmed form.
                msisdn = user_registered_no.getText().toString();
                msisdn = AppHelper.trimLeadingZeros(msisdn);
            }
        });
        // Default calling code from AppHelper, replaced by a stored one when present. Both end up
        // without "+" so they can be matched against captchaCodes.
        String calling_code_companydb = AppHelper.getInstance().getCountryCodeWithoutPlus();
        if (AppSharedPreferences.getInstance().getCallingCode() != null) {
            // The intro screens store the code with its "+" (as the country list writes it).
            calling_code_companydb = AppSharedPreferences.getInstance().getCallingCode().replace("+", "");
        }
        logManager.logsForDebugging(TAG, "set country_calling_code : " + calling_code_companydb);
        captchaCodes = AppSharedPreferences.getInstance().getCaptchaCountryList(this);
        // The captcha decision is stored as a preference so the number watcher and the spinner
        // listener read the same flag.
        if (captchaCodes.size() > 0 && captchaCodes.contains(calling_code_companydb)) {
            cl2.setVisibility(View.VISIBLE);
            AppSharedPreferences.getInstance().setShowCaptcha(true);
            changeCheckboxPosition();
        } else {
            cl2.setVisibility(View.INVISIBLE);
            AppSharedPreferences.getInstance().setShowCaptcha(false);
        }
        CountryFlagCustomAdapter cADapter = new CountryFlagCustomAdapter(this, R.layout.callo_country_spinner_row, country_list);
        country_flags_spinner.setAdapter(cADapter);
        // The name map is keyed with "+", so the stripped code gets it back here. A missing key
        // gives a null name, and equalsIgnoreCase(null) matches no row.
        String name = AppHelper.getInstance().getCountryNamebycode.get("+" + calling_code_companydb);
        logManager.logsForDebugging(TAG, "set name : " + calling_code_companydb);

        // The loop does not break, so if two rows share a name the last one is selected.
        for (int i = 0; i < country_list.size(); i++) {
            if (country_list.get(i).getCountry_name().equalsIgnoreCase(name)) {
                country_flags_spinner.setSelection(i);
            }
        }


        logManager.logsForDebugging(TAG, "Selected Code : " + name);

        country_flags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard();
                // List codes may carry "+". The view shows the code as listed, while countryCode
                // and the stored calling code drop the "+".
                textView_country_code.setText(country_list.get(i).getCountry_code());
                countryCode = country_list.get(i).getCountry_code();
                if (countryCode.contains("+")) {
                    countryCode = countryCode.replace("+", "");
                }
                AppSharedPreferences.getInstance().setCallingCode(countryCode);
                // Picking a listed country shows the checkbox and places it again. The button then
                // follows the checkbox alone, with no number-length test.
                if (captchaCodes.size() > 0 && captchaCodes.contains(countryCode)) {
                    AppSharedPreferences.getInstance().setShowCaptcha(true);
                    cl2.setVisibility(View.VISIBLE);
                    changeCheckboxPosition();
                    if(cb_notfake.isChecked()){
                        enableRequestOTPbtn();
                    }else{
                        disableRequestOTPbtn();
                    }
                } else {

                    // For other countries the captcha flag is left as it was, so a box that was
                    // shown stays visible after switching away.
                    if (AppSharedPreferences.getInstance().getShowCaptcha()) {
                        cl2.setVisibility(View.VISIBLE);
                    } else {
                        cl2.setVisibility(View.INVISIBLE);
                    }
                    if(cb_notfake.isChecked()){
                        enableRequestOTPbtn();
                    }else{
                        disableRequestOTPbtn();
                    }

                }
                logManager.logsForDebugging(TAG, "set country name : " + countryCode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        closeButton.setOnClickListener(this);
        // An "enterotp" extra opens the screen straight in the code-entry stage, skipping the
        // number request.
        if (getIntent().hasExtra("enterotp")) {
            requestOTPSuccessful();
        }
    }

    /**
     * More than six characters enables the request button: "1234567" passes, "123456" does not.
     */
    private void checkMsisdnLength(Editable editable) {
        if ((editable.toString().length()) > 6) {
            enableRequestOTPbtn();
        } else {
            disableRequestOTPbtn();
        }
    }

    /**
     * Enables verify at four or more characters. verifyOtpWithServer then accepts exactly four, so
     * a five-digit entry gets the invalid-code alert.
     */
    private void checkOTPLength(Editable editable) {
        if ((editable.toString().length()) > 3) {
            enableVerifyOTPbtn();
        } else {
            disableVerifyOTPbtn();
        }
    }

    /**
     * Moves the checkbox to a random spot in its container after each layout pass. Clicks on the
     * container outside the box count toward the lock.
     */
    public void changeCheckboxPosition() {
        // cl is the checkbox's own container, and cl1 is the area around it where clicks count as
        // misses.
        ConstraintLayout cl = findViewById(R.id.checkboxclayout);
        ConstraintLayout cl1 = findViewById(R.id.innerconstraint2);
        // requestLayout schedules a fresh layout pass, so the one-shot layout listener below runs.
        cl1.setEnabled(true);
        cl1.requestLayout();
        cl1.requestFocus();
        ViewTreeObserver vto = cl1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each changeCheckboxPosition
                // places the box once.
                cl1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                c1width = cl1.getMeasuredWidth();
                c1height = cl1.getMeasuredHeight();
                DebugLogManager.getInstance().logsForDebugging(TAG, "c1height::" + c1height + "c1width::" + c1width);
                ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) findViewById(R.id.checkboxclayout).getLayoutParams();
                cl.requestLayout();
                // Each margin is a random pixel value in [1, size) passed through convertToDp. For
                // example, a 600 px width, a draw of 450 and density 3.0 give 150. A measured
                // width or height of 1 or less leaves an empty range.
                int dpleft = convertToDp(getRandomNumberUsingInts(1, c1width));
                int dpRight = convertToDp(getRandomNumberUsingInts(1, c1width));
                int dpTop = convertToDp(getRandomNumberUsingInts(1, c1height));
                int dpbottom = convertToDp(getRandomNumberUsingInts(1, c1height));
                // setMargins takes left, top, right, bottom. lp2 belongs to the same
                // checkboxclayout view as cl, so setLayoutParams applies it.
                lp2.setMargins(dpleft, dpTop, dpRight, dpbottom);
                DebugLogManager.getInstance().logsForDebugging(TAG, "dpleft::" + dpleft + "dpTop::" + dpTop);
                DebugLogManager.getInstance().logsForDebugging(TAG, "dpRight::" + dpRight + "dpbottom::" + dpbottom);
                cl.setLayoutParams(lp2);
            }
        });

        // Setting a listener replaces the previous one, so repeated placements keep a single
        // handler. Below the limit, a click here moves the box again.
        cl1.setOnClickListener(v -> {
            if (clickCount < maxClickCount) {
                tv_verification_expired.setVisibility(View.GONE);
                clickCount++;
                logManager.logsForDebugging(TAG, "clickCount::" + clickCount);
                changeCheckboxPosition();
            } else {
                // At the limit the checkbox is unchecked, drawn with the failed drawable and made
                // unclickable, and the expiry text is shown.
                AppCompatCheckBox cb_fakecheck = findViewById(R.id.cb_notfake);
                // Read before disabling, so only the first lock sends the block request; later
                // taps on the container do not resend it.
                boolean notYetBlocked = cb_fakecheck.isEnabled();
                cb_fakecheck.setChecked(false);
                cb_fakecheck.setButtonDrawable(R.drawable.bg_failedcheckstate);
                tv_verification_expired.setVisibility(View.VISIBLE);
                cb_fakecheck.setEnabled(false);
                cb_fakecheck.setClickable(false);
                if (notYetBlocked) {
                    blockUserApi();
                }
            }
        });
    }

    /**
     * IntStream ints(min, max) draws from min inclusive to max exclusive and throws
     * IllegalArgumentException when max is not above min. A new Random is built on each call.
     */
    public int getRandomNumberUsingInts(int min, int max) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "min::" + min + "max::" + max);
        Random random = new Random();
        return random.ints(min, max)
                .findFirst()
                .getAsInt();
    }

    /**
     * Divides the value by display density and rounds, for example 450 at density 3.0 gives 150.
     */
    private int convertToDp(int dp) {
        int result = Math.round(dp / (getResources().getDisplayMetrics().density));
        DebugLogManager.getInstance().logsForDebugging(TAG, "convertToDp: " + result);
        return result;
    }

    /**
     * Disabling dims the button and removes its listener, so taps do nothing until the matching
     * enable method runs. The request-button pair below works the same way.
     */
    private void disableVerifyOTPbtn() {
        button_verify_OTP.setAlpha(0.65f);
        button_verify_OTP.setOnClickListener(null);
    }

    private void enableVerifyOTPbtn() {
        button_verify_OTP.setAlpha(1.0f);
        button_verify_OTP.setOnClickListener(this);
    }

    private void disableRequestOTPbtn() {
        button_request_OTP.setAlpha(0.65f);
        button_request_OTP.setOnClickListener(null);
    }

    private void enableRequestOTPbtn() {
        button_request_OTP.setAlpha(1.0f);
        // Each tap checks the number format, a non-empty stored OTP vendor and connectivity. A
        // missing vendor ends the tap with no message.
        button_request_OTP.setOnClickListener(v -> {
            FirebaseAnalytics.getInstance(this).logEvent("Login_Verify_Click", null);
            Branch.getInstance().userCompletedAction("Login_Verify_Click");
            hideKeyboard();
            // The stored vendor only gates the request here; callRequestOTP sends its own fixed
            // value.
            String otpVendor = AppSharedPreferences.getInstance().getOtpVendor();
            if (isNumberValid()) {
                if (otpVendor != null && !otpVendor.isEmpty()) {
                    if (CallOBaseUtils.isInternetOn()) {
                        requestOtp();
                    } else {
                        AppHelper.getInstance().showAlertDialog(this, getString(R.string.no_internet_connection));
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(user_registered_no.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks CallOBaseUtils to dismiss its custom alert when the screen leaves the foreground.
        CallOBaseUtils baseUtils = new CallOBaseUtils();
        baseUtils.dismissCustomAlert();
    }

    /**
     * Rejects a leading "+". It also rejects a number that starts with the calling code and is
     * longer than ten characters: with code "91", "91234567890" (11 characters) fails and
     * "9123456789" (10) passes.
     */
    private boolean isNumberValid() {
        String msisdn = user_registered_no.getText().toString();
        String callingcode = AppSharedPreferences.getInstance().getCallingCode();
        // The stored code may carry "+", as when onRequestPermissionsResult stores the code view's
        // text, so it is stripped before the prefix test.
        if(callingcode.contains("+")){
            callingcode = callingcode.replace("+","");
        }
        if (msisdn.startsWith("+")) {
            AppHelper.getInstance().showAlertDialog(this, getString(R.string.number_invalid_plus));
            return false;
        } else if (!callingcode.isEmpty() && msisdn.startsWith(callingcode) && msisdn.length() > 10) {
            AppHelper.getInstance().showAlertDialog(this, getString(R.string.number_invalid_plus));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Method to hide the software keyboard
     */
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds a plain platform dialog whose neutral OK button only dismisses it.
     */
    public void showErrorDialog(Context ctx, String message) {

        logManager.logsForDebugging(TAG, "show error dialog");
        AlertDialog alertDialog = new AlertDialog.Builder(ctx)
                .create();
        alertDialog.setTitle("Failure");
        alertDialog.setMessage(message);
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission's result is checked here; isReadSMSAllowed then
        // requires all three permissions.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (isReadSMSAllowed()) {
                // Takes the code view's text, which may include "+"; startNumberConfirmation
                // stores it as the calling code.
                countryCode = textView_country_code.getText().toString();
                startNumberConfirmation(countryCode);
            }

        }
    }

    /**
     * @param v the view onClick triggered
     */

    @Override
    public void onClick(View v) {

        // Tapping the row around the spinner hides the keyboard and opens the dropdown.
        if (v.getId() == R.id.spinnerLayout) {

            CallOBaseUtils.hideSoftKeyboard(this);
            country_flags_spinner.performClick();

        } else if (v.getId() == R.id.buttonClose) {
            FirebaseAnalytics.getInstance(this).logEvent("Login_Close_Clicked", null);
            Branch.getInstance().userCompletedAction("Login_Close_Clicked");
            // FROM_DASHBOARD_SCREEN is a static flag. When it is set, closing opens the dashboard
            // as a fresh task before this screen finishes.
            if (MagicCallConstants.FROM_DASHBOARD_SCREEN) {
                goToCalloDashboard();
            }
            finish();
        } else if (v.getId() == R.id.not_recieve_otp_layout) {
            logManager.logsForDebugging(TAG, "Not Recieve Verified clicked");
            FirebaseAnalytics.getInstance(this).logEvent("Resend_OTP_Click", null);
            Branch.getInstance().userCompletedAction("Resend_OTP_Click");
            requestOtp();
        } else if (v.getId() == R.id.resendOTP) {
            logManager.logsForDebugging(TAG, "Not Recieve Verified clicked");
            FirebaseAnalytics.getInstance(this).logEvent("Resend_OTP_Click", null);
            Branch.getInstance().userCompletedAction("Resend_OTP_Click");
            requestOtp();
        } else if (v.getId() == R.id.buttonVerifyOTP) {
                logManager.logsForDebugging(TAG, "OTP Verified clicked");
                hideSoftKeyboard();
                // The countdown stops and resend shows before the server answers, so a failed
                // verify leaves the resend link ready.
                cancelOTPTimer();
                showResendView();
                verifyOtpWithServer();

            }

    }

    @Override
    public void onBackPressed() {
        // When opened from a call, finishAffinity also finishes the activities below this one in
        // the task that share its affinity.
        super.onBackPressed();
        if (MagicCallConstants.FROM_DASHBOARD_SCREEN) {
            goToCalloDashboard();
        }
        finish();
        if (isfromCalling) {
            finishAffinity();
        }
    }

    /**
     * Stores the code, then requests only when a number has been typed. Offline it shows a toast,
     * unless the activity is finishing.
     */
    private void startNumberConfirmation(String code) {

        if(CallOBaseUtils.isInternetOn()){
            AppSharedPreferences.getInstance().setCallingCode(code);
            if (msisdn != null && !msisdn.isEmpty())
                requestOtp();
        }else{
            if(!isFinishing()) Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks phone-state, external-storage read and external-storage write permissions. When all
     * three are granted, it also refreshes msisdn and countryCode from the views.
     */
    private boolean isReadSMSAllowed() {
        int receiveSMSResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        int writeExternalSD = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int getAccounts = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (receiveSMSResult == PackageManager.PERMISSION_GRANTED
                && writeExternalSD == PackageManager.PERMISSION_GRANTED
                && getAccounts == PackageManager.PERMISSION_GRANTED) {

            // requireNonNull throws NullPointerException here if the field returns a null
            // Editable.
            msisdn = Objects.requireNonNull(user_registered_no.getText()).toString();
            msisdn = AppHelper.trimLeadingZeros(msisdn);
            countryCode = textView_country_code.getText().toString();
            return true;
        }
        return false;
    }

    private void verifyOtpWithServer() {

        logManager.logsForDebugging(TAG, "verify otp with server");
        // The server request goes out only for exactly four characters. Anything else shows the
        // invalid-code alert, unless the activity is finishing.
        if ((edittext_otp.getText().toString().length() == 4)) {
                varifyOtpCode();
        } else {
            if(!isFinishing()){
                CallOBaseUtils baseUtils = new CallOBaseUtils();
                baseUtils.showCustomAlertDialog(getResources().getString(R.string.invalid_otp), this);
            }
        }
    }

    /**
     * Switches to the code stage. It hides the country row, request button and prompt, shows the
     * code field, verify button and "not received" layout, and starts the 60-second countdown.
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
        cl2.setVisibility(View.INVISIBLE);
        otp_code_layout.setVisibility(View.VISIBLE);
        button_verify_OTP.setVisibility(View.VISIBLE);
        enter_otp_layout.setVisibility(View.VISIBLE);
        not_recieve_layout.setVisibility(View.VISIBLE);
        // Verify starts dimmed; the watcher below enables it once at least four characters are
        // typed.
        disableVerifyOTPbtn();
        not_recieve_layout.setOnClickListener(this);
        // When this preference is set, the code field is filled from preferences and a snackbar
        // shows the stored OTP message.
        if (AppSharedPreferences.getInstance().getOTPAfterSub())
            showOTPViewSnackbar();
        edittext_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkOTPLength(editable);
            }
        });


    }

    /**
     * Sends the block request once the click limit is reached. It uses the typed number (leading
     * zeros trimmed) without country code, as the OTP request does.
     */
    public void blockUserApi() {
        logManager.logsForDebugging(TAG, "blockUserApi");
        if (CallOBaseUtils.isInternetOn()) {
            JsonObject requestOTPJSON = new JsonObject();
            // The number field text is trimmed, then Base64-encoded. The fixed "other" vendor
            // matches what callRequestOTP sends.
            requestOTPJSON.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppHelper.trimLeadingZeros(user_registered_no.getText().toString())));
            requestOTPJSON.addProperty("cc_code", countryCode);
            requestOTPJSON.addProperty("device_name", MagiccallUserManager.getInstance().getDeviceInfo());
            requestOTPJSON.addProperty("otpVendor", "other");
            if (CallOBaseUtils.isInternetOn()) {
                logManager.logsForDebugging(TAG, "blockUserApi" + " request: " + requestOTPJSON.toString());
                blockUser(requestOTPJSON);
            }
        }
    }

    /**
     * Stores msisdn first, because callRequestOTP reads the number back from preferences.
     * setMsisdnwithcountrycode saves the combined form that callActivateOTP later sends.
     */
    public void requestOtp() {
        logManager.logsForDebugging(TAG, "request otp");
        if (CallOBaseUtils.isInternetOn()) {
            showProgressDialog();
            AppSharedPreferences.getInstance().setMsisdn(msisdn);
            AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
            FirebaseAnalytics.getInstance(this).logEvent("Request_OTP_initated", null);
            callRequestOTP();

        }else{
            if(!isFinishing()) Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void varifyOtpCode() {
        logManager.logsForDebugging(TAG, "verify otp code");
        // Connectivity is checked here and again inside callActivateOTP after the indicator
        // appears.
        if (CallOBaseUtils.isInternetOn()) {
            callActivateOTP();
        }else{
            if(!isFinishing()) Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void callActivateOTP() {
        JsonObject activateJSON = new JsonObject();
        showProgressDialog();
        // Sends the Base64-encoded combined number saved when the code was requested; the code
        // itself goes as typed.
        activateJSON.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        activateJSON.addProperty("otp", edittext_otp.getText().toString());
        activateJSON.addProperty("otpVendor", AppSharedPreferences.getInstance().getOtpVendor());
        // Device info here comes from AppHelper, while the request and block calls take it from
        // MagiccallUserManager.
        activateJSON.addProperty("device_name", AppHelper.getInstance().getDeviceInfo());
        activateJSON.addProperty("calling_code", countryCode);
        // This check runs after the progress indicator appears, so the offline branch has to hide
        // it again.
        if (CallOBaseUtils.isInternetOn()) {
            // the request holds the OTP, so its content is not logged
            logManager.logsForDebugging(TAG, "callActivateOTP" + " request");
            hitActivateOTP(activateJSON);

        } else {
            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void hitActivateOTP(JsonObject activateJSON) {
        // A new ApiInterface is created from the shared client on each activation.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.activateOtp(activateJSON);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The indicator is hidden before the body check. A 2xx answer with an empty body
                // therefore ends with nothing shown.
                if (response.isSuccessful()) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "ActivateOTP" + " response: " + response.body().toString());
                        // The "status" field decides the outcome; the parser is used only for its
                        // message text.
                        String status = response.body().get("status").getAsString();
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());

                        CalloActivateOTPParser parser = new CalloActivateOTPParser(RegistrationActivity.this);
                        String res = response.body().toString();
                        CalloResponse cApp = parser.parseJSONResponse(res);

                        if (status.equalsIgnoreCase("success")) {
                            Branch.getInstance().userCompletedAction("Verify_OTP_Success");
                            FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Verify_OTP_Success", null);

                            if (cApp.getMessage() != null) {
                                Toast.makeText(RegistrationActivity.this, cApp.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // msisdn becomes the user's number only after the server confirms
                            // activation.
                            if (msisdn != null) {
                                MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
                                AppSharedPreferences.getInstance().setMsisdn(msisdn);
                            }
                            // Exceptions from registrationSuccessful are caught and printed, so
                            // they do not escape the callback.
                            try {
                                registrationSuccessful();

                            } catch (Exception e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        } else {
                            // A server message, when present, is appended to the analytics event
                            // name and shown; otherwise the generic error is shown.
                            if(cApp.getMessage()!=null) {
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_"+cApp.getMessage());
                                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Verify_OTP_Failed_"+cApp.getMessage(), null);
                                Toast.makeText(RegistrationActivity.this, cApp.getMessage(), Toast.LENGTH_SHORT).show();
                            }else{
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Verify_OTP_Failed", null);
                                Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }

                            dismissProgressDialog();
                        }
                    }
                } else {
                    // Non-2xx answers log the plain failure event and show the generic error.
                    dismissProgressDialog();
                    Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                    FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Verify_OTP_Failed", null);
                    Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors end here; the throwable's message is appended to
                // both event names.
                dismissProgressDialog();
                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed_" + t.getMessage(), null);
                Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Marks the user registered and runs account setup, then routes by the "flow" extra.
     * "fromBuyPack" and "fromFreeTrial" return 101, "fromWhatsappCredit" 201, "fromFBCredit" 202,
     * "fromAvailCoupon" 104 and "fromCoupons" 205. "register", a missing flow or no extras open
     * the dashboard.
     */
    public void registrationSuccessful() {
        logManager.logsForDebugging(TAG, "registration successful");
        Bundle bundle = new Bundle();
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
        new CalloUserAccountConfiguration(this).registerUser();
        Bundle extras = getIntent().getExtras();
        // finish does not return, so a caller from a call still goes through the routing below.
        if (isfromCalling) {
            finish();
        }
        if (extras != null) {

            if (extras.containsKey("flow")) {
                String flow = extras.getString("flow");
                // A flow value that matches no branch ends with no result set and no navigation.
                if (flow.equalsIgnoreCase("fromBuyPack")) {
                    String id = extras.getString("packId");
                    String inAppId = extras.getString("inAppId");
                    // The pack id and in-app id go back to the caller in the result intent under
                    // code 101.
                    Intent intent = new Intent();
                    intent.putExtra("packId", id);
                    intent.putExtra("inAppId", inAppId);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    FirebaseAnalytics.getInstance(this).logEvent("Navigate_to_buy_pack", bundle);
                    setResult(101, intent);
                    finish();
                } else if (flow.equalsIgnoreCase("fromWhatsappCredit")) {
                    // Only the pack name is returned for the two credit flows; they differ by
                    // result code, 201 or 202.
                    String name = extras.getString("packName");
                    Intent intent = new Intent();
                    intent.putExtra("packName", name);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    FirebaseAnalytics.getInstance(this).logEvent("Navigate_to_buy_pack", bundle);
                    setResult(201, intent);
                    finish();
                } else if (flow.equalsIgnoreCase("fromFBCredit")) {
                    String name = extras.getString("packName");
                    Intent intent = new Intent();
                    intent.putExtra("packName", name);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_to_buy_pack");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    FirebaseAnalytics.getInstance(this).logEvent("Navigate_to_buy_pack", bundle);
                    setResult(202, intent);
                    finish();
                } else if (flow.equalsIgnoreCase("fromFreeTrial")) {
                    // Free trial shares code 101 with the pack flow but returns an intent with no
                    // extras.
                    Intent intent = new Intent();
                    setResult(101, intent);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Registration_Done_for_free_trial");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                    FirebaseAnalytics.getInstance(this).logEvent("Navigate_to_free_trial", bundle);
                    finish();
                } else if (flow.equalsIgnoreCase("fromAvailCoupon")) {
                    Intent intent = new Intent();
                    setResult(104, intent);
                    finish();
                } else if (flow.equalsIgnoreCase("register")) {
                    goToCalloDashboard();
                } else if (flow.equalsIgnoreCase("fromCoupons")) {
                    Intent intent = new Intent();
                    setResult(205, intent);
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
     * NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, clearing this screen
     * and anything under it. The static flag is set before the start.
     */
    private void goToCalloDashboard() {
        logManager.logsForDebugging(TAG, "go to callo dashboard");
        Intent dialer = new Intent(this, HomeDashBoardActivity.class);
        dialer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MagicCallConstants.FROM_OTP_ACTIVATE_SCREEN = true;
        this.startActivity(dialer);
    }


    private void showOTPViewSnackbar() {
        edittext_otp.setCursorVisible(false);
        // Fills the code field with the stored OTP and hides its cursor.
        edittext_otp.setText(AppSharedPreferences.getInstance().getOTP());
        // The snackbar text is empty; its layout is stretched to fill the coordinator and a custom
        // view is inserted at index 0.
        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        CoordinatorLayout.LayoutParams parentParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        snackbarLayout.setLayoutParams(parentParams);
        snackbarLayout.setPadding(0, 0, 0, 0);
        View dialogview = getLayoutInflater().inflate(R.layout.otp_snackbar, null);
        TextView tv_otp_subtitle = dialogview.findViewById(R.id.tv_otpsubtitletext);
        tv_otp_subtitle.setText(AppSharedPreferences.getInstance().getOtpMessage());
        View otp_card_layout = dialogview.findViewById(R.id.otp_snackbar_cardview);
        // Tapping the card hides the keyboard and dismisses the snackbar early.
        otp_card_layout.setOnClickListener(v -> {
            edittext_otp.setCursorVisible(false);
            hideSoftKeyboard();
            snackbar.dismiss();
        });
        snackbarLayout.addView(dialogview, 0);
        // setDuration replaces LENGTH_INDEFINITE, so the snackbar hides after five seconds unless
        // the card is tapped first.
        snackbar.setDuration(5000);
        snackbar.show();

    }

    private void callRequestOTP() {
        JsonObject requestOTPJSON = new JsonObject();
        // Reads the number saved by requestOtp and Base64-encodes it; the vendor is always sent as
        // "other", whatever is stored.
        requestOTPJSON.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdn()));
        requestOTPJSON.addProperty("cc_code", countryCode);
        requestOTPJSON.addProperty("device_name", MagiccallUserManager.getInstance().getDeviceInfo());
        requestOTPJSON.addProperty("otpVendor", "other");

        // requestOtp already checked connectivity; a drop in between is caught here and the
        // indicator hidden.
        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "callRequestOTP" + " request: " + requestOTPJSON.toString());
            hitRequestOTP(requestOTPJSON);
        } else {
            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the block request; blockUserApi calls it at most once per screen, since the checkbox
     * stays disabled.
     */
    private void blockUser(JsonObject requestOTPJSON) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.blockUser(requestOTPJSON);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-2xx answers and empty bodies are ignored. A parsed answer shows its message,
                // if any, in an alert.
                if (response.isSuccessful() && response.body() != null) {
                    logManager.logsForDebugging(TAG, "blockUser" + " response: " + response.body());
                    String status = response.body().get("status").getAsString();
                    logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                    CalloGenericResposeParser parser = new CalloGenericResposeParser();
                    String res = response.body().toString();
                    CalloResponse cApp = parser.parseJSONResponse(RegistrationActivity.this, res);
                    if (status.equalsIgnoreCase("success")) {
                        if (cApp.getMessage() != null) {
                            AppHelper.getInstance().showAlertDialog(RegistrationActivity.this, cApp.getMessage());
                        }
                        FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Block_User_Success", null);
                        Branch.getInstance().userCompletedAction("Block_User_Success");
                    } else {
                        if (cApp.getMessage() != null) {
                            AppHelper.getInstance().showAlertDialog(RegistrationActivity.this, cApp.getMessage());
                        }
                        FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Block_User_Failed_Message_" + cApp.getMessage(), null);
                        Branch.getInstance().userCompletedAction("Block_User_Failed_Message_" + cApp.getMessage());
                    }

                }
            }

            // Transport errors are ignored; the checkbox is already locked, so nothing changes on
            // screen.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void hitRequestOTP(JsonObject requestOTPJSON) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.requestOtp(requestOTPJSON);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden on every HTTP answer, before any branch runs.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "requestOTP" + " response: " + response.body().toString());
                        String status = response.body().get("status").getAsString();
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        // With a "userId" field the answer is handled like an activation: a
                        // success completes registration without showing the code stage.
                        if (response.body().has("userId")) {
                            CalloActivateOTPParser parser = new CalloActivateOTPParser(RegistrationActivity.this);
                            String res = response.body().toString();
                            CalloResponse cApp = parser.parseJSONResponse(res);

                            if (status.equalsIgnoreCase("success")) {
                                Branch.getInstance().userCompletedAction("Request_OTP_Success");
                                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Success", null);
                                if (msisdn != null) {
                                    MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
                                    AppSharedPreferences.getInstance().setMsisdn(msisdn);
                                }
                                try {
                                    registrationSuccessful();
                                } catch (Exception e) {
                                    dismissProgressDialog();
                                    e.printStackTrace();
                                }
                            } else {
                                if(cApp.getMessage()!=null) {
                                    Branch.getInstance().userCompletedAction("Request_OTP_Failed_"+cApp.getMessage());
                                    FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed_"+cApp.getMessage(), null);
                                    Toast.makeText(RegistrationActivity.this, cApp.getMessage(), Toast.LENGTH_SHORT).show();
                                }else{
                                    Branch.getInstance().userCompletedAction("Request_OTP_Failed");
                                    FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed", null);
                                    Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                                }

                                dismissProgressDialog();
                            }
                        } else {

                            // Without "userId", a success switches to the code-entry stage. The
                            // success events fire only when the parser found a message.
                            CalloGenericResposeParser parser = new CalloGenericResposeParser();
                            String res = response.body().toString();
                            CalloResponse cApp = parser.parseJSONResponse(RegistrationActivity.this, res);

                            if (status.equalsIgnoreCase("success")) {
                                if (cApp.getMessage() != null) {
                                    FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Success", null);
                                    Branch.getInstance().userCompletedAction("Request_OTP_Success");
                                }

                                requestOTPSuccessful();
                            } else {
                               // A "failed" status with a "reason" field shows that text; other
                               // failures show the generic error. The parser's message still names
                               // the analytics events.
                               if(status.equalsIgnoreCase("failed")){
                                    if(response.body().has("reason")){
                                        String message = response.body().get("reason").getAsString();
                                        dismissProgressDialog();
                                        AppHelper.getInstance().showAlertDialog(RegistrationActivity.this, message);
                                    }else{
                                        AppHelper.getInstance().showAlertDialog(RegistrationActivity.this, getString(R.string.error_generic));
                                    }
                                }else{
                                    AppHelper.getInstance().showAlertDialog(RegistrationActivity.this, getString(R.string.error_generic));
                                }

                                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed_Message_" + cApp.getMessage(), null);
                                Branch.getInstance().userCompletedAction("Request_OTP_Failed_Message_" + cApp.getMessage());
                            }
                        }
                    }
                } else {
                    // Non-2xx answers log the HTTP code and show the generic error toast.
                    FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed_Status_failure", null);
                    Branch.getInstance().userCompletedAction("Request_OTP_Failed_Status_failure");
                    logManager.logsForDebugging(TAG, "requestOTP response: failed" + response.code());
                    Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failure hides the indicator, logs the throwable's message and shows
                // the generic error.
                dismissProgressDialog();
                logManager.logsForDebugging(TAG, "requestOTP response: onFailure" + t.getMessage());
                Branch.getInstance().userCompletedAction("Request_OTP_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(RegistrationActivity.this).logEvent("Request_OTP_Failed_" + t.getMessage(), null);
                Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
