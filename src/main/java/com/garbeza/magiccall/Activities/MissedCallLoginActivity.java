/*
 * Runs a phone-number login screen: the user picks a country from a flag spinner, types a number
 * and taps verify, and the screen then confirms the number, shows a countdown dialog, and reacts
 * to results reported back through its public callbacks. The chosen calling code is saved to
 * AppSharedPreferences as soon as the spinner selects it, and the number is saved when verify is
 * tapped; requestOtp later reads both back from there rather than from the views. Two dialogs are
 * shared across methods: progressDialog, the cancellable countdown that is nulled on dismissal and
 * rebuilt on demand, and customProgressDialog, the busy indicator shown around each network task
 * and dismissed by the navigation callbacks. After two reported failures, verify skips the
 * confirmation and requests an OTP through the "other" vendor directly.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

import com.garbeza.magiccall.Adapter.CountryFlagCustomAdapter;
import com.garbeza.magiccall.AsyncTask.ActivateOTPAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostOTPAsyncTask;
import com.garbeza.magiccall.Dialogs.CustomCancellableDialog;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.ProgressDialogCustom;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class MissedCallLoginActivity extends Activity{
    private TextView uitv_voiceotp, uitv_smsotp;
    private AutofitTextView uitv_enter_no;
    private EditText ui_etregisteredno;
    private AutofitTextView uitv_verify;
    private Spinner   country_flags_spinner;
    private LinearLayout ui_ll_otheroptions;
    private TextView uitvor;
    private TextView uitv_countrycode;
    /**
     * countryCode is set only by the spinner's selection listener and is what onMissCallSuccess
     * sends; msisdn is captured again on each verify tap.
     */
    private String countryCode, msisdn;
    private Typeface typeface_semibold;
    private Typeface typeface_medium;
    /**
     * Busy indicator shown for the duration of each OTP request or activation; it is created once
     * in uiInitialize and never set to null.
     */
    private ProgressDialogCustom customProgressDialog;
    private DebugLogManager logManager;
    private String TAG = "MissedCallLoginActivity::";
    /**
     * Incremented once per onMissCallFailed call and never reset here; at 2 or more, the verify
     * button bypasses the confirmation dialog.
     */
    private int retryCount = 0;
    /**
     * Countdown dialog for the missed-call attempt. It can be null after dismissVerifyDialog or
     * onDestroy, so each path that shows it first rebuilds it when null.
     */
    private CustomCancellableDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which uiInitialize calls
        // afterwards; requesting one later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.logManager = DebugLogManager.getInstance();
        MyAppContext.setInstance("MissedCallLoginActivity", this);
        uiInitialize();
    }

    private void uiInitialize(){
        setContentView(R.layout.missedcall_login_layout);
        progressDialog = new CustomCancellableDialog(MissedCallLoginActivity.this);
        customProgressDialog = new ProgressDialogCustom(MissedCallLoginActivity.this);
        typeface_medium = ResourcesCompat.getFont(this, R.font.sf_pro_textmedium);
        typeface_semibold = ResourcesCompat.getFont(this, R.font.sf_pro_text_semibold);
        // The adapter below receives a copy of this list in the same order, so a spinner position
        // indexes both the adapter and country_list in the listener.
        final ArrayList<CalloCountry> country_list = MagiccallUserManager.getInstance().getCountries("countries.json");
        country_flags_spinner = findViewById(R.id.flags_spinner);
        uitv_enter_no = findViewById(R.id.tv_enter_no);
        ui_etregisteredno = findViewById(R.id.editTextRegisterdNo);
        uitv_countrycode = findViewById(R.id.uitvcountry_code);
        uitv_verify = findViewById(R.id.tv_verifynumber);
        // Starts dimmed with no click listener; the text watcher below toggles this as the number
        // grows or shrinks.
        disableVerifyLayout();
        ui_ll_otheroptions  = findViewById(R.id.activity_missedcall_llotheroptions);
        // The voice and SMS alternatives stay hidden here, although setClickListeners still
        // attaches their listeners.
        ui_ll_otheroptions.setVisibility(View.GONE);
        uitv_voiceotp = findViewById(R.id.tv_voiceotp);
        uitv_smsotp = findViewById(R.id.tv_smsotp);
        uitvor = findViewById(R.id.activity_tvor);

        ui_etregisteredno.setTypeface(typeface_medium);
        uitv_enter_no.setTypeface(typeface_medium);
        uitv_countrycode.setTypeface(typeface_medium);
        uitv_verify.setTypeface(typeface_semibold);
        uitvor.setTypeface(typeface_medium);
        uitv_smsotp.setTypeface(typeface_semibold);
        uitv_voiceotp.setTypeface(typeface_semibold);

        // Prefers the calling code saved by an earlier spinner selection and falls back to the
        // user manager's code without a plus when none is stored or it is empty.
        String country_code = AppSharedPreferences.getInstance().getCallingCode();
        if(country_code == null || country_code.equalsIgnoreCase("")){
            country_code = MagiccallUserManager.getInstance().getCountryCodeWithoutPlus();
        }
        logManager.logsForDebugging(TAG,"set country_calling_code : " +country_code);

        CountryFlagCustomAdapter adapter = new CountryFlagCustomAdapter(MissedCallLoginActivity.this,R.layout.callo_country_spinner_row,new ArrayList<>(country_list));
        country_flags_spinner.setAdapter(adapter);

        // Maps the calling code to a country name, which is then matched case-insensitively
        // against each entry; the loop has no break, so with duplicate names the last match wins,
        // and with no match the spinner keeps its default position.
        final String selected_code = MagiccallUserManager.getInstance().getCountryNamebycode.get(country_code);

        for(int position=0;position<country_list.size();position++) {
            if (country_list.get(position).getCountry_name().equalsIgnoreCase(selected_code)) {
                country_flags_spinner.setSelection(position);
            }
        }
        // Spinner reports its initial selection after layout as well as user picks, so the code
        // label, countryCode and the stored preference get filled in without a tap.
        country_flags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                CallOBaseUtils baseUtils = new CallOBaseUtils();
                baseUtils.hideSoftKeyboard(MissedCallLoginActivity.this);
                uitv_countrycode.setText(country_list.get(position).getCountry_code());
                countryCode = country_list.get(position).getCountry_code();
                // requestOtp reads this stored value through getCallingCode, so a selection change
                // takes effect for the next OTP request.
                AppSharedPreferences.getInstance().setCallingCode(countryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ui_etregisteredno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Four characters is the threshold: typing "5551" enables the button, deleting
                // back to "555" dims it and removes its listener again.
                if (editable.length() >= 4) {
                    enableVerifyLayout();
                }else{
                    disableVerifyLayout();
                }
            }
        });
        logManager.logsForDebugging("Selected Code"," : "+selected_code);
        setClickListeners();
    }

    /**
     * Restores full opacity and reattaches all three click listeners, not only the verify one; it
     * runs on every edit while the text is four or more characters long.
     */
    private void enableVerifyLayout(){
        uitv_verify.setAlpha(1);
        setClickListeners();
    }
    private void disableVerifyLayout() {
        uitv_verify.setAlpha((float) 0.6);
        uitv_verify.setOnClickListener(null);
    }

    /**
     * Counts the failure, closes the countdown dialog and offers the other login options; after
     * the second failure the next verify tap goes straight to an "other" OTP request.
     */
    public void onMissCallFailed(){
        retryCount++;
        dismissVerifyDialog();
        showLoginOptionAlert();
    }

    /**
     * Activation uses the spinner's countryCode and the number currently in the field, not the
     * copy stored on the verify tap.
     */
    public void onMissCallSuccess(){
        AppSharedPreferences.getInstance().setOtpVendor("missedCall");
        dismissVerifyDialog();
        goToDashboardActivity(countryCode, ui_etregisteredno.getText().toString());

    }

    /**
     * Finishing after starting the dashboard keeps this screen out of the back stack beneath it.
     */
    public void openDashboard(){
        dismissOTPDialog();
        startActivity(new Intent(MissedCallLoginActivity.this, HomeDashBoardActivity.class));
        finish();
    }

    public void dismissOTPDialog(){
        if(customProgressDialog != null){
            customProgressDialog.dismiss();
        }
    }

    /**
     * Only a dialog that is showing gets dismissed and nulled; one that is not showing is kept for
     * reuse.
     */
    private void dismissVerifyDialog(){
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    private void goToDashboardActivity(String countryCode, String msisdn){
        // Shown before the connectivity check, so online the activation task follows it, and
        // offline it is dismissed again at once.
        customProgressDialog.show();
        if(CallOBaseUtils.isInternetOn()) {
            new ActivateOTPAsyncTask(MissedCallLoginActivity.this, "1234",msisdn, countryCode).execute();
        } else {
            dismissOTPDialog();
            if(!isFinishing())
                Toast.makeText(MissedCallLoginActivity.this, getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show();
        }
    }

    private void setClickListeners() {
        uitv_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read and stored on each tap; requestOtp relies on this stored
                // value, so an OTP button tapped before any verify tap uses whatever number was
                // stored earlier.
                msisdn = ui_etregisteredno.getText().toString();
                AppSharedPreferences.getInstance().setMsisdn(msisdn);
                AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
                // Example: after two onMissCallFailed calls retryCount is 2, so this tap saves
                // "other" as the vendor and requests an OTP with no confirmation or countdown.
                if(retryCount >= 2){
                    AppSharedPreferences.getInstance().setValueForKey(MissedCallLoginActivity.this,"other","otpVendor");
                    requestOtp("other");
                }else {
                    CallOBaseUtils baseUtils = new CallOBaseUtils();
                    baseUtils.hideSoftKeyboard(MissedCallLoginActivity.this);
                    // OK in this confirmation starts the countdown dialog; Edit returns the cursor
                    // to the end of the number.
                    showloginActionAlert(MissedCallLoginActivity.this, getString(R.string.login_alert,ui_etregisteredno.getText()), getString(R.string.ok), getString(R.string.edit), 0);
                }
            }
        });
        uitv_voiceotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt when dismissVerifyDialog or onDestroy left it null.
                if (progressDialog == null) {
                    progressDialog = new CustomCancellableDialog(MissedCallLoginActivity.this);
                }
                progressDialog.show();
                requestOtp("voiceOTP");
            }
        });

        uitv_smsotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the voice handler, this one starts the request before the countdown
                // dialog is shown.
                requestOtp("other");
                if (progressDialog == null) {
                    progressDialog = new CustomCancellableDialog(MissedCallLoginActivity.this);
                }
                progressDialog.show();
            }
        });
    }

    /**
     * Reads number and calling code from preferences, not from the views, so both must already
     * have been stored by a verify tap and a spinner selection. Offline, the busy indicator shown
     * first is dismissed straight away and a toast appears unless the activity is finishing.
     */
    public void requestOtp(String otpVendor){
        logManager.logsForDebugging(TAG, "request otp");
        customProgressDialog.show();
        if(CallOBaseUtils.isInternetOn()) {
            new PostOTPAsyncTask(MissedCallLoginActivity.this,AppSharedPreferences.getInstance().getMsisdn(),AppSharedPreferences.getInstance().getCallingCode(),otpVendor).execute();
        } else {
            dismissOTPDialog();
            if(!isFinishing())
                Toast.makeText(MissedCallLoginActivity.this, getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show();
        }
    }

    public void openRegisterActivity(){
        Intent registerActivityIntent = new Intent(MissedCallLoginActivity.this, RegistrationActivity.class);
        // RegistrationActivity receives enterotp set to true; this activity is not finished, so it
        // stays in the back stack.
        registerActivityIntent.putExtra("enterotp",true);
        if(customProgressDialog != null){
            customProgressDialog.dismiss();
        }
        startActivity(registerActivityIntent);
    }

    public void openVoiceOtpActivity(){
        Intent voiceOtpActivity = new Intent(MissedCallLoginActivity.this, VoiceOTPActivity.class);
        if(customProgressDialog != null){
            customProgressDialog.dismiss();
        }
        startActivity(voiceOtpActivity);
    }

    /**
     * Consumes the back key by returning true, so pressing back does nothing on this screen; every
     * other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoginOptionAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.trouble_logging));
        builder.setCancelable(false);
        // Buttons depend on the stored login options: more than one gives call and SMS choices;
        // exactly one "voiceOTP" gives a call button; any other list, including an empty one,
        // gives an SMS button; null leaves only a cancel button.
        ArrayList<String> loginOptions = AppSharedPreferences.getInstance().getLoginOptions(this);
        if(loginOptions != null) {
            if (loginOptions.size() > 1) {
                builder.setNegativeButton(
                        getString(R.string.get_call),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AppSharedPreferences.getInstance().setOtpVendor("voiceOTP");
                                requestOtp("voiceOTP");
                                dialog.cancel();
                            }
                        });
                builder.setPositiveButton(
                        getString(R.string.get_sms),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AppSharedPreferences.getInstance().setValueForKey(MissedCallLoginActivity.this,"other","otpVendor");
                                requestOtp("other");
                                dialog.cancel();
                            }
                        });
            }else{
                    String btnText;
                    // Example: a single option "VoiceOTP" matches case-insensitively and picks the
                    // call button, while a single "sms" falls to the else branch.
                    if(loginOptions.size() == 1 && loginOptions.get(0).equalsIgnoreCase("voiceOTP")){
                        btnText = getString(R.string.get_call);
                        AppSharedPreferences.getInstance().setOtpVendor("voiceOTP");
                    }else{
                        AppSharedPreferences.getInstance().setOtpVendor("other");
                        btnText = getString(R.string.get_sms);
                    }
                    builder.setNegativeButton(
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.setPositiveButton(
                            btnText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The vendor is read back through getValueForKey with the
                                    // otpVendor key when the button is clicked, rather than
                                    // passing the value chosen above directly.
                                    requestOtp(AppSharedPreferences.getInstance().getValueForKey(MissedCallLoginActivity.this,"otpVendor"));
                                    dialog.cancel();
                                }
                            });
            }
        } else {
            // With no stored options the dialog offers only a cancel button and no request is
            // made.
            builder.setNegativeButton(getString(R.string.cancel), null);
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the countdown dialog's window from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showloginActionAlert(final Context context, final String message, final String posText, final String negText, final int retrycount) {
        // Posting to the main looper lets callers on any thread show this dialog; even from the
        // main thread it appears on a later pass of the loop.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
                // Not cancelable, so the user must pick confirm or edit to leave it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(posText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (progressDialog == null) {
                            progressDialog = new CustomCancellableDialog(MissedCallLoginActivity.this);

                        }
                        // The countdown starts before the dialog is shown; a dialog rebuilt after
                        // being nulled starts from a fresh instance.
                        progressDialog.startCountdown();
                        progressDialog.show();
                    }
                });
                dialogBuilder.setNegativeButton(negText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Moves the cursor to the end of the number so it can be corrected
                        // directly.
                        ui_etregisteredno.setSelection(ui_etregisteredno.getText().length());
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
    }
}
