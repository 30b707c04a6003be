/*
 * Asks the server to delete one published video for the current user and updates the
 * published-video screen on success. onPreExecute shows a progress dialog, doInBackground
 * assembles a JSON body of the Base64-encoded MSISDN, the Base64-encoded calling code and the
 * video id, and post enqueues it on the shared OkHttp client. The result comes back through
 * onResponse or onFailure on an OkHttp thread, and both post their UI work to the main looper. The
 * context must be an Activity, and only a PublishedVideoActivity has its local row removed and its
 * list redrawn.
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
import com.garbeza.magiccall.DB.DatabaseCommands;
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
 * Serves as both the AsyncTask that launches the request and the OkHttp Callback that receives it,
 * so onPostExecute plays no part in the result.
 */
public class DeletePublishVideoAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    /**
     * Media type for the JSON request body built from delete_data.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Holds the three request fields, set in doInBackground before serialisation.
     */
    HashMap<String, Object> delete_data = new HashMap<>();
    String getResponse;
    /**
     * Must be an Activity, since onPreExecute and onFailure cast it; onResponse also tests whether
     * it is a PublishedVideoActivity.
     */
    Context mContext;
    String  jsonString;
    /**
     * Shown in onPreExecute and closed only by the OkHttp callbacks.
     */
    ProgressDialog progressDialog;
    private DebugLogManager logManager;
    private String TAG = "DeletePublishVideoAsyncTask::";

    /**
     * Sent as videoId and, after a successful delete, used to remove the matching row through
     * deletePublishedVideo.
     */
    private String videoid;

    public DeletePublishVideoAsyncTask(Context context, String videoid) {
        mContext = context;
        this.videoid = videoid;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager = DebugLogManager.getInstance();

    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Picks the older dialog style below API 21 and the custom style from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        // Must precede show(), because the window feature cannot be requested once the dialog
        // content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Cancelling with Back only logs; the network call is not stopped, so a toast can still
        // appear afterwards.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG, "Cancel Dialog");
            }
        });
        // The dialog is not shown on a finishing Activity, whose window is being torn down.
        if(! ((Activity) mContext).isFinishing()) {
            progressDialog.show();
        }
    }
    @Override
    protected String doInBackground(String... params) {
        AppSharedPreferences.getInstance();
        try {
            // Unlike the avatar task, both the MSISDN and the calling code are Base64-encoded for
            // this endpoint.
            delete_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            delete_data.put("calling_code", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getCallingCode()));
            delete_data.put("videoId", videoid);
            String posturl = ApiUrl.of("https://api.voiceservice.example/api/deleteVideo");
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(delete_data);
            // Returns as soon as the call is queued, so doInBackground ends with null long before
            // the server answers.
            post(posturl, jsonString);
        } catch (Exception e) {
            // Failures while building the body or headers go through the same path as network
            // errors, with a null Call that onFailure ignores.
            onFailure(null, new IOException(e));
        }
        return null;
    }

    /**
     * Creates the POST with device, app and timing headers and queues it on OkHttp with this task
     * as callback.
     */
    public void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        // Logs the full URL and JSON body before sending.
        logManager.logsForDebugging(TAG, "Request Url : "+url+"\nRequest body : "+json);
        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String Build_type = mCallOBaseUtils.getBuildType();
        String Device_id = mCallOBaseUtils.getDeviceId();
        // Request_time and Signature both come from t, so the signature always matches the time
        // sent with it.
        String t = AppHelper.getInstance().getRequestTime();
        String s = AppHelper.getInstance().getSHA26(t);
        new CallOBaseUtils().getDeviceDefaultLang();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "API_USERNAME_PLACEHOLDER")
                .addHeader("Password", "API_PASSWORD_PLACEHOLDER")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", Build_type)
                .addHeader("Device_id", Device_id)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", t)
                .addHeader("Signature", s)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress()).build();
        // The call runs on an OkHttp worker thread; this object is notified through onResponse or
        // onFailure.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    /**
     * Left empty because the real outcome is handled by the OkHttp callbacks, not by the null
     * value doInBackground returns.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!((Activity) mContext).isFinishing()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // Consumed once on the callback thread and captured as a final string for the Runnable
        // posted below.
        final String responseString = response.body().string();

        // A non-200 status shows the video failure toast and skips parsing.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.delete_video_failure), Toast.LENGTH_SHORT).show();
                }
            });
            logManager.logsForDebugging(TAG, "Response Failed : "+responseString);
        }else {
            // On a 200 the raw body is logged before parsing, even if the parsed status later
            // reports an error.
            logManager.logsForDebugging(TAG, "Response Success : "+responseString);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Runs on the main thread; the parsed status chooses between success, device
                    // removal and a generic error toast.
                    CalloGenericResposeParser mCalloGenericResposeParser = new CalloGenericResposeParser();
                    CalloResponse mCalloResponse = mCalloGenericResposeParser.parseJSONResponse(mContext, responseString);
                    if (mCalloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                        if (null != mContext) {
                            // Only the published-video screen deletes the local row, logs an
                            // analytics event and redraws its list; any other Activity only shows
                            // the toast.
                            if(mContext instanceof PublishedVideoActivity){
                                logManager.logsForDebugging(TAG,"After Video deleted successfully fetch updated appData");
                                DatabaseCommands databaseCommands = new DatabaseCommands(mContext);
                                databaseCommands.deletePublishedVideo(videoid);
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                                mFirebaseAnalytics.logEvent("Avatar_deleted", null);
                                ((PublishedVideoActivity)mContext).showPublishedVideoList();
                            }

                            // Prefers the server's own message and falls back to the built-in
                            // success string when none is given.
                            if (mCalloResponse.getMessage() != null) {
                                Toast.makeText(mContext, mCalloResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.delete_video_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                        logManager.logsForDebugging(TAG,"Published video deleted successfully");
                    }else if(mCalloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE){
                        logManager.logsForDebugging(TAG, "response status = remove device");
                        if(null != mContext) {
                            // Shows the remove-device dialog with the app's device_remove text,
                            // using the passed context as its host.
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                        }
                    } else {
                        // Any other status shows the server message, or the generic error string
                        // when the message is null.
                        if (null != mContext) {
                            if (mCalloResponse.getMessage() != null) {
                                Toast.makeText(mContext, mCalloResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                        logManager.logsForDebugging(TAG,"Failed to delete Video");
                    }
                }
            });
        }
        // Runs for both status branches right after posting, so the dialog may close before the
        // main-thread Runnable has parsed the response.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }


}
