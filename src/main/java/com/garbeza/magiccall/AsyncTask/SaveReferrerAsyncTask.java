/*
 * Posts the install referrer and an optional link URL as JSON to the saveReferrerData endpoint,
 * then records whether the server accepted it. A constructor normalizes the referrer, and
 * doInBackground builds the JSON body and hands it to post. post only enqueues an OkHttp call with
 * this task as its Callback, so the outcome arrives later in onFailure or onResponse. Only an HTTP
 * 200 reply sets the isReferredHit flag. Both outcomes are reported to Firebase Analytics and
 * Branch.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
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
 * Serves both as the background task that starts the request and as the OkHttp callback that
 * handles its result.
 */
public class SaveReferrerAsyncTask extends AsyncTask<Void, Void, String> implements Callback {
    private static final String TAG = "SaveReferrerAsyncTask::";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Context mContext;
    /**
     * Defaults to an empty string, so a task made with the two-argument constructor still sends a
     * branch_url field.
     */
    private String branch_url = "";
    String jsonString;
    HashMap<String, Object> referrerObject = new HashMap<>();
    private String msisdn;
    private String referrer;
    private CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    public SaveReferrerAsyncTask(Context context, String referrer_url) {

        mContext = context;
        msisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();


        DebugLogManager.getInstance().logsForDebugging(TAG, "referrer :" + referrer_url);

        // A missing referrer becomes "NA", so for example null, "NULL" or "" all send "NA". The
        // null check comes first so that the equalsIgnoreCase call cannot throw.
        if (referrer_url == null || referrer_url.equalsIgnoreCase("null") || referrer_url.isEmpty()) {
            referrer_url = "NA";
        }

        referrer = referrer_url;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

    }
    /**
     * Same as the two-argument constructor, but it also keeps the link URL that doInBackground
     * sends as branch_url.
     */
    public SaveReferrerAsyncTask(Context context, String referrer_url,String branch_url) {

        mContext = context;
        this.branch_url = branch_url;

        msisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();


        DebugLogManager.getInstance().logsForDebugging(TAG, "referrer :" + referrer_url);

        if (referrer_url == null || referrer_url.equalsIgnoreCase("null") || referrer_url.isEmpty()) {
            referrer_url = "NA";
        }

        referrer = referrer_url;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

    }

    @Override
    protected String doInBackground(Void... params) {


        // These three keys make up the whole JSON body sent to the server.
        referrerObject.put("referrer_url", referrer);
        referrerObject.put("branch_url", branch_url);
        referrerObject.put("device_name", MagiccallUserManager.getInstance().getDeviceInfo());

        try {
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(referrerObject);
            // post returns once the call is queued, so the task returns null before any reply
            // arrives and its result carries no outcome.
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=saveReferrerData"), jsonString);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void post(final String url, String json) throws IOException {

        final RequestBody body = RequestBody.create(JSON, json);

        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        String deviceId = callOBaseUtils.getDeviceId();
        String deviceDefaultLangCode = callOBaseUtils.getDeviceDefaultLang();


        // The Signature header is derived from this one request-time value, and the same value is
        // sent as Request_time, so the two headers stay paired.
        String epoc = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(epoc);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_USERNAME")
                .addHeader("Password", "YOUR_PASSWORD")
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", epoc)
                .addHeader("Signature", signature)
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        // With enqueue, OkHttp runs the call on its own threads, so onFailure and onResponse do
        // not run on the UI thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "Failure");
        // The event name includes the exception's cause, which becomes the text "null" when there
        // is no cause.
        FirebaseAnalytics.getInstance(mContext).logEvent("save_Referrer_api_fail__"+e.getCause(), null);
        Branch.getInstance().userCompletedAction("save_Referrer_api_fail__"+e.getMessage());
        e.printStackTrace();

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once; string() consumes it and closes it.
        final String responseBody = response.body().string();

        // Only exactly 200 counts as success, so a 201 or 204 reply is logged as a failure.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Failed : " + responseBody);
            FirebaseAnalytics.getInstance(mContext).logEvent("save_Referrer_api_fail", null);
            Branch.getInstance().userCompletedAction("save_Referrer_api_fail");

        }
        else {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Success : " + responseBody);
            // The flag is stored twice, under the key "isReferredHit" and through its own setter,
            // so readers of either see it set.
            AppSharedPreferences.getInstance().setBoolValueForKey(mContext,true,"isReferredHit");
            AppSharedPreferences.getInstance().setIsReferredHit(true);
            FirebaseAnalytics.getInstance(mContext).logEvent("save_Referrer_api_success", null);
            Branch.getInstance().userCompletedAction("save_Referrer_api_success");

        }
    }
}
