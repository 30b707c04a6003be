/*
 * Requests trending app data for the current user and hands a 200 response to CalloAppDataParser,
 * with no screen feedback. The constructor snapshots the user id, calling code, requested language
 * and device id. doInBackground puts them, together with device info and the trending version held
 * in CalloTrendingData, into a JSON body. post then enqueues the call with this object as
 * callback. Failures and non-200 replies are only logged, and onPostExecute runs once the call is
 * enqueued, before any reply.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloTrendingData;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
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

/**
 * Asynctask to make request for fetching trending app data
 */
public class GetTrendingAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    String callingCode;
    /**
     * Holds the "requested_language" preference, which goes into the body; the Language header
     * instead uses the device default read inside post.
     */
    String selectedLang;
    HashMap<String, Object> app_data = new HashMap<>();
    String jsonString;
    String userID;
    /**
     * Read once in the constructor and reused for the Device_id header of the request.
     */
    String deviceId;
    private DebugLogManager logManager;
    String getResponse;

    private String TAG = "GetTrendingAsyncTask";

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Constructor of GetTrendingAsyncTask
     *
     * @param context - Context
     */
    public GetTrendingAsyncTask(Context context) {
        // All identifying values are taken at construction, so changes made before execute() is
        // called do not reach the request.
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();

        callingCode = AppSharedPreferences.getInstance().getCallingCode();

        selectedLang = AppSharedPreferences.getInstance().getLangValueForKey(CalloApp.getContext(), "requested_language");

        CallOBaseUtils utils = new CallOBaseUtils();
        deviceId = utils.getDeviceId();
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Logs only that doInBackground returned, which happens right after the call is enqueued,
        // before any response.
        logManager.logsForDebugging(TAG, "onPostExecute");
    }

    public void post(String url, String jsonString) throws IOException {

        RequestBody body = RequestBody.create(JSON, jsonString);

        // Logs the full request URL and JSON body through DebugLogManager.
        logManager.logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + jsonString);


        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
        // This local hides the selectedLang field, so the Language header carries the device
        // default, not the requested language in the body.
        String selectedLang = calloBaseUtils.getDeviceDefaultLang();
        String buildType = calloBaseUtils.getBuildType();

        // The signature is derived from this same requestTime, which is also sent as Request_time.
        String requestTime = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(requestTime);

        // Unlike the recordings request, there is no Userid header; the user id travels in the
        // body as "userId".
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "API_USERNAME")
                .addHeader("Password", "API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buildType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", selectedLang)
                .build();
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {

            app_data.put("userId", userID);
            app_data.put("calling_code", callingCode);
            app_data.put("requested_language", selectedLang);
            app_data.put("device_log", MagiccallUserManager.getInstance().getDeviceInfo());
            // Sends the version number of the trending data currently held in CalloTrendingData.
            app_data.put("trending_version", CalloTrendingData.getInstance().getCurrent_version());

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(app_data);
            String url = ApiUrl.of("https://api.example/api.php?endpoint=appTrending");
            post(url, jsonString);

        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure is only logged and printed; no state is changed.
        logManager.logsForDebugging(TAG, "onFailure");
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status check so it can be logged on either path.
        String responseString = response.body().string();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG, "Response failed : " + responseString);
        } else {
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            // The parser runs directly on the OkHttp worker thread; nothing here posts to the main
            // looper.
            CalloAppDataParser calloAppDataParser = new CalloAppDataParser(mContext);
            calloAppDataParser.parseJSONResponse(responseString);
        }
    }
}
