/*
 * Sends an ad error message to the notifyAdError endpoint and shows no UI. The constructor stores
 * the context and message. doInBackground builds a JSON body from the Base64-encoded user number,
 * the calling code and that message, then passes it to post. post enqueues an OkHttp call with
 * this object as the callback. A network failure is only printed, and a 200 reply is parsed on the
 * main thread by CalloNotifyAdErrorParser.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloNotifyAdErrorParser;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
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
 * The task's own return value carries nothing; the reply to the request is handled only through
 * the OkHttp Callback methods on this object.
 */
public class NotifyAdErrorAsyncTask extends AsyncTask<String, Void, Void> implements Callback {

    private String TAG = "NotifyAdErrorAsyncTask";
    private Context mContext;
    String errorMessage;

    HashMap<String, Object> getNotifyAdErrorData = new HashMap<>();
    String jsonString, deviceId;
    String getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The error message is fixed at construction and sent unchanged as the errorMessage field of
     * the body.
     */
    public NotifyAdErrorAsyncTask(Context context, String errorMessage) {
        this.mContext = context;
        this.errorMessage = errorMessage;
        deviceId = new CallOBaseUtils().getDeviceId();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Builds the same headers as the other request tasks, reading the device id again locally, and
     * enqueues the call so the reply reaches this object's callbacks.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        CallOBaseUtils utils = new CallOBaseUtils();
        String deviceId = utils.getDeviceId();
        String build_type = utils.getBuildType();
        // requestTime1 feeds both Request_time and Signature, so the two headers describe the same
        // moment.
        String requestTime1 = AppHelper.getInstance().getRequestTime();
        String SHA = AppHelper.getInstance().getSHA26(requestTime1);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", build_type)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime1)
                .addHeader("Signature", SHA)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address",AppHelper.getInstance().getLocalIpAddress())
                .build();

        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);

    }

    /**
     * Returns null right after enqueueing. An exception while building the body or posting is only
     * logged as an error, and no request is then sent.
     */
    @Override
    protected Void doInBackground(String... strings) {

        try {
            String callingCode = AppSharedPreferences.getInstance().getCallingCode();

            getNotifyAdErrorData.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            getNotifyAdErrorData.put("calling_code", callingCode);
            getNotifyAdErrorData.put("errorMessage", errorMessage);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(getNotifyAdErrorData);
            post(ApiUrl.of("https://api.service.example/api.php?endpoint=notifyAdError"), jsonString);

        } catch (Exception e) {
            DebugLogManager.getInstance().logsForError(TAG,e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Only prints the stack trace; no retry follows and no UI is touched.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
    }

    /**
     * The body string is read once, then used only when the status is 200; any other status is
     * ignored.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String responseString = response.body().string();

        if (response.code() == HttpURLConnection.HTTP_OK) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // The parser is built with mContext and runs on the main thread from the
                    // captured response string.
                    CalloNotifyAdErrorParser notifyAdErrorParser = new CalloNotifyAdErrorParser(mContext);
                    CalloResponse parser = notifyAdErrorParser.parseJSONResponse(responseString);

                    if (parser.getStatus() == CalloResponse.responseStatus.SUCCESS) {

                    }
                }
            });
        }
    }
}
