/*
 * Sends the coupon code, user id and calling code to the availCoupon endpoint and shows the
 * server's answer in alert dialogs. onPreExecute shows a progress dialog. doInBackground
 * serializes the request into jsonString, and post reads that field and enqueues an OkHttp call
 * with this object as its callback. onFailure and onResponse post their UI work to the main
 * looper, and a successful result refreshes the coupon list. The context passed in is cast to
 * CouponActivity, so it must be that activity.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CouponActivity;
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
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * Applies a coupon code for the current user and shows the server's answer
 * */
public class AvailCouponAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request body map, serialized into jsonString in doInBackground before post reads it.
     */
    HashMap<String, Object> coupon_data = new HashMap<>();
    ProgressDialog progressDialog;
    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    String jsonString;
    Handler handler;
    String userID,couponCode;
    private String TAG = "GetCouponsAsyncTask";
    private DebugLogManager logManager;
    /**
     * Checked before each result dialog, so a message is skipped once the activity has been
     * collected or is finishing.
     */
    private final WeakReference<CouponActivity> couponActivityWeakRef;

    /**
     * The user id is read when the task is created, not when the request is sent.
     */
    public AvailCouponAsyncTask(Context context, String couponCode, CouponActivity activity) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        this.couponCode = couponCode;
        handler = new Handler();
        logManager = DebugLogManager.getInstance();
        couponActivityWeakRef = new WeakReference<>(activity);

    }

    /**
     * Requires jsonString to be set first, as doInBackground does. enqueue returns at once, and
     * the result arrives in onFailure or onResponse on an OkHttp thread.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);

        logManager.logsForDebugging(TAG, "Request Url : " + url +"\nRequest body : " + jsonString);

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils baseUtils = new CallOBaseUtils();


        String deviceBuildType = baseUtils.getBuildType();
        String deviceID = baseUtils.getDeviceId();
        String requestTime = AppHelper.getInstance().getRequestTime();
        // Request_time and Signature are both derived from this one requestTime value.
        String signature = AppHelper.getInstance().getSHA26(requestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", deviceBuildType)
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Device_id", deviceID)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getLocalIpAddress())
                .build();
        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        call.enqueue(this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG, "Cancel Dialog");
                ((CouponActivity)mContext).finish();
            }
        });
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            coupon_data.put("userId", userID);
            coupon_data.put("coupon_code", couponCode);
            coupon_data.put("calling_code",  AppSharedPreferences.getInstance().getCallingCode());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(coupon_data);
            String url = ApiUrl.of("https://api.server.example/api.php?endpoint=availCoupon");
            this.post(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
                    new CallOBaseUtils().showCustomAlertDialog("Request failed, Please try again later.", mContext);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once here because an OkHttp body can be consumed only once, and the
        // posted runnables run after this callback returns.
        final String responseString = response.body().string();
        // Any non-200 status shows the coupon_failure alert without parsing the body.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            // Request not successful
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.coupon_failure), mContext);
                }
            });
        } else {
            // Request successful
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CalloGenericResposeParser parser = new CalloGenericResposeParser();
                    final CalloResponse response = parser.parseJSONResponse(mContext, responseString);
                    // On SUCCESS the server message is preferred over the local coupon_success
                    // text. refreshCoupons runs even when the alert is skipped because the
                    // activity is finishing.
                    if(response.getStatus() == CalloResponse.responseStatus.SUCCESS){
                        if (mContext != null){
                            if(response.getMessage() != null){
                                if(couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing())
                                    new CallOBaseUtils().showCustomAlertDialog(response.getMessage(), mContext);
                            }else {
                                if(couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing())
                                    new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.coupon_success), mContext);
                            }
                            ((CouponActivity)mContext).refreshCoupons();
                        }

                    }else{
                        // For REMOVE_DEVICE the local device_remove text is always shown, and the
                        // server's reason is not used.
                        if(response.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                            logManager.logsForDebugging(TAG, "response status = remove device");

                            if(mContext != null){
                                CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove), mContext);
                            }}
                        else {
                            logManager.logsForDebugging(TAG, "Failure Message- " + response.getMessage());

                            // Any other status shows the server message if present, otherwise
                            // coupon_failure.
                            if (response.getMessage() != null) {
                                if(couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing())
                                    new CallOBaseUtils().showCustomAlertDialog(response.getMessage(), mContext);
                            } else {
                                if(couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing())
                                    new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.coupon_failure), mContext);
                            }
                        }
                    }

                }
            });

        }
        // Runs for both status branches once the body has been read; the result dialogs appear
        // afterwards from the posted runnable.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
