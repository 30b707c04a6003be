/*
 * Collects a contact query (e-mail, message and, in some purchase flows, a payment id) and posts
 * it as JSON through the Retrofit ApiInterface.sendQuery call. The intent extras fromPacks,
 * fromPaytm and txnId decide which fields are shown and whether the payment id must be given. Text
 * watchers on the inputs enable or disable the submit button as fields fill, by attaching or
 * removing this activity as its click listener. A debounced click runs hitContactUsApi, which
 * validates the fields in order; callsubmitFeedback then builds the payload, and hitSubmitFeedback
 * sends it and shows the server reply through ShowInAppMessage.
 */
package com.garbeza.magiccall.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.Utils.ShowInAppMessage;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The submit button counts as enabled when this object is its click listener; the watchers switch
 * its state by setting or clearing the listener and swapping its background, not by calling
 * setEnabled.
 */
public class QueryActivity extends Activity implements View.OnClickListener {


    private AppCompatEditText et_emailId;
    private EditText et_message;
    private Button button_submit;
    private CallOBaseUtils mCalloOBaseUtils;
    private TextView tv_message_count;
    private AppCompatTextView tv_emailId_count, tv_mobile_num;
    /**
     * Filled in by hitContactUsApi once the payment id passes validation; callsubmitFeedback reads
     * gpa_id only when fromGpaPacks is set.
     */
    private String mobile_num, gpa_id;
    private AppCompatEditText et_gpayid;
    private FrameLayout uiFl_dottedpb;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Stays null until hitContactUsApi compiles EMAIL_PATTERN, so validate needs that method to
     * have run first.
     */
    private Pattern pattern;
    /**
     * Set true after a valid payment id, and never reset afterwards, so any later submit from this
     * instance also carries the mobilenum, gpaid and txnId fields.
     */
    private boolean fromGpaPacks;
    private boolean fromPacks = false;
    private boolean fromPaytm = false;
    /**
     * Stays "" unless the intent carries a txnId extra; it is sent only with the payment-id
     * fields.
     */
    private String txnId = "";
    private DebugLogManager logManager;
    private final String TAG = "QueryActivity::";

    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs;

    public QueryActivity() {
        mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.Companion.getInstance();
    }

    /**
     * Time of the last accepted submit in elapsedRealtime milliseconds, used by onClick to drop
     * repeat taps.
     */
    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before the UI is built, because the submit path later uses it for
        // its message dialog.
        initVariables();
        initGUI();
    }


    private void initVariables() {
        mCalloOBaseUtils = new CallOBaseUtils();

    }

    private void initGUI() {
        // The layout has to be inflated before any findViewById call below, or those lookups
        // return null.
        setContentView(R.layout.activity_contact_us);
        ExtensionsKt.setStatusBarColor(this);
        // Each flag keeps its field default (false, or "" for txnId) when its extra is absent.
        if (getIntent().hasExtra("fromPacks")) {
            fromPacks = getIntent().getBooleanExtra("fromPacks", false);
        }
        if (getIntent().hasExtra("fromPaytm")) {
            fromPaytm = getIntent().getBooleanExtra("fromPaytm", false);
        }
        if (getIntent().hasExtra("txnId")) {
            txnId = getIntent().getStringExtra("txnId");
        }

        ((TextView) findViewById(R.id.toolbar).findViewById(R.id.toolbar_title)).setText(getString(R.string.contact_us));
        findViewById(R.id.toolbar).findViewById(R.id.back_button).setOnClickListener((v) -> finish());
        uiFl_dottedpb = findViewById(R.id.activity_queryFrame_layout);
        logManager = DebugLogManager.getInstance();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Contact_us_opened", null);
        // Registers this instance under the "QueryActivity" key in MyAppContext.
        MyAppContext.setInstance("QueryActivity",this);
        button_submit = findViewById(R.id.btn_submit);

        et_emailId = findViewById(R.id.et_email_id);
        et_message = findViewById(R.id.et_message);

        TextInputLayout mTextInputLayout = findViewById(R.id.input_layout_gpay_id);
        tv_mobile_num = findViewById(R.id.et_mobile_num);
        et_gpayid = findViewById(R.id.et_gpay_id);
        String caps = getResources().getString(R.string.gpayidmandatory);
        // API 24 and up use the flag-taking fromHtml; older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            et_gpayid.setHint(Html.fromHtml(caps,  Html.FROM_HTML_MODE_COMPACT));
        } else {

            et_gpayid.setHint(Html.fromHtml(caps));

        }

        AppCompatTextView gpaidlink = findViewById(R.id.tv_wheretofindgpayid);
        tv_mobile_num.setText(SharedPrefs.Companion.getInstance(this).getMsisdnWithDialCode());
        tv_emailId_count = findViewById(R.id.text_email_count);
        tv_message_count = findViewById(R.id.text_message_count);


        // fromPacks shows the payment-id input and its help link; adding fromPaytm hides them
        // again along with the mobile number, and without fromPacks all three are hidden.
        if (fromPacks) {
            mTextInputLayout.setVisibility(View.VISIBLE);
            gpaidlink.setVisibility(View.VISIBLE);
            // LinkMovementMethod makes links inside the help text respond to taps.
            gpaidlink.setMovementMethod(LinkMovementMethod.getInstance());

            if(fromPaytm){
                tv_mobile_num.setVisibility(View.GONE);
                mTextInputLayout.setVisibility(View.GONE);
                gpaidlink.setVisibility(View.GONE);
            }

        } else {
            tv_mobile_num.setVisibility(View.GONE);
            mTextInputLayout.setVisibility(View.GONE);
            gpaidlink.setVisibility(View.GONE);

        }

        // setFilters replaces any existing filters; these caps of 50 and 500 match the counters
        // shown as "n of 50" and "n / 500".
        et_emailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        initCountUpdators();
        setClickListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initCountUpdators() {
        // A hardware Enter key moves focus to the message box; soft-keyboard actions arrive with a
        // null event and return false, so they get default handling.
        et_emailId.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null) { // check for "enter" event
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    et_message.requestFocus();
                    return true;
                }
            }
            return false;
        });

        et_gpayid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires non-empty e-mail and message; with fromPacks an empty payment id leaves
                // the button as it was, since that branch has no else.
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                    button_submit.setOnClickListener(null);
                } else {
                    if (fromPacks) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                            button_submit.setOnClickListener(QueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                        button_submit.setOnClickListener(QueryActivity.this);
                    }

                }
            }
        });


        et_emailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the 12th character updates the counter to "12 of 50".
                int s1 = s.length();
                tv_emailId_count.setText((s1) + " of 50");
                // onTextChanged runs before afterTextChanged on each edit, so the later check in
                // afterTextChanged decides the final button state.
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                    button_submit.setOnClickListener(null);
                } else {
                    if (fromPacks) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                            button_submit.setOnClickListener(QueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                        button_submit.setOnClickListener(QueryActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                    button_submit.setOnClickListener(null);
                } else {
                    // Unlike the check just above, the payment id is needed here only when
                    // fromPaytm is false, so in the Paytm flow an e-mail edit can enable the
                    // button with no payment id.
                    if (fromPacks && !fromPaytm) {
                        if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                            button_submit.setOnClickListener(QueryActivity.this);
                        }
                    } else {
                        button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                        button_submit.setOnClickListener(QueryActivity.this);
                    }
                }
            }
        });


        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int s1 = s.length();
                tv_message_count.setText((s1) + " / 500");
                // The message watchers need only e-mail and message text; they do not look at the
                // payment-id contents.
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                    button_submit.setOnClickListener(null);
                } else {
                    Objects.requireNonNull(et_gpayid.getText()).toString();
                    button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                    button_submit.setOnClickListener(QueryActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() || et_message.getText().toString().isEmpty()) {
                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                    button_submit.setOnClickListener(null);
                } else {
                    Objects.requireNonNull(et_gpayid.getText()).toString();
                    button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                    button_submit.setOnClickListener(QueryActivity.this);
                }
            }
        });


        // Keep the parent from stealing touches while the message box is used, except on scroll
        et_message.setOnTouchListener((v, event) -> {
            // Asked on every event, so the parent stays out of touch handling until an
            // ACTION_SCROLL releases it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_BUTTON_PRESS:
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et_message, InputMethodManager.SHOW_IMPLICIT);
                    break;
                case MotionEvent.ACTION_SCROLL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
            // Returning false lets the EditText handle the touch itself, so cursor placement and
            // text scrolling keep working.
            return false;
        });
    }

    @Override
    public void onClick(View view) {

        // Only the submit button is given this listener in this class; any other view reaching
        // here closes the screen.
        switch (view.getId()) {
            case R.id.btn_submit:

                // Example: taps at 10000 ms and 11500 ms are 1500 ms apart, under 2000, so the
                // second is ignored; the time is recorded only for accepted taps.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Without connectivity the tap does nothing and logs no event, though it still
                // counts toward the two-second window.
                if (NewUtils.Companion.getNewUtils().checkInternetConnectivity(QueryActivity.this)) {

                    hitContactUsApi();
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("Contact_us_submit_click", null);
                }
                break;
            default:
                finish();
        }

    }


    /**
     * Validate an e-mail address with the e-mail regular expression
     *
     * @param email text for validation
     * @return true if valid, false otherwise
     */
    public boolean validate(final String email) {
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Example: "GPA.1234-5678-9012-34567" passes, as it starts with "GPA.", contains "-" and has
     * 24 characters, at least the 22 needed.
     */
    public boolean validateGPAid(final String gpaid) {

        return ((!gpaid.isEmpty()) && (gpaid.startsWith("GPA.")) && (gpaid.contains("-")) && gpaid.length() >= 22);

    }


    /**
     * Checks connectivity again, then validates e-mail, message and payment id in that order,
     * stopping at the first failure and sending nothing.
     */
    private void hitContactUsApi() {

        if (NewUtils.Companion.getNewUtils().checkInternetConnectivity(QueryActivity.this)) {
            // Compiled here on each attempt so that validate has a pattern to match against.
            pattern = Pattern.compile(EMAIL_PATTERN);
            if (Objects.requireNonNull(et_emailId.getText()).toString().contentEquals("") || !validate(et_emailId.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.invalid_email_id), Toast.LENGTH_SHORT).show();
                et_emailId.setError(getString(R.string.invalid_email_id));
                et_emailId.requestFocus();
                et_emailId.setCursorVisible(true);
                // Marks the field with an error, focuses it and shows the cursor so the user can
                // correct it directly.
                et_emailId.setBackgroundResource(R.drawable.edit_text_bottomborder);
            } else {
                if (et_message.getText().toString().contentEquals("")) {
                    mCalloOBaseUtils.showCustomAlertDialog(getResources().getString(R.string.invalid_message), QueryActivity.this, QueryActivity.this);
                } else {
                    // The payment id is checked only in the packs flow without Paytm; every other
                    // flow goes straight to sending.
                    if (fromPacks && !fromPaytm) {
                        if (Objects.requireNonNull(et_gpayid.getText()).toString().contentEquals("") || !validateGPAid(et_gpayid.getText().toString())) {
                            Toast.makeText(this, getResources().getString(R.string.invalid_gpaid), Toast.LENGTH_SHORT).show();
                            et_gpayid.setError(getString(R.string.invalid_gpaid));
                            et_gpayid.requestFocus();
                            et_gpayid.setCursorVisible(true);
                            et_gpayid.setBackgroundResource(R.drawable.edit_text_bottomborder);

                        } else {
                            mobile_num = Objects.requireNonNull(tv_mobile_num.getText()).toString();
                            gpa_id = Objects.requireNonNull(et_gpayid.getText()).toString();

                            fromGpaPacks = true;


                            callsubmitFeedback();
                        }
                    } else {
                        callsubmitFeedback();
                    }
                }
            }
        }
    }


    /*
     * Touch outside Text fields to dismiss Keyboard
     *
     * */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        et_emailId.setCursorVisible(false);
        et_message.setCursorVisible(false);

        CallOBaseUtils.hideSoftKeyboard(QueryActivity.this);
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The progress overlay shown first is removed by every path of the response callbacks in
     * hitSubmitFeedback.
     */
    private void callsubmitFeedback() {

        AppHelper.getInstance().showDottedProgressBar(uiFl_dottedpb);
        JsonObject jsonObject = new JsonObject();
        // All three values are read from SharedPrefs on each submit, not taken from the input
        // fields.
        String msisdn = SharedPrefs.Companion.getInstance(this).getMsisdnWithDialCode();
        String user_id = SharedPrefs.Companion.getInstance(this).getUserId();
        String calling_code = SharedPrefs.Companion.getInstance(this).getCallingCode();
        jsonObject.addProperty("email", et_emailId.getText().toString());
        // The msisdn goes out Base64-encoded through AppHelper; userId and calling_code are sent
        // as stored.
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
        jsonObject.addProperty("userId", user_id);
        jsonObject.addProperty("calling_code", calling_code);
        jsonObject.addProperty("query", et_message.getText().toString());

        if (fromGpaPacks) {
            // mobilenum carries the same encoded SharedPrefs msisdn as the msisdn field, not the
            // text of tv_mobile_num.
            jsonObject.addProperty("mobilenum", AppHelper.getInstance().convertStringtoBase64(msisdn));
            jsonObject.addProperty("gpaid", gpa_id);
            jsonObject.addProperty("txnId", txnId);
        }

        hitSubmitFeedback(jsonObject);
    }


    private void hitSubmitFeedback(JsonObject jsonObject) {

        // Builds the request from ApiClient's Retrofit client; enqueue sends it asynchronously,
        // and on Android Retrofit runs the callback on the main thread, so it may touch views.
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).sendQuery(jsonObject);
        // The logged request holds the e-mail and query text as well as the encoded msisdn.
        logManager.logsForDebugging(TAG, "hitSubmitFeedback request: " + jsonObject.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedpb);

                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "contactQueryApi response: " + response.body());
                        // status must be present in a successful body; statusCode defaults to "-1"
                        // and infoText to "" when missing.
                        final String status = (response.body()).get("status").getAsString();
                        String statusCode;
                        String infoText = "";
                        if (response.body().has("statusCode")) {
                            // JsonElement.toString returns the JSON text of the value, so a
                            // numeric 5 becomes "5", which Integer.parseInt later accepts.
                            statusCode = (response.body()).get("statusCode").toString();
                        } else {
                            statusCode = "-1";
                        }
                        if (response.body().has("infoText")) {
                            infoText = (response.body()).get("infoText").toString();
                        }
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        // A status other than "success" shows no message, and the overlay has
                        // already been dismissed above.
                        if (status.equalsIgnoreCase("success")) {
                            try {
                                // "-1" means no statusCode arrived, so the reply uses code 2 with
                                // no click action; otherwise the server's code is shown, and
                                // tapping OK closes the screen.
                                if (statusCode.equals("-1")) {
                                    new ShowInAppMessage(QueryActivity.this, 2, null, true, false, null, null, getString(R.string.ok), null, infoText).displayInAppMessage();
                                } else {
                                    View.OnClickListener clickListener = view -> {
                                        finish();
                                    };
                                    // The hex literal is a negative int; String.valueOf and
                                    // parseInt round-trip it to the same value, which is passed as
                                    // the color argument.
                                    int colorCode = Integer.parseInt(String.valueOf(0xFF4475D9));
                                    new ShowInAppMessage(QueryActivity.this, Integer.parseInt(statusCode), clickListener, false, false, null, null, getString(R.string.ok), colorCode, infoText).displayInAppMessage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedpb);
                                new ShowInAppMessage(QueryActivity.this, 9, view -> {
                                    finish();
                                }, true, false, null, null, QueryActivity.this.getString(R.string.ok), null, "").displayInAppMessage();
                            }
                        }
                    } else {

                        // A successful response with an empty body also shows code 9 and closes
                        // the screen on OK.
                        AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedpb);
                        int colorCode = Integer.parseInt(String.valueOf(0xFF4475D9));
                        new ShowInAppMessage(QueryActivity.this, 9, view -> {
                            finish();
                        }, false, false, null, null, QueryActivity.this.getString(R.string.ok), colorCode, "").displayInAppMessage();
                    }
                } else {
                    // When the unsuccessful response has no body or no statusCode, code 18 is
                    // used, the same code onFailure shows.
                    String statusCode;
                    String infoText = "";
                    if (response != null && response.body() != null) {
                        if (response.body().has("statusCode")) {
                            statusCode = (response.body()).get("statusCode").toString();
                        } else {
                            statusCode = "18";
                        }
                        if (response.body().has("infoText")) {
                            infoText = (response.body()).get("infoText").toString();
                        }
                    } else {
                        statusCode = "18";
                    }
                    AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedpb);
                    new ShowInAppMessage(QueryActivity.this, Integer.parseInt(statusCode), null, true, false, null, null, QueryActivity.this.getString(R.string.ok), null, infoText).displayInAppMessage();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                AppHelper.getInstance().dismissDottedProgressBar(uiFl_dottedpb);
                new ShowInAppMessage(QueryActivity.this, 18, null, true, false, null, null, QueryActivity.this.getString(R.string.ok), null, "").displayInAppMessage();
            }
        });
    }


    private void setClickListeners() {

    }

}
