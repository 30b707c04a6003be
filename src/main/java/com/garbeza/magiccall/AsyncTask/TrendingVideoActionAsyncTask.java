/*
 * Reports an action the user takes on a trending video, such as a view or a like, to the server
 * without any progress UI. doInBackground puts the video id, encoded msisdn, calling code and
 * action type into jsonString and calls post, which adds the signed headers and enqueues the call
 * with this task as the OkHttp callback. On a SUCCESS response the task calls back into
 * TrendingVideoFullViewActivity for the "view" and "like" actions. Every other outcome is only
 * logged or ignored, so the user sees nothing when a request fails.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.TrendingVideoFullViewActivity;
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

public class TrendingVideoActionAsyncTask extends AsyncTask<String, Integer,String> implements Callback {
    private Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    Handler handler;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * jsonString is assigned in doInBackground before post reads it.
     */
    String jsonString,getResponse;
    private String TAG="TrendingVideoActionAsyncTask:::";
    HashMap<String, Object> share_videorec_data=new HashMap<String, Object>();
    /**
     * On a successful response actionType is compared by calling equals on it, so it must be
     * non-null by then.
     */
    String videoId,actionType;
    String userMsisdn;

    public TrendingVideoActionAsyncTask(Context mContext,String mVideoId,String mActionType) {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient=new CalloGetUnsafeOkHttpClient();
        this.handler=new Handler();
        this.videoId=mVideoId;
        this.actionType=mActionType;
        // The msisdn is read once at construction.
        userMsisdn= MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();

    }

    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        // A new client wrapper is made for each post and replaces the one from the constructor.
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String mDeviceType = mCallOBaseUtils.getDeviceId();
        mCallOBaseUtils.getDeviceDefaultLang();
        String mBuildType = mCallOBaseUtils.getBuildType();
        String mRequestTime = AppHelper.getInstance().getRequestTime();
        // The signature is computed from the same value that is sent in Request_time, so both
        // headers come from one getRequestTime call.
        String mSignature = AppHelper.getInstance().getSHA26(mRequestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "USERNAME_PLACEHOLDER")
                .addHeader("Password", "PASSWORD_PLACEHOLDER")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", mBuildType)
                .addHeader("Device_id", mDeviceType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", mRequestTime)
                .addHeader("Signature", mSignature)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())//device info
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())//ip address
                .build();
        // enqueue returns at once, and the callbacks below run later on an OkHttp worker thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String mCallingCode = AppSharedPreferences.getInstance().getCallingCode();
            String mCountryCode;
            // A stored calling code takes precedence. For example, a stored "44" sends "44", while
            // a null or "" falls back to getCountryCode.
            if (mCallingCode == null || mCallingCode.equalsIgnoreCase("")) {
                mCountryCode = MagiccallUserManager.getInstance().getCountryCode();
            } else {
                mCountryCode = mCallingCode;
            }

            share_videorec_data.put("videoId", videoId);
            share_videorec_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(userMsisdn));
            share_videorec_data.put("calling_code", mCountryCode);
            // The action string is sent unchanged, so the server receives the same value the
            // success branch below tests.
            share_videorec_data.put("type", actionType);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(share_videorec_data);
            post(ApiUrl.of("https://app.example/api/videoAction"));
        } catch (Exception e) {
            // An exception here is only printed: no request is sent, neither callback runs, and
            // the activity gets no update.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures are only logged, with the same message whatever the IOException was.
        DebugLogManager.getInstance().logsForDebugging(TAG, "onFailure() timed out ");
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String mResponseString = response.body().string();
        // A non-200 status is neither parsed nor reported.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Success : " + mResponseString);
            CalloResponse mResponse = new CalloGenericResposeParser().parseJSONResponse(mContext, mResponseString);
            if (mResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
               // On success mContext is cast to TrendingVideoFullViewActivity without a check, for
               // both "view" and "like". equals is case-sensitive, so "View" matches neither
               // branch.
               if (actionType.equals("view")){
                   ((TrendingVideoFullViewActivity) mContext).updateViewStatus() ;
               }
               if (actionType.equals("like")){
                   // The like update is posted to the main looper, so the activity can touch its
                   // views from there.
                   new Handler(Looper.getMainLooper()).post(new Runnable() {
                       @Override
                       public void run() {
                           ((TrendingVideoFullViewActivity) mContext).updateLikeStatus() ;
                       }
                   });
               }
                // This is logged for every success, including action types that match neither
                // branch.
                DebugLogManager.getInstance().logsForDebugging(TAG, "response status = success"+ "- Video " + actionType);
            } else if (mResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "response status = remove device");
                if (mContext != null) {
                    // The remove-device text comes from the application context's resources, while
                    // the dialog is shown on mContext.
                    CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                }
            }
        }
    }
}
