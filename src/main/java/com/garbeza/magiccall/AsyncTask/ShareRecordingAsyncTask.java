/*
 * Sends one call recording, named by file name and caption, to the server for sharing, and shows a
 * progress dialog while the request runs. onPreExecute shows the dialog. doInBackground builds
 * jsonString from the user id, file name, caption, encoded msisdn and calling code, then hands it
 * to post, which adds the signed headers and enqueues the call with this task as the OkHttp
 * callback. doInBackground returns at once, and the outcome arrives later in onFailure or
 * onResponse, which dismiss the dialog and report the result. The context must be an Activity,
 * because the UI steps cast it to one.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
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
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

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
 * ShareRecordingAsyncTask is an asyncTask class used for sharing call recording by sending HttpRequest to the server.
 */
public class ShareRecordingAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    /**
     * Content type of the request body, so the JSON string is sent as UTF-8.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    Context mContext;
    Handler handler;
    String userID, filename, caption;
    /**
     * Request fields filled in doInBackground and then turned into jsonString.
     */
    HashMap<String, Object> share_recording_data = new HashMap<String, Object>();
    /**
     * Set in doInBackground before post is called. post reads it, so it must be assigned first.
     */
    String jsonString;
    /**
     * Created in onPreExecute and dismissed by onFailure or onResponse; the null and isShowing
     * checks there cover a dialog that was never shown.
     */
    private ProgressDialog progressDialog;
    private String TAG = "ShareRecordingAsyncTask";
    private String userMsisdn;

    /**
     * Constructor of the class.
     *
     * @param mContext the context
     * @param filename the file name
     * @param caption the caption
     */
    public ShareRecordingAsyncTask(Context mContext, String filename, String caption) {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        // The user id and msisdn are read once here, so a later change in MagiccallUserManager
        // does not reach a task that is already built.
        userID = MagiccallUserManager.getInstance().getUser_id();
        this.filename = filename;
        this.caption = caption;
        handler = new Handler();
        userMsisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The theme is chosen by platform level: devices below Lollipop (API 21) get
        // MyDialogTheme, and all others get CustomDialogStyle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        // A window feature has to be requested before the dialog's content is set, which happens
        // when it is first shown, so this must stay ahead of show().
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The back key may cancel the dialog, which runs the listener below, but a tap outside it
        // does nothing.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling inside RecordingsActivity closes that screen; in any other activity
                // only the dialog goes away. In both cases the enqueued request is not cancelled
                // and its callbacks still run.
                if (mContext instanceof RecordingsActivity) {
                    ((RecordingsActivity) mContext).finish();
                }
            }
        });

        //show progress dialog
        if (!((Activity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
            // The dialog is not shown on an activity that is already finishing. The later dismiss
            // calls check isShowing, so they also cope with a dialog that never appeared.
            progressDialog.show();
        }
    }

    /**
     * Post to server.
     *
     * @param url the url
     * @throws IOException the io exception
     */
    public void post(String url) throws IOException {
        // The body comes from jsonString, so doInBackground must have filled it before calling
        // this method.
        RequestBody body = RequestBody.create(JSON, jsonString);
        DebugLogManager.getInstance().logsForDebugging(TAG, "Request Url : " + url +
                "\nRequest body : " + jsonString);
        // A new client wrapper is made for each post and replaces the one built in the
        // constructor.
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String mDeviceType = mCallOBaseUtils.getDeviceId();
        mCallOBaseUtils.getDeviceDefaultLang();
        String mBuildType = mCallOBaseUtils.getBuildType();
        String mRequestTime = AppHelper.getInstance().getRequestTime();
        // The signature is computed from the same value that is sent in Request_time, so both
        // headers come from one getRequestTime call.
        String mSignature = AppHelper.getInstance().getSHA26(mRequestTime);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "USERNAME_PLACEHOLDER")
                .addHeader("Password", "PASSWORD_PLACEHOLDER")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", mBuildType)
                .addHeader("Device_id", mDeviceType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", mRequestTime)
                .addHeader("Signature", mSignature)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();
        // enqueue returns at once, and OkHttp later calls onFailure or onResponse on its own
        // worker thread, not on the main thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String mCallingCode = AppSharedPreferences.getInstance().getCallingCode();
            String mCountryCode;
            // A stored calling code takes precedence; only a null or empty one falls back to the
            // user manager. For example, a stored "44" sends "44", while a stored "" sends
            // whatever getCountryCode returns.
            if (mCallingCode == null || mCallingCode.equalsIgnoreCase("")) {
                mCountryCode = MagiccallUserManager.getInstance().getCountryCode();
            } else {
                mCountryCode = mCallingCode;
            }

            share_recording_data.put("userId", userID);
            share_recording_data.put("filename", this.filename);
            share_recording_data.put("caption", this.caption);
            // The msisdn goes through convertStringtoBase64 before it is put in the body.
            share_recording_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(userMsisdn));
            share_recording_data.put("calling_code", mCountryCode);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(share_recording_data);
            post(ApiUrl.of("https://app.example/api.php?endpoint=shareCallRecording"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or enqueuing the request goes to onFailure with null
            // arguments, so the dialog is dismissed and the generic error is shown. onFailure
            // reads neither argument, so the nulls cause no harm.
            onFailure(null, null);
        }
        // Returns null in every case, because the result is delivered through the OkHttp
        // callbacks, not through onPostExecute.
        return null;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // This can run on an OkHttp thread or on the AsyncTask thread, so the dialog and toast
        // work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!((Activity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A response body can be read only once. It is read here, before the status check, so that
        // both branches can log it.
        String mResponseString = response.body().string();
        // Any status other than 200 is treated as a failure without parsing the body, and the
        // progress dialog is still dismissed at the end of the method.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Failed : " + mResponseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Success : " + mResponseString);
            // For a 200 response, the status field inside the parsed JSON decides which branch
            // runs.
            CalloResponse mResponse = new CalloGenericResposeParser().parseJSONResponse(mContext, mResponseString);
            if (mResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                // A success with a null message logs no analytics event and shows no alert; only
                // the progress dialog is dismissed.
                if (mContext != null && mResponse.getMessage() != null) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Share_on_Spotlight", null);

                    // The success alert appears only for these two activity types. Any other
                    // context gets no message, although the share itself succeeded.
                    if (mContext instanceof HomeDashBoardActivity) {
                        if (!((HomeDashBoardActivity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                            new CallOBaseUtils().showCustomAlertDialog(mResponse.getMessage(),mContext);
                        }
                    } else if (mContext instanceof RecordingsActivity) {
                        if (!((RecordingsActivity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                            new CallOBaseUtils().showCustomAlertDialog(mResponse.getMessage(),mContext);
                        }
                    }
                }
            } else if (mResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "response status = remove device");
                if (mContext != null) {
                    // The remove-device text is taken from the application context's resources,
                    // while the dialog is shown on mContext.
                    CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                }
            } else {
                // For any other status, the server's message is shown when there is one and the
                // activity is not finishing.
                if (mContext != null && mResponse.getMessage() != null) {
                    if (!((Activity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                        new CallOBaseUtils().showCustomAlertDialog(mResponse.getMessage(),mContext);
                    }
                }
            }
        }
        // Reached on every path through onResponse, for non-200 and 200 responses alike.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
