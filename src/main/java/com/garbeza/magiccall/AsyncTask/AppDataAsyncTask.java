/*
 * Sends the user's id, calling code, requested language and device info to the appData endpoint
 * and reports the outcome to the HomeDashBoardActivity passed in as context. The constructor
 * captures the user and device values, doInBackground turns them into a JSON body, and post
 * enqueues an OkHttp call with this task as its Callback, so the AsyncTask finishes before any
 * reply arrives. OkHttp then calls onResponse or onFailure on its own thread, and from there the
 * activity calls are posted to the main looper. Success, remove-device and other statuses each
 * lead to a different UI action and analytics event.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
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
 * Asynctask class used for making the app data request call to server.
 */

public class AppDataAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    String userID;
    String selectedLang;
    String deviceId;
    /**
     * Request payload, filled in doInBackground; a reused task would keep and overwrite the
     * earlier keys.
     */
    HashMap<String, Object> app_data = new HashMap<String, Object>();
    String jsonString;
    String callingCode;
    Context mContext;
    private String TAG = AppDataAsyncTask.class.getSimpleName();
    private DebugLogManager logManager;

    String getResponse;
    /**
     * Content type for every request body built in post.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    /**
     * Reads the user id, calling code, language and device id here on the calling thread, so the
     * request carries values from when the task was created, not from when it runs.
     */
    public AppDataAsyncTask(Context ctx) {
        this.mContext = ctx;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        callingCode = AppSharedPreferences.getInstance().getCallingCode();
        // Calling code falls back to the user's country code when the stored preference is null or
        // empty; for example, an empty preference sends getCountryCode() as calling_code.
        if(callingCode==null || callingCode.equalsIgnoreCase("")){
            callingCode = MagiccallUserManager.getInstance().getCountryCode();
        }
        CallOBaseUtils baseUtils = new CallOBaseUtils();
        selectedLang = AppSharedPreferences.getInstance().getLangValueForKey(CalloApp.getContext(), "requested_language");
        deviceId = baseUtils.getDeviceId();

        logManager = DebugLogManager.getInstance();
        logManager.logsForDebugging(TAG, "Device ID::" + deviceId);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        logManager.logsForDebugging(TAG, "onPostExecute");

    }

    /**
     * method to make api call with post http request
     */
    public void post(String url, String json) throws IOException {
        // Builds the request with the identity headers the server reads alongside the JSON body;
        // Device_id comes from the value captured in the constructor.
        RequestBody body = RequestBody.create(JSON, json);

        logManager.logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + json);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils utils = new CallOBaseUtils();
        String buildType = utils.getBuildType();
        String deviceLanguage = utils.getDeviceDefaultLang();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buildType)
                .addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("Language", deviceLanguage)
                .build();

        // enqueue returns at once and runs the call on OkHttp's dispatcher thread; the reply comes
        // back through onResponse or onFailure on this object, not through doInBackground.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    /**
     * call the api call
     */
    @Override
    protected String doInBackground(String... params) {


        // Any exception while building or enqueueing is caught here, in which case no request is
        // sent and neither callback runs.
        try {
            app_data.put("userId", userID);
            app_data.put("calling_code", callingCode);
            app_data.put("requested_language", selectedLang);
            // The JSON keys userId, calling_code, requested_language and device_log are the field
            // names the appData endpoint receives.
            app_data.put("device_log", MagiccallUserManager.getInstance().getDeviceInfo());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(app_data);

            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=appData"), jsonString);

        } catch (Exception e) {
        }
        // The return value carries no result; onPostExecute only logs.
        return "";

    }

    /**
     * Network-level failure, with no HTTP response. The activity calls are posted to the main
     * looper because this runs on an OkHttp thread, and the casts require mContext to be a
     * HomeDashBoardActivity.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        logManager.logsForDebugging(TAG, "onFailure");
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(() -> {
            // The event name includes the exception message, so each distinct failure message
            // becomes its own Branch action and Firebase event.
            Branch.getInstance().userCompletedAction("App_Data_Failed_" + e.getMessage());
            FirebaseAnalytics.getInstance(mContext).logEvent("App_Data_Failed_" + e.getMessage(), null);

            ((HomeDashBoardActivity)mContext).onAppDataResponse(false);
            ((HomeDashBoardActivity)mContext).dismissProgressDialog();
        });
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read here, off the main thread, because string() reads the whole stream and
        // can be called only once; the lambdas below use this copy.
        final String responseString = response.body().string();

        // Only HTTP 200 goes through the full status handling; any other code uses the fallback
        // branch below.
        if(response.code() == HttpURLConnection.HTTP_OK){
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            new Handler(Looper.getMainLooper()).post(() -> {
                CalloAppDataParser appDataParser =  new CalloAppDataParser(mContext);
                CalloResponse calloResponse = appDataParser.parseJSONResponse(responseString);
                // The status comes from the parsed JSON, so a 200 reply can still be a
                // remove-device or failure outcome.
                if(calloResponse.getStatus()!=null && calloResponse.getStatus().equals(CalloResponse.responseStatus.SUCCESS)) {
                    Branch.getInstance().userCompletedAction("App_Data_Success");
                    FirebaseAnalytics.getInstance(mContext).logEvent("App_Data_Success", null);

                    // The activity is notified and the user is registered only when the context is
                    // a HomeDashBoardActivity.
                    if(mContext!=null && mContext instanceof HomeDashBoardActivity) {
                        Log.i(TAG, "Reload UI From AppData Request");

                        ((HomeDashBoardActivity)mContext).onAppDataResponse(true);
                        // registerUser runs after onAppDataResponse(true) has been called on the
                        // activity.
                        CalloUserAccountConfiguration calloUserAccountConfiguration = new CalloUserAccountConfiguration(mContext);
                        calloUserAccountConfiguration.registerUser();

                    }
                } else if(calloResponse.getStatus()!=null && calloResponse.getStatus().equals(CalloResponse.responseStatus.REMOVE_DEVICE)) {
                    logManager.logsForDebugging(TAG, "response status = remove device");
                    Branch.getInstance().userCompletedAction("Device_Removed");
                    FirebaseAnalytics.getInstance(mContext).logEvent("Device_Removed", null);
                    // The remove-device dialog is skipped when the context is null or its activity
                    // is finishing.
                    if(mContext!=null && !((Activity) mContext).isFinishing())
                        CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                } else{
                    // Any other status, including a null one, gives a generic error toast unless
                    // the activity is finishing; onAppDataResponse is not called in this case.
                    if(!((HomeDashBoardActivity)mContext).isFinishing()) {
                        Branch.getInstance().userCompletedAction("App_Data_Failed");
                        FirebaseAnalytics.getInstance(mContext).logEvent("App_Data_Failed", null);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }

                }


            });
        } else {
            FirebaseAnalytics.getInstance(mContext).logEvent("App_Data_Failed", null);
            Branch.getInstance().userCompletedAction("App_Data_Failed");
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);

            // A non-200 body is still parsed, and a SUCCESS status in it triggers
            // onAppDataResponse(true).
            CalloAppDataParser appDataParser =  new CalloAppDataParser(mContext);
            CalloResponse calloResponse = appDataParser.parseJSONResponse(responseString);

            if(calloResponse.getStatus()!=null && calloResponse.getStatus().equals(CalloResponse.responseStatus.SUCCESS)) {
                if(mContext!=null && mContext instanceof HomeDashBoardActivity) {
                    Log.i(TAG, "Reload UI From AppData Request");

                    new Handler(Looper.getMainLooper()).post(() -> ((HomeDashBoardActivity)mContext).onAppDataResponse(true));
                }
            }

            // Runs for every non-200 reply: calls onAppDataResponse(false) and registerUser.
            // Main-looper tasks run in posting order, so this runs after any
            // onAppDataResponse(true) posted just above.
            new Handler(Looper.getMainLooper()).post(() -> {
                if(mContext!=null && mContext instanceof HomeDashBoardActivity) {
                    Log.i(TAG, "Reload UI ");
                    ((HomeDashBoardActivity)mContext).onAppDataResponse(false);
                    CalloUserAccountConfiguration calloUserAccountConfiguration = new CalloUserAccountConfiguration(mContext);
                    calloUserAccountConfiguration.registerUser();
                }
            });
        }
    }
}
