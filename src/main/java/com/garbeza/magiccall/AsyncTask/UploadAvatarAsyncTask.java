/*
 * Uploads the avatar JSON given by the caller to the image-upload endpoint. It tracks the work
 * through the isAvatarImgAlreadyinProcess flag on the HomeDashBoardActivity instance. onPreExecute
 * sets the flag, doInBackground builds the signed request and enqueues it with this task as the
 * OkHttp callback, and onFailure or onResponse clear the flag later. The flag is cleared after a
 * network failure, a non-200 status or a SUCCESS status. It stays set after REMOVE_DEVICE or any
 * other status, and when building the request throws.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadAvatarAsyncTask extends AsyncTask<String, Integer,String> implements Callback {
    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    Handler handler;
    String userID;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    String jsonString;
    private DebugLogManager logManager;
    private String TAG="UploadAvatarAsyncTask::";

    public UploadAvatarAsyncTask(Context mContext,JSONObject mData) {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient=new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        handler=new Handler();
        // The body text is taken from mData once, here, so later changes to mData do not reach the
        // request. mData must be non-null.
        this.jsonString=mData.toString();
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Set before any background work starts. HomeDashBoardActivity.getInstance() must return
        // an instance at this point.
        HomeDashBoardActivity.getInstance().isAvatarImgAlreadyinProcess=true;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            RequestBody body = RequestBody.create(JSON, jsonString);
            logManager.logsForDebugging(TAG, "Request Url : " + ApiUrl.of("https://app.example/api/imageUpload") +
                    "\nRequest body : " + jsonString);
            // A new client wrapper replaces the one from the constructor.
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
                    .url(ApiUrl.of("https://app.example/api/imageUpload"))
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
            // enqueue returns at once, so doInBackground returns null right after. The result
            // arrives on an OkHttp worker thread.
            mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
        } catch (Exception e) {
            // When building the request throws, no callback runs and the in-process flag stays
            // true.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onFailure(Call call, final IOException e) {
        // Posted to the main looper. It clears the flag and shows the generic error, which
        // requires mContext to be an Activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeDashBoardActivity.getInstance().isAvatarImgAlreadyinProcess=false;
            if (!((Activity) mContext).isFinishing()) {//check if activity is in the process of finishing/destroying
                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String mResponseString = response.body().string();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            // A non-200 status is not parsed and shows no message. mContext is cast to
            // HomeDashBoardActivity here, so it must be one, and the flag is cleared on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((HomeDashBoardActivity) mContext).isFinishing();
                    HomeDashBoardActivity.getInstance().isAvatarImgAlreadyinProcess=false;
                }
            });
        } else {
            CalloResponse mResponse = new CalloGenericResposeParser().parseJSONResponse(mContext, mResponseString);
            if (mResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                // Only a SUCCESS status resets the two stored avatar values, by writing empty
                // strings under avatar_imagebase64 and upload_avatar_uid.
                AppSharedPreferences.getInstance().setValueForKey(mContext,"","avatar_imagebase64");
                AppSharedPreferences.getInstance().setValueForKey(mContext,"","upload_avatar_uid");
                HomeDashBoardActivity.getInstance().isAvatarImgAlreadyinProcess=false;
                // The analytics event is logged only after the stored values are reset and the
                // flag is cleared.
                FirebaseAnalytics.getInstance(mContext).logEvent("Avatar_img_uploaded", null);
                logManager.logsForDebugging(TAG, "response status = success"+ "- Image Uploaded to server");
            } else if (mResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                logManager.logsForDebugging(TAG, "response status = remove device");
                if (mContext != null) {
                    // The remove-device dialog is shown on mContext, and this branch leaves the
                    // in-process flag set.
                    CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                }
            }
        }
    }
}
