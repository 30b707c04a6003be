/*
 * Reports a call error message to the server's callError endpoint in the background, with no UI
 * feedback. doInBackground resolves the calling code, builds a JSON body of uid, message and
 * calling code, and post enqueues an OkHttp call with this task as the Callback. The response is
 * only logged, and a network failure is dropped without any action. The AsyncTask result is always
 * null.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
* This class is used to report a call failure message to the server
* */
public class CallErrorAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> error_data = new HashMap<>();
    ProgressDialog progressDialog;
    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    String jsonString,callmessage;
    private String TAG = "CallErrorAsyncTask";
    Handler handler;
    private DebugLogManager logManager;

    /**
     * The error message is sent as given, under the JSON key message.
     */
    public CallErrorAsyncTask(Context context,String errorMessage) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        callmessage = errorMessage;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * For example, the message "busy" gives the body {uid=…, message=busy, calling_code=…}; then
     * post enqueues the request and the method returns null at once.
     */
    @Override
    protected String doInBackground(String... params) {
        String calling_code = AppSharedPreferences.getInstance().getCallingCode();
        // A missing or empty stored calling code falls back to the user manager's country code.
        if(calling_code == null || calling_code.equalsIgnoreCase("")){
            calling_code = MagiccallUserManager.getInstance().getCountryCode();
        }
        try {
            error_data.put("uid", MagiccallUserManager.getInstance().getUser_id());
            error_data.put("message", callmessage);
            error_data.put("calling_code", calling_code);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(error_data);
            String url = ApiUrl.of("https://api.server.example/api.php?endpoint=callError");
            this.post(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Network failures are neither logged nor retried.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    /**
     * Only the status code and the reason phrase are logged; the body is not read.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        logManager.logsForDebugging(TAG, "response  : " + response.code() + " and msg->" + response.message());
    }

    /**
     * Reads the jsonString field, so doInBackground must set it first. The same requestTime feeds
     * both the Request_time and the Signature headers. The header set matches the settings
     * request, including App_version.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);

        logManager.logsForDebugging(TAG, "Request Url : " + url +"\nRequest body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils baseUtils = new CallOBaseUtils();

        String deviceBuildType = baseUtils.getBuildType();
        String deviceID = baseUtils.getDeviceId();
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
        Call call =  CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        call.enqueue(this);
    }
}
