/*
 * Loads the current user's published videos from the backend so PublishedVideoActivity can display
 * them. doInBackground builds a JSON payload from the user's number and calling code into
 * jsonString, and post sends it as an enqueued OkHttp POST. Results arrive through the Callback
 * methods on an OkHttp thread and are posted to the main looper before any UI is touched. On a
 * success status the activity is told to show its list; a remove-device status opens the removal
 * dialog, and other outcomes show a toast or an alert. The progress dialog created in onPreExecute
 * is shared with the callbacks, which close it through dismissDialog.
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
import com.garbeza.magiccall.Activities.PublishedVideoActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.GetMyPublishedVideosParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetPublishedVideosAsyncTask extends AsyncTask<String, Integer, String> implements Callback {


    /**
     * Filled in doInBackground and serialized into jsonString, which post reads, so post depends
     * on doInBackground having run first.
     */
    HashMap<String, Object> publish_data = new HashMap<>();
    /**
     * Captured from MagiccallUserManager at construction; the payload identifies the user by
     * number instead.
     */
    String userID;
    String offsetStart;
    String size;
    private String LOG_TAG = "GetPublishedVideosAsyncTask::";

    Context mContext;

    private String mAction;

    String jsonString;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created only for a PublishedVideoActivity context, so it may be null in dismissDialog and in
     * the callbacks.
     */
    private ProgressDialog progressDialog;
    private DebugLogManager logManager;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    Handler handler;

    public GetPublishedVideosAsyncTask(Context context) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.userID = MagiccallUserManager.getInstance().getUser_id();
        handler = new Handler();
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Progress is shown only when the task is launched from PublishedVideoActivity; other
        // contexts still send the request but get no dialog, toast or list refresh.
        if (mContext instanceof PublishedVideoActivity) {
            // Initialize dialog
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            } else {
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
            }
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // Back press can cancel this dialog, and canceling finishes the activity, leaving the
            // screen while the request keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    logManager.logsForDebugging(LOG_TAG, "Cancel Dialog");
                    ((PublishedVideoActivity) mContext).finish();
                }
            });
            // Showing a dialog on a finishing activity fails with a window error, so the dialog is
            // skipped in that case.
            if (!((Activity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }
    }


    /**
     * Accepts a null or already hidden dialog, so both the success branch and the last line of
     * onResponse can call it.
     */
    private void dismissDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void post(String url) throws IOException {
        // jsonString must already hold the serialized payload; doInBackground sets it just before
        // calling post.
        RequestBody body = RequestBody.create(JSON, jsonString);
        // The full URL and request body go to the debug log, including the base64-encoded number.
        logManager.logsForDebugging(LOG_TAG, "Request Url : " + url + "\nRequest body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String deviceId = mCallOBaseUtils.getDeviceId();
        String deviceDefaultLang = mCallOBaseUtils.getDeviceDefaultLang();
        String buildType = mCallOBaseUtils.getBuildType();
        // One request time feeds both the Request_time header and the signature, keeping the two
        // in step.
        String requestTime = AppHelper.getInstance().getRequestTime();
        // request is signed with a hash of the request time
        String signature = AppHelper.getInstance().getSHA26(requestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "<API_USERNAME>")
                .addHeader("Password", "<API_PASSWORD>")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buildType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", deviceDefaultLang)
                .build();
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // The msisdn is the user's number with country code and without the plus sign,
            // base64-encoded by AppHelper before it goes into the payload.
            publish_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            publish_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(publish_data);
            String url;
            url = ApiUrl.of("https://api.service.example/api/getMyPublishedVideos");
            // post only enqueues, so doInBackground returns null right away and onPostExecute
            // carries no result.
            post(url);
        } catch (Exception e) {
            // The exception is only printed; no callback follows, so the dialog and the screen get
            // no update.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failure arrives on an OkHttp thread, so dismissal and the request_failed toast are
        // posted to the main looper; the toast is skipped if the activity is finishing.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mContext instanceof PublishedVideoActivity) {
                    if (!((PublishedVideoActivity) mContext).isFinishing()) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response1) throws IOException {
        // The body is read once, before the status check, and kept final for use inside the posted
        // runnable.
        final String responseString = response1.body().string();
        if (response1.code() == HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(LOG_TAG, "Response Success : " + responseString);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetMyPublishedVideosParser mGetMyPublishedVideosParser = new GetMyPublishedVideosParser(mContext);
                    CalloResponse respStatus = mGetMyPublishedVideosParser.parseJSONResponse(responseString, size);
                    // SUCCESS refreshes the activity's list and then closes the dialog;
                    // REMOVE_DEVICE opens the removal dialog for any non-null context; any other
                    // status shows the server message in a custom dialog, or the
                    // recording_list_error toast when there is no message.
                    if (respStatus.getStatus() == CalloResponse.responseStatus.SUCCESS) {

                        if (mContext != null && mContext instanceof PublishedVideoActivity) {
                            ((PublishedVideoActivity) mContext).showPublishedVideoList();
                            dismissDialog();
                        }
                    } else if (respStatus.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                        logManager.logsForDebugging(LOG_TAG, "response status = remove device");
                        if (mContext != null) {
                            // The dialog text is taken from application resources through
                            // CalloApp.getContext, while the dialog itself is attached to
                            // mContext.
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                        }
                    } else if (mContext != null && mContext instanceof PublishedVideoActivity) {
                        if (respStatus.getMessage() != null) {
                            if (!((PublishedVideoActivity) mContext).isFinishing()) {
                                CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                                mCallOBaseUtils.showCustomAlertDialog(respStatus.getMessage(), mContext);
                            }
                        } else {
                            if (!((PublishedVideoActivity) mContext).isFinishing()) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.recording_list_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        } else {
            // Only PublishedVideoActivity gets feedback on a non-200 reply: the body is logged and
            // an error_generic toast is posted to the main thread.
            if (mContext instanceof PublishedVideoActivity) {
                logManager.logsForDebugging(LOG_TAG, "Response Failed : " + responseString);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!((PublishedVideoActivity) mContext).isFinishing()) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        // Runs on the OkHttp thread for every response, right after any runnable is posted and
        // without waiting for it, so the dialog is closed whatever the outcome.
        dismissDialog();
    }
}
