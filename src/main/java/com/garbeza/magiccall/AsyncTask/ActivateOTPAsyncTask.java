/*
 * Verifies a one-time code by posting it, with the stored phone number and calling code, to the
 * activation endpoint, then sends the outcome to whichever screen started the task. onPreExecute
 * may show a progress dialog, doInBackground builds the JSON fields and hands them to post, and
 * post enqueues an OkHttp call with this object as its callback. onResponse and onFailure run on
 * OkHttp's thread and post their UI work to the main looper. They pick registration, login,
 * recharge or dashboard follow-ups by testing the concrete type of mContext.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.IntroActivity;
import com.garbeza.magiccall.Activities.MissedCallLoginActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RegistrationActivity;
import com.garbeza.magiccall.Activities.VoiceCallLoginActivity;
import com.garbeza.magiccall.Activities.VoiceOTPActivity;
import com.garbeza.magiccall.Fragments.RegisterFragment;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloPaymentTransactionRequest;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Parser.CalloPaymentHashResponseParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The String result carries nothing: doInBackground returns null as soon as the call is enqueued,
 * so every outcome is handled in the Callback methods rather than in onPostExecute.
 */
public class ActivateOTPAsyncTask extends AsyncTask<String, Integer, String> implements Callback {
    /**
     * Body media type; the utf-8 charset makes RequestBody.create encode the JSON string as UTF-8
     * bytes.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request fields filled in doInBackground and serialized into the body; a key put twice keeps
     * only its last value.
     */
    HashMap<String, Object> otp_data = new HashMap<>();
    String msisdn;
    String country_code, selectedLang;
    ProgressDialog progressDialog;
    Context mContext;
    String otpVendor;
    String otp_code, jsonString, getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Read only in doInBackground, where a null value skips all payment fields; no method in this
     * class assigns it.
     */
    CalloPaymentTransactionRequest mCalloPaymentTransactionRequest;
    private DebugLogManager logManager;
    private String TAG = "ActivateOTPAsyncTask";

    /**
     * The OTP vendor is read from shared preferences here, at construction, so a vendor change
     * after this point is not sent. The msisdn argument is only stored for the success path; the
     * number actually sent to the server is read from preferences in doInBackground.
     */
    public ActivateOTPAsyncTask(Context context, String otp_code, String msisdn, String country_code) {
        this.mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.msisdn = msisdn;
        this.otpVendor = AppSharedPreferences.getInstance().getOtpVendor();
        this.country_code = country_code;
        this.selectedLang = AppSharedPreferences.getInstance().getLangValueForKey(MyAppContext.getInstance(), "requested_language");
        this.otp_code = otp_code;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Theme is chosen by API level: below Lollipop (21) uses MyDialogTheme, Lollipop and later
        // use CustomDialogStyle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        // Window features must be requested before the dialog is shown, which happens further
        // down.
        progressDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // With back and outside touches disabled, the cancel listener below runs only if cancel()
        // is called on the dialog; the code in this class closes it with dismiss(), which does not
        // trigger that listener.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(arg0 -> {
            logManager.logsForDebugging(TAG, "Cancel Dialog");
            if (mContext instanceof RegistrationActivity) {
                ((RegistrationActivity) mContext).finish();

            } else if (mContext instanceof IntroActivity) {
                ((IntroActivity) mContext).finish();

            }

        });

        // The dialog is shown only for these three activities and only while they are not
        // finishing. For other contexts it is created but never shown, and the callbacks instead
        // call dismiss methods on the recharge, voice OTP and missed-call screens.
        if (mContext instanceof RegistrationActivity) {
            if (!((RegistrationActivity) mContext).isFinishing()) {
                progressDialog.show();
            }
        } else if (mContext instanceof IntroActivity) {
            if (!((IntroActivity) mContext).isFinishing()) {
                progressDialog.show();
            }
        } else if (mContext instanceof CallingActivity) {
            if (!((CallingActivity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Runs right after doInBackground returns null, which is before the network reply arrives, so
     * there is nothing to do here.
     */
    @Override
    protected void onPostExecute(String temp) {
        super.onPostExecute(temp);
    }

    private void post(String url, String data) throws IOException {
        RequestBody body = RequestBody.create(JSON, data);
        logManager.logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + data);

        // Device and build details become request headers alongside the fixed credential headers.
        String default_buildType = new CallOBaseUtils().getBuildType();
        String default_id = new CallOBaseUtils().getDeviceId();
        new CallOBaseUtils().getDeviceDefaultLang();
        // The signature is derived from this same request_time value, and both go out in headers,
        // so they must come from this single read.
        String request_time = AppHelper.getInstance().getRequestTime();
        String sha26 = AppHelper.getInstance().getSHA26(request_time);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", default_buildType)
                .addHeader("Device_id", default_id)
                .addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getLocalIpAddress())
                .addHeader("Request_time", request_time)
                .addHeader("Signature", sha26)
                .build();
        // Keep the password out of the debug log
        logManager.logsForDebugging(TAG, "Request Headers : " + request.headers().newBuilder().set("Password", "***").build());

        // A new client is created per call. enqueue returns at once and later calls onFailure or
        // onResponse on this object from OkHttp's dispatcher thread.
        new OkHttpClient().newCall(request).enqueue(this);
        getResponse = "hh";
    }

    /**
     * Called for connection-level failures where no HTTP response exists. Analytics events are
     * logged on the calling thread, and all UI work is posted to the main looper. The event name
     * embeds the exception message, so a null message gives "Verify_OTP_Failed_null".
     */
    @Override
    public void onFailure(Call call, IOException e) {
        logManager.logsForDebugging(TAG, "request failed");
        e.printStackTrace();
        Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + e.getMessage());
        FirebaseAnalytics.getInstance(mContext).logEvent("Verify_OTP_Failed_" + e.getMessage(), null);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The recharge screen's own login dialog is closed here as well as this task's dialog.
            if (mContext instanceof RechargeActivity) {
                ((RechargeActivity) mContext).dismissLoginProgressDialog();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read in full once, before the status check, because string() consumes the
        // stream; the same text is then logged on either path.
        final String jsonData = response.body().string();
        // Only HTTP 200 is parsed. Any other code, such as 401 or 500, goes to the generic failure
        // branch without parsing the body.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG, "Response Success : " + jsonData);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                // Parsing runs on the main thread inside the posted runnable. Even with HTTP 200,
                // the parsed status decides between success and failure.
                CalloResponse mCalloResponse = new CalloActivateOTPParser(mContext).parseJSONResponse(jsonData);
                if (mCalloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                    Branch.getInstance().userCompletedAction("Verify_OTP_Success");
                    FirebaseAnalytics.getInstance(mContext).logEvent("Verify_OTP_Success", null);
                    // The constructor's msisdn is saved to both the user manager and preferences,
                    // and only when it is non-null.
                    if (msisdn != null) {
                        MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
                        AppSharedPreferences.getInstance().setMsisdn(msisdn);
                    }

                    // The recharge screen parses the same body again with the payment hash parser.
                    // If that parse throws, the exception is printed and loginSuccessful is not
                    // called.
                    if (mContext instanceof RechargeActivity) {
                        try {
                            CalloResponse paymentResponse = new CalloPaymentHashResponseParser().parseJSONResponse(jsonData);
                            ((RechargeActivity) mContext).loginSuccessful(paymentResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // For CallingActivity the success call goes to the RegisterFragment singleton,
                    // not to the activity itself.
                    if (mContext instanceof CallingActivity) {
                        RegisterFragment.getInstance().registrationSuccessful();
                    }

                    if (mContext instanceof RegistrationActivity) {
                        ((RegistrationActivity) mContext).registrationSuccessful();
                    }

                    // The three login screens share the same steps in the same order: mark the
                    // user REGISTERED, run the account configuration's registerUser, then open the
                    // dashboard.
                    if (mContext instanceof IntroActivity) {
                        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
                        new CalloUserAccountConfiguration(mContext).registerUser();
                        ((IntroActivity) mContext).openDashboard();
                    }

                    if (mContext instanceof MissedCallLoginActivity) {
                        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
                        new CalloUserAccountConfiguration(mContext).registerUser();
                        ((MissedCallLoginActivity) mContext).openDashboard();
                    }

                    if (mContext instanceof VoiceOTPActivity) {
                        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
                        new CalloUserAccountConfiguration(mContext).registerUser();
                        ((VoiceOTPActivity) mContext).openDashboard();
                    }
                } else {
                    // The null check on mContext appears only on this failure path; other paths
                    // use mContext directly.
                    if (mContext != null) {
                        if (mCalloResponse.getMessage() != null) {
                            Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + mCalloResponse.getMessage());
                            FirebaseAnalytics.getInstance(mContext).logEvent("Verify_OTP_Failed_" + mCalloResponse.getMessage(), null);
                            // Recharge is excluded from these toasts because its own block below
                            // shows the same message after closing its dialog. Each context
                            // therefore gets exactly one toast.
                            if (!(mContext instanceof RechargeActivity)) Toast.makeText(mContext, mCalloResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                            FirebaseAnalytics.getInstance(mContext).logEvent("Verify_OTP_Failed", null);
                            if (!(mContext instanceof RechargeActivity)) Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                        if (mContext instanceof RechargeActivity) {
                            ((RechargeActivity) mContext).dismissLoginProgressDialog();
                            if (mCalloResponse.getMessage() != null) {
                                Toast.makeText(mContext, mCalloResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // VoiceOTPActivity and MissedCallLoginActivity each close their own
                        // dialog; VoiceCallLoginActivity is left untouched.
                        if (!(mContext instanceof VoiceCallLoginActivity)) {
                            if (mContext instanceof VoiceOTPActivity) {
                                ((VoiceOTPActivity) mContext).dismissProgressDialog();
                            } else if (mContext instanceof MissedCallLoginActivity) {
                                ((MissedCallLoginActivity) mContext).dismissOTPDialog();
                            }
                        }
                    }
                }
            });
        } else {
            // For a non-200 reply, analytics are logged with a fixed event name on OkHttp's
            // thread, and no server message is shown.
            logManager.logsForDebugging(TAG, "Response Failed : " + jsonData);
            Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
            FirebaseAnalytics.getInstance(mContext).logEvent("Verify_OTP_Failed", null);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                // Only one screen-specific dialog is closed, chosen in this else-if order.
                if (mContext instanceof VoiceOTPActivity) {
                    ((VoiceOTPActivity) mContext).dismissProgressDialog();
                } else if (mContext instanceof MissedCallLoginActivity) {
                    ((MissedCallLoginActivity) mContext).dismissOTPDialog();
                } else if (mContext instanceof RechargeActivity) {
                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                }
            });
        }

        // Runs after either HTTP branch, whether or not the posted runnables have run yet.
        // onFailure closes the dialog inside its own runnable instead.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the payload, enqueues the request through post, and returns without waiting for the
     * reply.
     */
    @Override
    protected String doInBackground(String... params) {
        // The calling code comes from preferences first; a null or empty value falls back to the
        // user manager's country code.
        String ccode = AppSharedPreferences.getInstance().getCallingCode();
        if (ccode == null || ccode.equalsIgnoreCase("")) {
            ccode = MagiccallUserManager.getInstance().getCountryCode();
        }
        try {
            // The full number with country code is taken from preferences and Base64-encoded
            // through AppHelper, while the OTP is sent as given.
            otp_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
            otp_data.put("otp", otp_code);
            otp_data.put("otpVendor", otpVendor);
            otp_data.put("device_name", AppHelper.getInstance().getDeviceInfo());
            otp_data.put("calling_code", ccode);
            // Guests also send the pending payment's pack and key details, so the payment request
            // must be set before the task runs.
            // (Only when a guest's purchase is pending; nothing sets it for a guest signing in.)
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST
                    && mCalloPaymentTransactionRequest != null) {
                otp_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
                // The calling code is sent a second time under cc_code, next to calling_code.
                otp_data.put("cc_code", ccode);
                otp_data.put("pack_id", mCalloPaymentTransactionRequest.getPackId());
                otp_data.put("payment_type", mCalloPaymentTransactionRequest.getPaymentType());
                otp_data.put("pack_type", mCalloPaymentTransactionRequest.getPackType());
                otp_data.put("inappid", mCalloPaymentTransactionRequest.getProductId());
                // The amount field is added only for one payment type, matched ignoring case;
                // other types omit the key.
                if (mCalloPaymentTransactionRequest.getPaymentType().equalsIgnoreCase("paytm"))
                    otp_data.put("amount", mCalloPaymentTransactionRequest.getTxnAmt());
                otp_data.put("key_prefix", mCalloPaymentTransactionRequest.getKeyPrefix());
                otp_data.put("key_suffix", mCalloPaymentTransactionRequest.getKeySuffix());
                otp_data.put("environment", mCalloPaymentTransactionRequest.getEnvironment());
                // The current user id ties the pending purchase to the guest account.
                otp_data.put("userid", MagiccallUserManager.getInstance().getUser_id());
            }
            // jsonString keeps the serialized body on the instance; post also writes it to the
            // debug log. Any IOException from post is caught just below.
            post(ApiUrl.of("https://api.example/api.php?endpoint=activate"), jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(otp_data));
        } catch (IOException e) {

        }
        // The null reaches onPostExecute, which ignores it.
        return null;
    }
}
