/*
 * Requests a one-time password for a phone number from the server and sends the outcome back to
 * whichever screen started the request. onPreExecute shows a blocking progress dialog, but only
 * when the context is a CallingActivity. doInBackground builds a JSON body from the constructor's
 * fields and hands it to post, which enqueues an OkHttp call with this object as its Callback, so
 * the background step ends before any reply arrives. onResponse and onFailure then run on an
 * OkHttp thread and post their UI work to the main looper through a Handler. Each callback picks
 * its action by testing the context's activity type and, for some screens, the otp mode string.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.MissedCallLoginActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RegistrationActivity;
import com.garbeza.magiccall.Activities.VoiceCallLoginActivity;
import com.garbeza.magiccall.Activities.VoiceOTPActivity;
import com.garbeza.magiccall.Fragments.RegisterFragment;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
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
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Extends AsyncTask only for its pre-execute and background split; results come through the OkHttp
 * Callback methods, not onPostExecute, which is not overridden.
 */
public class PostOTPAsyncTask extends AsyncTask<String, Void, Void> implements Callback{

    Context mContext;
    ProgressDialog postOTPDialog;
    private String TAG = "PostOTPAsyncTask";
    private DebugLogManager logManager;
    /**
     * Filled in doInBackground with four keys and turned into jsonString for the request body.
     */
    HashMap<String, Object> otp_data = new HashMap<>();
    String jsonString;
    /**
     * otpmode goes to the server as otpVendor and also steers screen routing in the callbacks. The
     * routing branches call isEmpty on it, so callers must pass a non-null value, using an empty
     * string for no mode.
     */
    String msisdn,deviceName,cc_code,otpmode;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    /**
     * Only stores inputs and gets helpers; no dialog or network work happens until the task is
     * executed.
     */
    public PostOTPAsyncTask(Context context, String msisdn, String countryCode, String otpMode) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.msisdn = msisdn;
        deviceName = Build.MODEL;
        this.cc_code = countryCode;
        this.otpmode = otpMode;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The task creates its own dialog only for CallingActivity; other screens own their
        // progress dialogs and are closed through their own methods in the callbacks.
        if (mContext instanceof CallingActivity) {
            // The two branches differ only in theme; both remove the title and give the window a
            // transparent background, centred vertically.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                postOTPDialog = new ProgressDialog(mContext,R.style.MyDialogTheme);
                postOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                postOTPDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                postOTPDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                logManager.logsForDebugging(TAG, "chnge dialog");
            } else {
                postOTPDialog = new ProgressDialog(mContext,R.style.CustomDialogStyle);
                postOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                postOTPDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                postOTPDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            }
            // With back and outside touches blocked, the cancel listener below runs only if
            // cancel() is called on the dialog in code.
            postOTPDialog.setCancelable(false);
            postOTPDialog.setCanceledOnTouchOutside(false);
            postOTPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                       logManager.logsForDebugging(TAG, "Cancel Dialog");
                    // Cancelling the dialog also finishes the calling activity.
                    if(mContext instanceof CallingActivity)
                         ((CallingActivity)mContext).finish();
                }
            });


            // show progress dialog
            if (!((CallingActivity) mContext).isFinishing()) {
                 // Showing a dialog over a finishing activity can fail with a bad window token, so
                 // show is skipped in that case.
                 postOTPDialog.show();
            }
        }
    } //ENDS: onPreExecute	
	

    /**
     * Media type for the JSON body, sent as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Builds a POST with identity and device headers and enqueues it without blocking; the result
     * arrives later in onResponse or onFailure on an OkHttp thread.
     */
    private void post(String url, String json) throws IOException {

        RequestBody body = RequestBody.create(JSON, json);

        logManager.logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + json);
        CallOBaseUtils utils = new CallOBaseUtils();

        String deviceIdString = utils.getDeviceId();
        utils.getDeviceDefaultLang();
        String buildType = utils.getBuildType();

        String request_time = AppHelper.getInstance().getRequestTime();
        // The Signature header is computed from the same request_time value that is sent in the
        // Request_time header, so the two values must stay paired.
        String sha26 = AppHelper.getInstance().getSHA26(request_time);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "API_USERNAME_PLACEHOLDER")
                .addHeader("Password", "API_PASSWORD_PLACEHOLDER")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", buildType)
                .addHeader("Device_id", deviceIdString)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", request_time)
                .addHeader("Signature", sha26)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name",AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info",AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address",AppHelper.getInstance().getLocalIpAddress())
                .build();

        // Passing this as the Callback is what links the request to onFailure and onResponse.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    /**
     * Runs on an OkHttp thread for network errors, and is also called directly from
     * doInBackground's catch with a null Call, which this method never reads.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        firebaseAnalytics.logEvent("Request_OTP_failed", null);

        // Dialog and Toast calls must run on the main thread, hence posting through a Handler on
        // the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each branch checks that the activity is not finishing (and, for
                // RechargeActivity, not destroyed) before dismissing, so the dialog is not touched
                // while its window is going away.
                if(postOTPDialog != null && postOTPDialog.isShowing()) {
                    if (mContext instanceof RechargeActivity) {
                        if (!((RechargeActivity) mContext).isDestroyed() && !((RechargeActivity) mContext).isFinishing()) {
                            postOTPDialog.dismiss();
                        }
                    } else if (mContext instanceof RegistrationActivity) {
                        ((RegistrationActivity) mContext).dismissProgressDialog();
                    } else if (mContext instanceof CallingActivity) {
                        if (!((CallingActivity) mContext).isFinishing()) {
                            postOTPDialog.dismiss();
                        }
                    }
                }

                // Screens that own a login or custom progress dialog are told to close it, apart
                // from the task's own dialog.
                if (mContext instanceof RechargeActivity) {
                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                } else if (mContext instanceof VoiceCallLoginActivity) {
                    ((VoiceCallLoginActivity) mContext).dismissCustomProgressDialog();
                }
                // The generic error toast is shown whatever the screen type.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The body is read into a string once, up front, because an OkHttp response body can be
     * consumed only once. The method then branches on HTTP status and, for status 200, on the
     * parsed status.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String jsonResponse = response.body().string();
        // Only exactly 200 counts as success; a 201 or 204, for example, takes this failure path.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG, "Response Failed : " + jsonResponse);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            firebaseAnalytics.logEvent("Request_OTP_Failed", null);
            Branch.getInstance().userCompletedAction("Request_OTP_Failed");
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // CallingActivity has no branch here; its dialog is closed by the dismiss at
                    // the end of this method.
                    if (mContext instanceof RegistrationActivity) {
                        ((RegistrationActivity)mContext).dismissProgressDialog();
                        if(!((RegistrationActivity) mContext).isFinishing()) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }

                    }else if(mContext instanceof RechargeActivity){
                        if(!((RechargeActivity) mContext).isFinishing()) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }else if(mContext instanceof VoiceCallLoginActivity){
                        ((VoiceCallLoginActivity) mContext).dismissCustomProgressDialog();
                        if(!((VoiceCallLoginActivity) mContext).isFinishing()) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            logManager.logsForDebugging(TAG, "Response Success : " + jsonResponse);

            // The parsed status decides between the success path and a failure the server reports
            // in a 200 reply.
            final CalloResponse responseObj = new CalloGenericResposeParser().parseJSONResponse(mContext ,jsonResponse);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS) {

                mainHandler.post(()->{            //Firebase  Request OTP success event

                    // The success analytics events are logged only when the context and the server
                    // message are both non-null; routing below runs either way.
                    if (mContext != null) {if(responseObj.getMessage() != null) {


                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                        firebaseAnalytics.logEvent("Request_OTP_Success", null);
                        Branch.getInstance().userCompletedAction("Request_OTP_Success");
                    }
                    }
                    // RechargeActivity is checked with a separate if, outside the else-if chain
                    // that follows.
                    if (mContext instanceof RechargeActivity) {
                        ((RechargeActivity) mContext).requestOTPSuccessful();
                    }
                    if (mContext instanceof CallingActivity) {
                        // For CallingActivity the success goes to the RegisterFragment singleton,
                        // not to the activity.
                        RegisterFragment.getInstance().requestOTPSuccessful();
                    } else if (mContext instanceof RegistrationActivity) {
                        ((RegistrationActivity) mContext).dismissProgressDialog();
                        ((RegistrationActivity) mContext).requestOTPSuccessful();
                    }else if (mContext instanceof VoiceCallLoginActivity) {
                        // Matching is case-insensitive. Tracing it: "VoiceOTP" opens the OTP
                        // layout, while "other" or an empty mode opens the register activity.
                        if(!otpmode.isEmpty()) {
                            if (otpmode.equalsIgnoreCase("voiceOTP")) {  /**if opened from Other options, open the OTP layout too*/
                                ((VoiceCallLoginActivity) mContext).openOTPLayout();
                            } else {
                                ((VoiceCallLoginActivity) mContext).openRegisterActivity();
                            }
                        }else {
                            ((VoiceCallLoginActivity) mContext).openRegisterActivity();
                        }
                    }else if (mContext instanceof VoiceOTPActivity) {

                    }else if (mContext instanceof MissedCallLoginActivity) {
                        // "other" opens the register screen and "voiceOTP" the voice OTP screen;
                        // an empty mode or any other value leads to no navigation.
                        if(!otpmode.isEmpty()) {
                            if (otpmode.equalsIgnoreCase("other")) {
                                ((MissedCallLoginActivity) mContext).openRegisterActivity();
                            } else if (otpmode.equalsIgnoreCase("voiceOTP")) {
                                ((MissedCallLoginActivity) mContext).openVoiceOtpActivity();
                            }
                        }
                    }


                });

            }else{
                // Failure reported inside a 200 reply; with a null context no UI work is posted at
                // all.
                Handler foregroundHandler = new Handler(Looper.getMainLooper());
                if(mContext != null) {
                    foregroundHandler.post(new Runnable() {
                        @Override
                        public void run() {                            //Request OTP failure

                            if (responseObj.getMessage()!= null) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                                // The server message is appended to the event name, so each
                                // distinct message gives its own event. For example, "Invalid
                                // number" logs "Request_OTP_Failed_Message_Invalid number".
                                firebaseAnalytics.logEvent("Request_OTP_Failed_Message_" + responseObj.getMessage(), null);
                                Branch.getInstance().userCompletedAction("Request_OTP_Failed_Message_" + responseObj.getMessage());


                                // For Registration and Recharge the server's own message is shown
                                // in a custom alert, but only while the activity is not finishing.
                                if (mContext instanceof RegistrationActivity) {
                                    ((RegistrationActivity) mContext).dismissProgressDialog();
                                    if (!((RegistrationActivity) mContext).isFinishing()) {
                                        FirebaseAnalytics firebaseAnalytics1 = FirebaseAnalytics.getInstance(mContext);
                                        firebaseAnalytics1.logEvent("Request_OTP_failed", null);
                                        new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);

                                    }
                                } else if (mContext instanceof RechargeActivity) {
                                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                                    if (!((RechargeActivity) mContext).isFinishing()) {

                                        FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(mContext);
                                        firebaseAnalytics2.logEvent("Request_OTP_failed", null);
                                        new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);
                                    }
                                } else if (mContext instanceof VoiceCallLoginActivity) {
                                    // Here a non-empty mode opens the other-options layout, and an
                                    // empty mode falls back to the OTP layout.
                                    if(!otpmode.isEmpty()) {
                                        ((VoiceCallLoginActivity) mContext).openOtherOptionsLayout();
                                    }else {
                                        ((VoiceCallLoginActivity) mContext).openOTPLayout();
                                    }
                                } else if (mContext instanceof VoiceOTPActivity) {

                                    // With any non-empty mode the user gets an alert suggesting
                                    // another login option.
                                    if(!otpmode.isEmpty()) {
                                        AppHelper.getInstance().showLoginOptionAlert(mContext,"Trouble logging in? Try another option.");
                                    }else {
                                        ((VoiceCallLoginActivity) mContext).openOTPLayout();
                                    }

                                } else if (mContext instanceof MissedCallLoginActivity) {
                                    // Same routing as on success, so a reported failure still
                                    // opens the register or voice OTP screen for these two modes.
                                    if(!otpmode.isEmpty()) {
                                        if (otpmode.equalsIgnoreCase("other")) {
                                            ((MissedCallLoginActivity) mContext).openRegisterActivity();
                                        } else if (otpmode.equalsIgnoreCase("voiceOTP")) {
                                            ((MissedCallLoginActivity) mContext).openVoiceOtpActivity();
                                        }
                                    }
                                }

                            } else {
                                // Without a server message there is nothing specific to show, so
                                // screen-owned dialogs are closed and the generic toast is used.
                                if (mContext instanceof RegistrationActivity) {
                                    ((RegistrationActivity) mContext).dismissProgressDialog();
                                } else if (mContext instanceof VoiceCallLoginActivity) {
                                    ((VoiceCallLoginActivity) mContext).dismissCustomProgressDialog();
                                }
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
        /**
         * dismissing dialog
         * */
        if(postOTPDialog != null && postOTPDialog.isShowing()){
            // Runs after both branches, once their UI work has been posted. It is the only place
            // in onResponse that closes the task's own dialog, which exists only for
            // CallingActivity.
            postOTPDialog.dismiss();
        }

    }

    /**
     * Builds the request body and enqueues it. It returns null as soon as the call is queued,
     * before any reply arrives.
     */
    @Override
    protected Void doInBackground(String... strings) {
        try {
            // The phone number is sent Base64-encoded; the country code and mode go as plain
            // strings.
            otp_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
            otp_data.put("cc_code", cc_code);
            otp_data.put("device_name", MagiccallUserManager.getInstance().getDeviceInfo());
            otp_data.put("otpVendor", otpmode);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(otp_data);
            // The requestOTP endpoint receives the JSON built from otp_data.
            this.post(ApiUrl.of("https://api.example/api.php?endpoint=requestOTP"), jsonString);
        } catch (Exception e) {


            // If building or enqueuing the request throws, RegistrationActivity's own dialog is
            // closed here before the shared failure path runs.
            if (mContext instanceof RegistrationActivity) {
                ((RegistrationActivity)mContext).dismissProgressDialog();
            }

            logManager.logsForDebugging(TAG, e.getLocalizedMessage());
            // Wrapping the exception in an IOException sends it through the same failure path as a
            // network error, with its analytics event and generic toast.
            onFailure(null, new IOException(e));
        }
        return null;

    }
}
