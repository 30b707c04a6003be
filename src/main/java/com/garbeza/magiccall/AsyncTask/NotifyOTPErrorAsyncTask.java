/*
 * Reports an OTP failure to the server. The constructor reads the device id, the MCC and MNC, and
 * the stored OTP vendor. doInBackground adds the calling code and the error message to a map,
 * turns the map into JSON and passes it to post. post builds a signed POST request and enqueues
 * it. OkHttp then calls onFailure or onResponse on one of its own threads, and only an HTTP 200
 * body reaches the parser, which is posted to the main looper.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloNotifyOtpErrorParser;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.MyAppContext;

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

public class NotifyOTPErrorAsyncTask extends AsyncTask<String, Void, Void> implements Callback {

    String jsonString, getResponse;
    private Context mContext;
    private DebugLogManager logManager;
    private String TAG = "NotifyOTPErrorAsyncTask::";

    /**
     * Request payload: doInBackground fills it and it is sent as one JSON object, with keys mcc,
     * mnc, calling_code, errorMessage and otpVendor.
     */
    HashMap<String, Object> getNotifyOtpErrorData =  new HashMap<>();

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    String mcc, mnc, otpVendor,errorMessage,deviceId;

    /**
     * The carrier codes and OTP vendor are read here, when the task is created, and kept in
     * fields. A change to the stored vendor after construction is not seen by this instance. Only
     * the calling code is read later, in doInBackground.
     */
    public NotifyOTPErrorAsyncTask(Context mContext1,String error) {
        mContext = mContext1;
        this.errorMessage = error;
        CallOBaseUtils baseObject= new CallOBaseUtils();
        this.deviceId=baseObject.getDeviceId();

        MagicCallTelephonyInfo telephonyInfo   = new MagicCallTelephonyInfo();
        mcc = telephonyInfo.getMcc();
        mnc = telephonyInfo.getMnc();

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        otpVendor = AppSharedPreferences.getInstance().getOtpVendor();

        this.logManager = DebugLogManager.getInstance();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Enqueues the call asynchronously, so this method returns before any response arrives.
     * Network errors come back through onFailure or onResponse, not as an exception thrown here.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG, "Request Url : "+url+"" +
                "\nRequest body : "+json);


        CallOBaseUtils baseObject= new CallOBaseUtils();
        String deviceId = baseObject.getDeviceId();

        String mBuildType = baseObject.getBuildType();
        AppHelper myAppHelper = AppHelper.getInstance();
        String requestTime = myAppHelper.getRequestTime();

        // The Signature header is derived from the same requestTime string sent as Request_time,
        // so the two headers always match for a given request.
        String signature = myAppHelper.getSHA26(requestTime);

        Request request= new Request.Builder()
                .url(url)
                .post(body)

                .addHeader("Username", "<USERNAME>")
                .addHeader("Password", "<PASSWORD>")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", mBuildType)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())

                .build();
        OkHttpClient client = new OkHttpClient();

        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher thread, with this task as the Callback.
        call.enqueue(this);


    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String msg = "Notify Ad error Message --"+ errorMessage;
            logManager.logsForDebugging(TAG,msg);

            String callingCode = AppSharedPreferences.getInstance().getCallingCode();

            getNotifyOtpErrorData.put("mcc", mcc);
            getNotifyOtpErrorData.put("mnc", mnc);
            getNotifyOtpErrorData.put("calling_code",callingCode);

            getNotifyOtpErrorData.put("errorMessage", errorMessage);
            getNotifyOtpErrorData.put("otpVendor", otpVendor);


            String url= ApiUrl.of("https://api.service.example/api.php?endpoint=notifyOTPError");

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(getNotifyOtpErrorData);

            // Any exception while collecting values, serializing or building the request is only
            // logged. No callback fires in that case, and doInBackground still returns null.
            post(url,jsonString);
        }catch (Exception e){
            DebugLogManager.getInstance().logsForError(TAG,e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = "request failed";
        logManager.logsForDebugging(TAG, msg);

        e.printStackTrace();

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read into a string before the status check, so it can be logged in both
        // branches. Reading it consumes the body.
        final String responseString = response.body().string();

        // Any status other than exactly 200 is treated as a failure and only logged. This includes
        // other 2xx codes such as 201 or 204.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            String msg = "Response Failed : " + responseString;
            logManager.logsForDebugging(TAG, msg);


        } else{
            String msg = "Response Success : " + responseString;
            logManager.logsForDebugging(TAG, msg);


            // onResponse runs on an OkHttp worker thread, so parsing is posted through a
            // main-looper Handler and runs on the UI thread with mContext.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    new CalloNotifyOtpErrorParser(mContext).parseJSONResponse(responseString);
                }
            };
            mainHandler.post(myRunnable);


        }
    }

}
