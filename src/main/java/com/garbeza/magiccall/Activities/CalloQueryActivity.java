/*
 * Shows a contact-us form where the user enters an email and a message, plus a GPay ID in the
 * packs flow, and sends them with CalloContactUsAsyncTask. Intent extras set fromPacks, fromPaytm
 * and txnId in initGUI, and these decide which fields are visible and which task constructor
 * hitContactUsApi uses. Text watchers turn the submit button on or off by attaching or removing
 * this activity as its click listener and recolouring it. A tap then runs the connectivity, email
 * and message checks before the task starts, and apiResponse turns a result string into a dialog.
 * A banner ad is loaded on resume when a preference flag allows it, and its container stays hidden
 * until the ad arrives.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.AsyncTask.CalloContactUsAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

import io.branch.referral.Branch;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so a single onClick serves the submit button, the back button
 * and backLayout, told apart by view id.
 */
public class CalloQueryActivity extends Activity implements View.OnClickListener {


    CallOBaseUtils mCalloOBaseUtils;
    Button button_submit;
    AppCompatEditText et_emailId;
    EditText et_message;
    LinearLayout backLayout;
    /**
     * Stays null until hitContactUsApi compiles EMAIL_PATTERN into it, so validate may only run
     * after that step.
     */
    private Pattern pattern;
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private AppCompatTextView tv_mobile_num, tv_emailId_count;
    private TextView tv_message_count;
    private AdView mAdView;
    /**
     * Set only in onAdLoaded, so onResume stops requesting new ads once one has loaded, and
     * retries on each resume until then.
     */
    private boolean isAdLoaded = false;
    private AdRequest adRequest;
    private DebugLogManager logManager;
    /**
     * fromPacks, fromPaytm and txnId keep these defaults unless the launching intent carries the
     * matching extra.
     */
    private boolean fromPacks = false;
    private boolean fromPaytm = false;
    private String txnId = "";
    private AppCompatEditText et_gpayid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initGUI();
    }

    private void initVariables() {
        mCalloOBaseUtils = new CallOBaseUtils();
    }

    private void initGUI() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callo_query_layout);

        // The hasExtra checks leave the field defaults in place when the caller sends no extras.
        if (getIntent().hasExtra("fromPacks")) {
            fromPacks = getIntent().getBooleanExtra("fromPacks", false);
        }
        if (getIntent().hasExtra("fromPaytm")) {
            fromPaytm = getIntent().getBooleanExtra("fromPaytm", false);
        }
        if (getIntent().hasExtra("txnId")) {
            txnId = getIntent().getStringExtra("txnId");
        }

        logManager = DebugLogManager.getInstance();
        CalloApp.getFirebaseAnalytics().logEvent("Contact_us_opened", null);
        Branch.getInstance().userCompletedAction("Contact_us_opened");
        MyAppContext.setInstance("CalloQueryActivity", this);
        button_submit = findViewById(R.id.btn_submit);
        et_emailId = findViewById(R.id.et_email_id);
        et_message = findViewById(R.id.et_message);
        TextInputLayout input_layout_gpay_id = findViewById(R.id.input_layout_gpay_id);
        tv_mobile_num = findViewById(R.id.et_mobile_num);
        et_gpayid = findViewById(R.id.et_gpay_id);
        AppCompatTextView tv_wheretofindgpayid = findViewById(R.id.tv_wheretofindgpayid);
        tv_mobile_num.setText(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus());
        tv_emailId_count = findViewById(R.id.text_email_count);
        tv_message_count = findViewById(R.id.text_message_count);

        // Visibility matrix: fromPacks without fromPaytm shows the GPay ID field and its help link
        // and leaves the mobile number as the layout defines it; fromPacks with fromPaytm, or no
        // fromPacks, hides all three.
        if (fromPacks) {
            input_layout_gpay_id.setVisibility(View.VISIBLE);
            tv_wheretofindgpayid.setVisibility(View.VISIBLE);
            // LinkMovementMethod makes links inside the help text respond to taps.
            tv_wheretofindgpayid.setMovementMethod(LinkMovementMethod.getInstance());

            if (fromPaytm) {
                tv_mobile_num.setVisibility(View.GONE);
                input_layout_gpay_id.setVisibility(View.GONE);
                tv_wheretofindgpayid.setVisibility(View.GONE);
            }
        } else {
            tv_mobile_num.setVisibility(View.GONE);
            input_layout_gpay_id.setVisibility(View.GONE);
            tv_wheretofindgpayid.setVisibility(View.GONE);
        }

        backLayout = findViewById(R.id.backLayout);
        // These limits match the counters the watchers show, "n of 50" for the email and "n / 500"
        // for the message.
        et_emailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        mAdView = findViewById(R.id.adView);
        // The ad container starts hidden, and only the onAdLoaded callback in loadAd makes it
        // visible.
        findViewById(R.id.ad_layout).setVisibility(View.GONE);
        TextView tvNoAds = findViewById(R.id.tv_no_ads);

        // The banner text shows only when the stored value is non-null, non-empty and not the
        // literal "null" in any letter case; otherwise it is hidden.
        if (AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText") != null
                && !AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText").isEmpty()
                && !AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText").equalsIgnoreCase("null")) {
            tvNoAds.setVisibility(View.VISIBLE);
            tvNoAds.setText(AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText"));

            // Tapping the text opens RechargeActivity and logs an analytics event; this activity
            // stays on the back stack.
            tvNoAds.setOnClickListener(view -> {
                Intent i_packs_screen = new Intent(this, RechargeActivity.class);
                startActivity(i_packs_screen);
                CalloApp.getFirebaseAnalytics().logEvent("No_Ads_ContactUs_Click", null);
            });

        } else {
            tvNoAds.setVisibility(View.GONE);
        }

        initCountUpdators();
        setClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The showBannerAd flag is read on every resume, so turning it off hides the ad container
        // even after an ad has loaded.
        if (AppSharedPreferences.getInstance().getBoolValueForKey(CalloApp.getContext(), "showBannerAd")) {
            if (!isAdLoaded) {
                initAd();
            }
        } else {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AdView's resources along with the activity; mAdView is null only if initGUI
        // did not reach its lookup.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    private void setClickListeners() {
        findViewById(R.id.query_back_button).setOnClickListener(this);
        // Both back views fall into the else branch of onClick, which calls finish.
        backLayout.setOnClickListener(this);
    }

    private void initCountUpdators() {
        // Only an Enter key event moves focus to the message box and consumes it; IME actions that
        // arrive with a null event return false so the default handling runs.
        et_emailId.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                return false;
            } else {
                et_message.requestFocus();
                return true;
            }
        });

        // When fromPacks is set and the GPay ID is empty, neither branch below runs, so the button
        // keeps whatever state it had before.
        et_gpayid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Objects.requireNonNull throws if the email field returns null text; an empty
                // email or message removes the click listener, so taps do nothing, and greys the
                // button.
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                } else {
                    if (fromPacks) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.color.colorheaderOrange);
                            button_submit.setOnClickListener(CalloQueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.color.colorheaderOrange);
                        button_submit.setOnClickListener(CalloQueryActivity.this);
                    }
                }
            }
        });

        et_emailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, 12 typed characters show "12 of 50".
                String count = charSequence.length() + " of 50";
                tv_emailId_count.setText(count);
                // Both onTextChanged and afterTextChanged repeat the same check, so the button
                // state follows every edit of the email.
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                } else {
                    if (fromPacks) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.color.colorheaderOrange);
                            button_submit.setOnClickListener(CalloQueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.color.colorheaderOrange);
                        button_submit.setOnClickListener(CalloQueryActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                } else {
                    if (fromPacks) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.color.colorheaderOrange);
                            button_submit.setOnClickListener(CalloQueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.color.colorheaderOrange);
                        button_submit.setOnClickListener(CalloQueryActivity.this);
                    }
                }
            }
        });
        // Unlike the email and GPay watchers, this one ignores fromPacks and the GPay ID, so a
        // non-empty email and message enable submit even in the packs flow.
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, 37 characters show "37 / 500".
                String count = charSequence.length() + " / 500";
                tv_message_count.setText(count);
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                } else {
                    button_submit.setBackgroundResource(R.color.colorheaderOrange);
                    button_submit.setOnClickListener(CalloQueryActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                } else {
                    button_submit.setBackgroundResource(R.color.colorheaderOrange);
                    button_submit.setOnClickListener(CalloQueryActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only btn_submit triggers sending and the two analytics events; any other registered
        // view, meaning the back button or backLayout, closes the screen.
        if (view.getId() == R.id.btn_submit) {
            hitContactUsApi();
            CalloApp.getFirebaseAnalytics().logEvent("Contact_us_submit_click", null);
            Branch.getInstance().userCompletedAction("Contact_us_submit_click");

        } else {
            finish();
        }

    }

    /*
    email validation
     */

    public boolean validate(final String email) {

        // matches requires the whole string to fit EMAIL_PATTERN, so trailing spaces make an
        // address invalid.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    private void hitContactUsApi() {
        // Checks run in this order: connectivity, then a non-empty email that matches the pattern,
        // then a non-empty message; the first failure shows its own toast or dialog and nothing is
        // sent.
        if (CallOBaseUtils.isInternetOn()) {
            /**Email Id Validation**/
            pattern = Pattern.compile(EMAIL_PATTERN);
            // The empty check comes first, so validate never sees an empty string here.
            if (!Objects.requireNonNull(et_emailId.getText()).toString().contentEquals("") && validate(et_emailId.getText().toString())) {
                /**Message validation **/
                if (!et_message.getText().toString().contentEquals("")) {
                    // Only fromPacks without fromPaytm sends the mobile number, GPay ID, txnId and
                    // the true flag; every other case uses the constructor taking just the email
                    // and message.
                    if (fromPacks) {
                        if (!fromPaytm) {
                            new CalloContactUsAsyncTask(CalloQueryActivity.this, et_emailId.getText().toString(), et_message.getText().toString(), tv_mobile_num.getText().toString(), et_gpayid.getText().toString(), txnId, true).execute();
                        } else {
                            new CalloContactUsAsyncTask(CalloQueryActivity.this, et_emailId.getText().toString(), et_message.getText().toString()).execute();
                        }
                    } else {
                        new CalloContactUsAsyncTask(CalloQueryActivity.this, et_emailId.getText().toString(), et_message.getText().toString()).execute();
                    }
                } else
                    mCalloOBaseUtils.showCustomAlertDialog(getResources().getString(R.string.invalid_message), CalloQueryActivity.this);
            } else
                Toast.makeText(CalloQueryActivity.this, getResources().getString(R.string.invalid_email_id), Toast.LENGTH_SHORT).show();

        } else
            Toast.makeText(CalloQueryActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

    }

    /**
     * A non-null result other than "error" (any case) is shown verbatim; null or "error" shows the
     * generic query_error_message text instead.
     */
    public void apiResponse(String string) {
        if (string != null && !string.equalsIgnoreCase("error"))
            mCalloOBaseUtils.showCustomAlertDialog(string, CalloQueryActivity.this);
        else if (string == null)
            mCalloOBaseUtils.showCustomAlertDialog(getResources().getString(R.string.query_error_message), CalloQueryActivity.this);
        else
            mCalloOBaseUtils.showCustomAlertDialog(getResources().getString(R.string.query_error_message), CalloQueryActivity.this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed, such as taps on empty space; it hides
        // both cursors and the keyboard and returns true to consume the event.
        et_emailId.setCursorVisible(false);
        et_message.setCursorVisible(false);
        CallOBaseUtils.hideSoftKeyboard(CalloQueryActivity.this);
        return true;
    }

    /**
     * Stores a default AdRequest in adRequest, which loadAd then passes to the AdView.
     */
    private void initAd() {
        if (CalloApp.isTestAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        loadAd();
    }

    private void loadAd() {
        logManager.logsForDebugging("CalloQueryActivity::", "check-load AD");
        // The listener is attached before loadAd so that onAdLoaded can show the container and set
        // isAdLoaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (findViewById(R.id.ad_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                }
                isAdLoaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog shown by a validation failure or by apiResponse whenever the screen
        // pauses.
        mCalloOBaseUtils.dismissCustomAlert();
    }


}
