/*
 * Sends one user setting change to the changeSettings endpoint and reports the outcome to the
 * user. onPreExecute shows a progress dialog on the calling activity. doInBackground builds the
 * JSON body from the supplied map plus the user's calling code and id. post then enqueues an
 * OkHttp call whose result arrives in onFailure or onResponse on a network thread. Those callbacks
 * post to the main looper to dismiss the dialog, show toasts or open the remove-device dialog, and
 * the context passed in must be an Activity because several steps cast it.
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
import com.garbeza.magiccall.Activities.SettingsActivity;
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
 * Serves both as the AsyncTask that prepares the request and as the OkHttp Callback for it, so the
 * request outcome arrives through onFailure and onResponse rather than through onPostExecute.
 */
public class AppSettingAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> parameters;
    /**
     * Filled in doInBackground and then serialized to JSON; an AsyncTask instance can be executed
     * only once, so this map is built for a single request.
     */
    HashMap<String, Object> otp_data = new HashMap<>();
    ProgressDialog progressDialog;
    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    String jsonString;
    String getResponse;
    private String TAG = "AppSettingAsyncTask";
    private DebugLogManager logManager;

    /**
     * SettingParameter is checked for the keys notifications, call_recording or hideCli; if it is
     * null or has none of them, only the calling code and user id are sent.
     */
    public AppSettingAsyncTask(Context context, HashMap<String, Object> SettingParameter) {
        mContext = context;
        parameters = SettingParameter;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Back press may cancel the dialog but a touch outside may not; cancelling runs the
        // listener below, which finishes the whole activity.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG, "Cancel Dialog");
                ((Activity)mContext).finish();
            }
        });

        // The dialog is not shown while the activity is finishing; the later isShowing checks then
        // find nothing to dismiss.
        if(!((Activity)mContext).isFinishing())
            progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Enqueues the call and returns at once; the response is delivered to this object's onFailure
     * or onResponse on an OkHttp thread, not the UI thread.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);

        logManager.logsForDebugging(TAG, "Request Url : " + url +"\nRequest body : " + json);

        CallOBaseUtils baseUtils = new CallOBaseUtils();
        String deviceBuildType = baseUtils.getBuildType();
        baseUtils.getDeviceDefaultLang();
        String deviceID = baseUtils.getDeviceId();
        // The same requestTime value feeds both the Request_time header and the signature below,
        // so both headers are derived from this one value.
        String requestTime = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(requestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceID)
                .addHeader("Build_type", deviceBuildType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getLocalIpAddress())
                .build();
        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        call.enqueue(this);
        getResponse = "hh";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        logManager.logsForDebugging(TAG, "request failed");
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                if(!((Activity)mContext).isFinishing())
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string here because an OkHttp body can be read only once, and
        // the posted runnables run after this callback returns.
        final String responseString = response.body().string();
        // Any status other than 200 counts as a failure and shows the settings_update_failure
        // toast without parsing the body.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            // Request not successful

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!((Activity)mContext).isFinishing())
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.settings_update_failure), Toast.LENGTH_SHORT).show();
                }
            });
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);
        } else {
            // Request successful
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CalloGenericResposeParser parser = new CalloGenericResposeParser();
                    // Parsing happens on the main thread inside the runnable; the parsed status
                    // selects SUCCESS, REMOVE_DEVICE or the generic failure branch.
                    final CalloResponse response = parser.parseJSONResponse(mContext, responseString);
                    if(response.getStatus() == CalloResponse.responseStatus.SUCCESS){
                        if (mContext != null){
                            // A server message takes priority; the local success string is shown
                            // only when the message is null.
                            if(response.getMessage() != null){
                                if(!((Activity)mContext).isFinishing())
                                    Toast.makeText(mContext,response.getMessage(), Toast.LENGTH_SHORT).show();
                            }else {
                                if(!((Activity)mContext).isFinishing())
                                    Toast.makeText(mContext,mContext.getResources().getString(R.string.settings_update_success), Toast.LENGTH_SHORT).show();
                            }
                        }

                        logManager.logsForDebugging(TAG,"Setting successfully updated on server");
                    }else{
                        if(response.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                                logManager.logsForDebugging(TAG,"response status = remove device");
                            if(mContext != null){
                                // Uses the server's reason when present, otherwise the local
                                // device_remove text.
                                if(response.getReason() != null){
                                    if(!((Activity)mContext).isFinishing())
                                        CalloApp.showRemoveDeviceDialog(response.getReason(), mContext);
                                }else {
                                    if(!((Activity)mContext).isFinishing()){
                                    CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove), mContext);
                                    }
                                }

                            }
                        }
                        else {
                        if (mContext != null){
                            if(response.getMessage() != null){
                                if(!((Activity)mContext).isFinishing())
                                    Toast.makeText(mContext,response.getMessage(), Toast.LENGTH_SHORT).show();
                            }else {
                                if(!((Activity)mContext).isFinishing())
                                    Toast.makeText(mContext,mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                            logManager.logsForDebugging(TAG,"Fail to update setting on server");

                    }
                    }

                }
            });

        }
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            if (parameters != null) {


                // Only the first matching key is sent, checked in the order notifications,
                // call_recording, hideCli, and hideCli is renamed hide_cli for the server. For
                // example, a map holding call_recording=true yields setting=call_recording and
                // value=true.
                if (parameters.containsKey("notifications")) {
                    otp_data.put("setting", "notifications");
                    otp_data.put("value", parameters.get("notifications"));
                }else if (parameters.containsKey("call_recording")) {
                    otp_data.put("setting", "call_recording");
                    otp_data.put("value", parameters.get("call_recording"));
                }else if(parameters.containsKey("hideCli")) {
                    otp_data.put("setting", "hide_cli");
                    otp_data.put("value", parameters.get("hideCli"));
                }
            }
            String calling_code =  AppSharedPreferences.getInstance().getCallingCode();
            // A missing or empty stored calling code falls back to the user's country code.
            if(calling_code == null || calling_code.equalsIgnoreCase("")){
                calling_code = MagiccallUserManager.getInstance().getCountryCode();
            }
            otp_data.put("calling_code", calling_code);
            otp_data.put("userId", MagiccallUserManager.getInstance().getUser_id());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(otp_data);
            String url = ApiUrl.of("https://api.server.example/api.php?endpoint=changeSettings");
            this.post(url, jsonString);
        } catch (Exception e) {
            // Any exception while building or enqueuing the request is wrapped and routed to
            // onFailure, so the dialog is still dismissed and the failure toast is still shown.
            onFailure(null, new IOException(e));
        }
        return null;
    }
}
