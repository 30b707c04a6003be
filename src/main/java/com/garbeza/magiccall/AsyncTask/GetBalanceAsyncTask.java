/*
 * Requests the user's balance for the current msisdn and reports the outcome to
 * CalloCallingActivity. doInBackground builds the body: the msisdn with country code and no plus
 * sign, Base64-encoded, plus the calling code. post() then enqueues it with this object as the
 * OkHttp callback. A successful parse hands control to onGetBalanceResponse. Network failures,
 * non-200 statuses and non-success parses fall back to checkCurrentCallAndMakeNew, the last one
 * only when the activity is not finishing and the call was not declined. Activity calls are made
 * on the main looper and skipped for contexts other than CalloCallingActivity.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGetBalanceParser;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetBalanceAsyncTask extends AsyncTask<String, Void, Void> implements Callback {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Context mContext;
    private String TAG = GetBalanceAsyncTask.class.getSimpleName();
    private DebugLogManager logManager;
    /**
     * Request body map, filled with msisdn and calling_code in doInBackground.
     */
    HashMap<String, Object> getBalance_data = new HashMap<String, Object>();
    String getResponse, deviceId, jsonString;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    public GetBalanceAsyncTask(Context context) {
        mContext = context;
        // Captured at construction; post reads the device id again into a local of the same name,
        // and that local is what the header uses.
        deviceId = new CallOBaseUtils().getDeviceId();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager=DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG, "Request Url : " + url + "\n" + "Request body : " + json);
        CallOBaseUtils baseUtils = new CallOBaseUtils();
        String deviceId = baseUtils.getDeviceId();
        String deviceLang = baseUtils.getDeviceDefaultLang();
        String build_type = baseUtils.getBuildType();
        // The calling code is sent twice: as the countryCode header here and as calling_code in
        // the body.
        String callingCode=AppSharedPreferences.getInstance().getCallingCode();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", build_type)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("countryCode", callingCode)
                .addHeader("language", deviceLang)
                .build();

        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        // Enqueued asynchronously, so doInBackground finishes before any response arrives.
        call.enqueue(this);
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            String URL = ApiUrl.of("https://app.service.example/api.php?endpoint=getBalance");
            String CountryCode = AppSharedPreferences.getInstance().getCallingCode();
            // The msisdn is taken with its country code and without the plus sign, then
            // Base64-encoded through AppHelper before it goes into the body.
            getBalance_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            getBalance_data.put("calling_code", CountryCode);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(getBalance_data);
            post(URL, jsonString);
        } catch (Exception e) {
          // Exceptions are only logged, and no callback runs, so the activity is not notified in
          // this case.
          logManager.logsForDebugging(TAG, e.getLocalizedMessage());
        }
        // Always null; the result reaches the activity only through the Callback methods.
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
      logManager.logsForDebugging(TAG, "request failed");
        e.printStackTrace();
        // The fallback runs on the main thread because it calls into the activity.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Other contexts get no fallback on a network failure.
                        if (mContext instanceof CalloCallingActivity) {
                            ((CalloCallingActivity) mContext).checkCurrentCallAndMakeNew();
                        }
                    }
                });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once before the status check and logged in
        // both branches.
        final String responseString = response.body().string();
        int code = response.code();
        // Any status besides 200, for example 401, skips parsing and goes straight to the same
        // fallback as a network failure.
        if (code != 200) {
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);
            if (mContext != null) {
                if (mContext instanceof CalloCallingActivity) {
                    new Handler(Looper.getMainLooper()).post(() -> ((CalloCallingActivity) mContext).checkCurrentCallAndMakeNew());
                }
            }
        } else {
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            CalloGetBalanceParser calloGetBalanceParser = new CalloGetBalanceParser(mContext);
                            // The parser receives the context and raw body and returns a
                            // CalloResponse whose status picks the branch.
                            CalloResponse calloResponse = calloGetBalanceParser.parseJSONResponse(responseString);
                            // Only SUCCESS reaches onGetBalanceResponse; every other status takes
                            // the guarded fallback below.
                            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                if (mContext instanceof CalloCallingActivity) {
                                    ((CalloCallingActivity) mContext).onGetBalanceResponse();
                                }
                            } else {
                                if (mContext != null) {
                                    if (mContext instanceof CalloCallingActivity) {
                                        // Logs the declined flag before it is checked, so the
                                        // decision can be traced in debug logs.
                                        logManager.logsForDebugging(TAG,"check call declined-"+((CalloCallingActivity) mContext).isCalldeclined());
                                        // A finishing activity gets no follow-up call attempt.
                                        if(!(((Activity) mContext).isFinishing())) {
                                            // A call the user already declined does not trigger
                                            // checkCurrentCallAndMakeNew.
                                            if (!(((CalloCallingActivity) mContext).isCalldeclined())) {
                                                ((CalloCallingActivity) mContext).checkCurrentCallAndMakeNew();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

        }

    }
}
