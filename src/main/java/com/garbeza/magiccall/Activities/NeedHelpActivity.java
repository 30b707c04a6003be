/*
 * Shows a contact form for a payment transaction, prefilled from the launching intent's txnid,
 * paymentType and gpaid extras and from the stored mobile number, and posts it as JSON through
 * Retrofit. initGUI builds the screen and then calls initClickUpdates, whose text watchers turn
 * the submit button on or off by attaching this activity as its click listener or removing it.
 * When paymentType equals "paytm" (ignoring case), the gpay id is hidden and no longer required;
 * any other value, including none, requires it. onClick validates the input, then
 * callsubmitTxnFeedback checks connectivity, shows a shared progress dialog and hands the body to
 * hitSubmitTxnFeedback. Every branch of that call's callback dismisses the dialog, then shows a
 * thank-you dialog or an in-app message.
 */
package com.garbeza.magiccall.Activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.ProgressDialogCustom;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.Utils.ShowInAppMessage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The submit button counts as enabled only while this activity is its click listener. The watchers
 * set or clear that listener and swap the background; setEnabled is never used, so a disabled
 * button still receives taps but ignores them.
 */
public class NeedHelpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix passed to every logManager debug line written by this activity.
     */
    private  String TAG="NeedHelpActivity::";
    private AppCompatImageView ui_btn_back;

    /**
     * Filled once in initGUI from intent extras and left null when an extra is absent. A null
     * paymentType follows the non-paytm rules, because "paytm".equalsIgnoreCase(null) is false.
     */
    private String txnId,gpaid, paymentType;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Rebuilt by validate on each call, and read only there.
     */
    private Pattern pattern;
    private Button button_submit;
    private AppCompatEditText et_emailId,et_txnid,et_gpayid;
    private AppCompatEditText et_mobile_num;
    private EditText et_message;
    /**
     * Created lazily on the first submit that has connectivity, then reused for later submits; it
     * stays null until then, which dismissProgressDialog tolerates.
     */
    private ProgressDialogCustom progressDialogCustom;
    private DebugLogManager logManager;
    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs=FirebaseAnalyticsSendLogs.Companion.getInstance();
    public boolean validate(final String email) {
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGUI();
    }

    /**
     * setContentView must run before any findViewById call. The extras are read before the fields
     * they prefill. initClickUpdates runs last, so the setText calls made here fire no watcher,
     * and the submit button gets a listener only once the user edits a watched field.
     */
    private void initGUI() {
        setContentView(R.layout.layout_need_help);
        // Each extra is read only when present; otherwise the field keeps its null default.
        if (getIntent().hasExtra("txnid"))
            txnId = getIntent().getStringExtra("txnid");
        if (getIntent().hasExtra("paymentType"))
            paymentType = getIntent().getStringExtra("paymentType");
        if (getIntent().hasExtra("gpaid"))
            gpaid = getIntent().getStringExtra("gpaid");
        // The title view is looked up inside the toolbar view, so its id only has to be unique
        // within that toolbar.
        TextView ui_heading = findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        ui_heading.setText(getString(R.string.contact_us));

        logManager = DebugLogManager.getInstance();

        // Logs "Contact_us_opened" without parameters every time onCreate runs, including when the
        // activity is recreated.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(NeedHelpActivity.this);
        String id = "Contact_us_opened" ;
        firebaseAnalytics.logEvent(id,null);


        MyAppContext.setInstance("QueryActivity", this);
        button_submit = findViewById(R.id.btn_submit);
        et_emailId = findViewById(R.id.et_email_id);
        et_message = findViewById(R.id.et_query_message);
        et_mobile_num = findViewById(R.id.et_mobile_num);
        et_txnid = findViewById(R.id.et_transaction_id);
        // A null txnId leaves the field empty, because TextView.setText treats null as empty text.
        et_txnid.setText(txnId);
        et_gpayid = findViewById(R.id.et_gpay_id);
        et_gpayid.setText(gpaid);
        // The hint strings contain HTML markup that Html.fromHtml turns into styled text. The
        // message and mobile hints always use the one-argument form; the other three use compact
        // mode on API 24 and up.
        String email = getResources().getString(R.string.email_id_mandatory);
        String messageText = getResources().getString(R.string.query_message_mandatory);
        et_message.setHint(Html.fromHtml(messageText));
        String mobilenum = getResources().getString(R.string.mobilenummandatory);
        et_mobile_num.setHint(Html.fromHtml(mobilenum));
        String txnid = getResources().getString(R.string.transaction_id_mandatory);
        String gpayid = getResources().getString(R.string.gpayidmandatory);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            et_gpayid.setHint(Html.fromHtml(gpayid,Html.FROM_HTML_MODE_COMPACT));
            et_emailId.setHint(Html.fromHtml(email,Html.FROM_HTML_MODE_COMPACT));
            et_txnid.setHint(Html.fromHtml(txnid,Html.FROM_HTML_MODE_COMPACT));
        }else{
            et_gpayid.setHint(Html.fromHtml(gpayid));
            et_emailId.setHint(Html.fromHtml(email));
            et_txnid.setHint(Html.fromHtml(txnid));
        }

        // The back arrow simply finishes the activity and sends nothing.
        ui_btn_back = findViewById(R.id.toolbar).findViewById(R.id.back_button);
        ui_btn_back.setOnClickListener(view -> finish());

        // For "paytm" the gpay field is hidden, but it keeps any gpaid extra set above, and that
        // text is still sent as GpaOrderId.
        if ("paytm".equalsIgnoreCase(paymentType)){
            et_gpayid.setVisibility(View.GONE);
        }

        AppCompatTextView textView=findViewById(R.id.tv_wheretofindgpayid);
        // LinkMovementMethod lets links inside this text view respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The mobile field is prefilled with the stored number including dial code. It only gates
        // the submit button: the request sends the stored number as msisdn, not this field's text.
        et_mobile_num.setText(SharedPrefs.Companion.getInstance(NeedHelpActivity.this).getMsisdnWithDialCode());
        // setFilters replaces any filters from the layout, capping the email at 50 characters and
        // the message at 500. Longer typed or pasted text is truncated.
        et_emailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        initClickUpdates();
    }

    /**
     * Null-safe, so every callback branch can call it even though the dialog is created lazily. It
     * may run twice for one request.
     */
    private void dismissProgressDialog(){
        if (progressDialogCustom!=null){
            progressDialogCustom.dismiss();
        }
    }
    /**
     * Without connectivity this returns silently, with no dialog, request or message.
     */
    private void callsubmitTxnFeedback(){
        if (NewUtils.Companion.getNewUtils().checkInternetConnectivity(this)){
            if (progressDialogCustom == null) {
                progressDialogCustom = new ProgressDialogCustom(this);
            }
            progressDialogCustom.show();
            JsonObject jsonObject=new JsonObject();
            // All values except msisdn are read from the fields at the moment of submit, and
            // msisdn is read from SharedPrefs.
            jsonObject.addProperty("transaction_id",et_txnid.getText().toString());
            jsonObject.addProperty("from",et_emailId.getText().toString());
            jsonObject.addProperty("GpaOrderId",et_gpayid.getText().toString());
            jsonObject.addProperty("query",et_message.getText().toString());
            jsonObject.addProperty("msisdn",SharedPrefs.Companion.getInstance(NeedHelpActivity.this).getMsisdnWithDialCode());
            hitSubmitTxnFeedback(jsonObject);
        }
    }
    /**
     * Builds a fresh ApiInterface from ApiClient's client on each submit and enqueues the call
     * asynchronously. The progress dialog shown by the caller stays up until a callback dismisses
     * it.
     */
    private void hitSubmitTxnFeedback(JsonObject jsonObject) {
        ApiInterface apiClient = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> jobjcall = apiClient.transactionFeedback(jsonObject);
        // The full request body, including email and query text, goes to the debug log.
        logManager.logsForDebugging(TAG, "callsubmitTxnFeedback request: " + jsonObject.toString());
        jobjcall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful means an HTTP 2xx code. Every other code falls through to the same
                // in-app message, type 2, used for a non-success status.
                if (response.isSuccessful()) {
                    dismissProgressDialog();
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "transactionFeedback response: " + response.body().toString());
                        // The body's "status" value is read as a string. Only "success", ignoring
                        // case, counts as accepted.
                        String status = response.body().get("status").getAsString();
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        if (status.equalsIgnoreCase("success")) {
                            try {
                                AppHelper apphelper = AppHelper.getInstance();
                                // The thank-you text is shown through AppHelper. If that throws,
                                // the exception is printed, the dialog is dismissed again and no
                                // message appears.
                                apphelper.showAlertDialogWithFinishActivity(NeedHelpActivity.this, getString(R.string.thank_you_for_feedback));
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                            }
                        } else {
                            // A 2xx reply whose status is not "success" is treated the same as an
                            // HTTP error.
                            dismissProgressDialog();
                            new ShowInAppMessage(NeedHelpActivity.this, 2, null,
                                    true, false, null, null,
                                    getString(R.string.ok), null, "").displayInAppMessage();
                        }
                    } else {
                        // A 2xx reply with no body only dismisses the dialog, so the user gets no
                        // feedback.
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    new ShowInAppMessage(NeedHelpActivity.this, 2, null,
                            true, false, null, null,
                            getString(R.string.ok), null, "").displayInAppMessage();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                // Network errors and request exceptions use message type 18 instead of 2, so they
                // look different to the user than a server rejection.
                new ShowInAppMessage(NeedHelpActivity.this, 18, null,
                        true, false, null, null,
                        getString(R.string.ok), null, "").displayInAppMessage();
            }
        });

    }
    /**
     * Each watcher recomputes the submit state from the current text of all fields, not just its
     * own. The resulting state depends on which field the user edited last.
     */
    private void initClickUpdates() {
        // A key event with ENTER moves focus to the message and consumes it. IME actions arrive
        // with a null event and return false, so the keyboard's default action runs.
        et_emailId.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                et_message.requestFocus();
                return true;
            } else {
                return false;
            }
        });

        // Only afterTextChanged acts here. Unlike the other watchers, when email or message is
        // empty it leaves the button's current state unchanged.
        et_mobile_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher changes nothing while email or message is empty. For "paytm" it
                // disables the button when mobile or transaction id is empty.
                if (!Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() && !et_message.getText().toString().isEmpty()) {
                    // The transaction id, email and message watchers also depend on paymentType. The
                    // "paytm" path needs email, message, mobile and transaction id, with no gpay
                    // id.
                    if ("paytm".equalsIgnoreCase(paymentType)) {
                        // Both mobile and transaction id must be non-empty; either one missing
                        // disables submit.
                        if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                            if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                                button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                button_submit.setOnClickListener(NeedHelpActivity.this);
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        // Outside paytm the gpay id is also required. This branch uses the rounded
                        // drawable backgrounds rather than the color resources the other watchers
                        // use, so the button's look depends on which field changed last.
                        if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                            if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                                if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                                    button_submit.setBackgroundResource(R.drawable.bg_requestotprounded);
                                    button_submit.setOnClickListener(NeedHelpActivity.this);
                                } else {
                                    button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                                    button_submit.setOnClickListener(null);
                                }
                            } else {
                                button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                                button_submit.setOnClickListener(null);
                            }
                        } else {
                            button_submit.setBackgroundResource(R.drawable.bg_disabledbutton);
                            button_submit.setOnClickListener(null);
                        }
                    }
                }
            }
        });


        // Runs after each edit of the transaction id. When email or message is empty, it disables
        // submit instead of ignoring the change.
        et_txnid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("paytm".equalsIgnoreCase(paymentType)) {
                    if (!Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() && !et_message.getText().toString().isEmpty()) {
                        if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty() && et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                            button_submit.setBackgroundResource(R.color.colorheaderOrange);
                            button_submit.setOnClickListener(NeedHelpActivity.this);
                        } else {
                            disableSubmit();
                        }
                    } else {

                        // Same effect as disableSubmit, written out inline.
                        button_submit.setBackgroundResource(R.color.colorcontactdiv);
                        button_submit.setOnClickListener(null);
                    }
                } else {
                    // Outside paytm the order of checks is transaction id, mobile, gpay id; any
                    // empty one disables submit.
                    if (!Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() && !et_message.getText().toString().isEmpty()) {
                        if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                            if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                                if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                                    button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                    button_submit.setOnClickListener(NeedHelpActivity.this);
                                } else {
                                    disableSubmit();
                                }
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        button_submit.setBackgroundResource(R.color.colorcontactdiv);
                        button_submit.setOnClickListener(null);
                    }
                }
            }
        });

        // Requires a non-empty gpay id whatever the paymentType. For paytm the field is hidden, so
        // it is not normally edited there.
        et_gpayid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email and message are checked first. If either is empty, submit is disabled with
                // the same look as disableSubmit.
                if (!Objects.requireNonNull(et_emailId.getText()).toString().isEmpty() && !et_message.getText().toString().isEmpty()) {
                    if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                        if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                            if (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty()) {
                                button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                button_submit.setOnClickListener(NeedHelpActivity.this);
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        disableSubmit();
                    }
                } else {
                    button_submit.setBackgroundResource(R.color.colorcontactdiv);
                    button_submit.setOnClickListener(null);
                }
            }
        });


        // The email and message watchers recheck every required field, including the gpay id outside
        // "paytm", in onTextChanged. Whichever watcher fires last decides the button state.
        et_emailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs before afterTextChanged for the same edit, and both apply the same test.
            // Whatever onTextChanged sets is overwritten right after.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!Objects.requireNonNull(et_message.getText()).toString().isEmpty()) {
                    if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                        if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                            // For paytm the gpay id check short-circuits to true. Otherwise a
                            // non-empty gpay id is required.
                            if ("paytm".equalsIgnoreCase(paymentType) || (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty())) {
                                if (et_emailId.getText() != null && !et_emailId.getText().toString().isEmpty()) {
                                    button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                    button_submit.setOnClickListener(NeedHelpActivity.this);
                                } else {
                                    disableSubmit();
                                }
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        disableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the onTextChanged test over the text after the edit; it enables submit
                // only when message, mobile, transaction id and email are filled, plus the gpay id
                // outside paytm.
                if (!Objects.requireNonNull(et_message.getText()).toString().isEmpty()) {
                    if (!et_message.getText().toString().isEmpty()) {
                        if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                            if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                                if (et_emailId.getText() != null && !et_emailId.getText().toString().isEmpty()) {
                                    if ("paytm".equalsIgnoreCase(paymentType) || (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty())) {
                                        button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                        button_submit.setOnClickListener(NeedHelpActivity.this);
                                    } else {
                                        disableSubmit();
                                    }
                                } else {
                                    disableSubmit();
                                }
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        disableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }
        });

        // The message watcher decides in onTextChanged only; its afterTextChanged is empty.
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Email must be non-empty before the other fields are checked; the message itself
                // is checked last, after the edit has applied.
                if (!Objects.requireNonNull(et_emailId.getText()).toString().isEmpty()) {
                    if (et_mobile_num.getText() != null && !et_mobile_num.getText().toString().isEmpty()) {
                        if (et_txnid.getText() != null && !et_txnid.getText().toString().isEmpty()) {
                            if ("paytm".equalsIgnoreCase(paymentType) || (et_gpayid.getText() != null && !et_gpayid.getText().toString().isEmpty())) {
                                if (et_message.getText() != null && !et_message.getText().toString().isEmpty()) {
                                    button_submit.setBackgroundResource(R.color.colorheaderOrange);
                                    button_submit.setOnClickListener(NeedHelpActivity.this);
                                } else {
                                    disableSubmit();
                                }
                            } else {
                                disableSubmit();
                            }
                        } else {
                            disableSubmit();
                        }
                    } else {
                        disableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {

        // Reached only through the listener the watchers attach, so every required field was
        // non-empty at the last edit. Format is checked here on top of that.
        if (view.getId() == R.id.btn_submit) {
            // Email is checked first and, except for "paytm", the gpay id second, so at most one
            // field gets an error. The request is sent only when these checks pass.
            if(validate(et_emailId.getText().toString())){
                // paytm skips validateGPAid entirely, so a hidden gpay field never blocks submit.
                if("paytm".equalsIgnoreCase(paymentType) || validateGPAid(et_gpayid.getText().toString())){
                    callsubmitTxnFeedback();
                }else{
                    // The failure is shown twice, once as a Toast and once as the field's error,
                    // and focus moves to that field for correction.
                    Toast.makeText(NeedHelpActivity.this, getResources().getString(R.string.invalid_gpaid), Toast.LENGTH_SHORT).show();
                    et_gpayid.setError(getString(R.string.invalid_gpaid));
                    et_gpayid.requestFocus();
                    et_gpayid.setCursorVisible(true);
                }
            }else{
                Toast.makeText(NeedHelpActivity.this, getResources().getString(R.string.invalid_email_id), Toast.LENGTH_SHORT).show();
                et_emailId.setError(getString(R.string.invalid_email_id));
                et_emailId.requestFocus();
                et_emailId.setCursorVisible(true);
            }
            // Logged on every submit tap after validation runs, whether or not a request was sent.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(NeedHelpActivity.this);
            String id = "transaction_feedback_submit_click" ;
            firebaseAnalytics.logEvent(id,null);
        } else {
            // Any other view whose clicks come here closes the activity.
            finish();
        }
    }

    /**
     * Accepts an id only if it is non-empty, starts with "GPA.", contains a "-" and is at least 22
     * characters long. For example "GPA.1234-5678-9012-34567" has 24 characters and passes, while
     * "GPA.12-34" has 9 and fails.
     */
    public boolean validateGPAid(String gpaid) {
        if (!gpaid.isEmpty()) {
            if (gpaid.startsWith("GPA.")) {
                if (gpaid.contains("-")) {
                    return gpaid.length() >= 22;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Clearing the listener makes taps on the submit button do nothing until a watcher attaches
     * this activity again.
     */
    private void disableSubmit(){
        button_submit.setBackgroundResource(R.color.colorcontactdiv);
        button_submit.setOnClickListener(null);
    }
}
