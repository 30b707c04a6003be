/*
 * Fetches the subscription offers for the current user and network, then reports the outcome to a
 * RechargeActivity. As an AsyncTask it shows an optional progress dialog in onPreExecute. In
 * doInBackground it builds a JSON body from the calling code, mcc, mnc, connection type and user
 * id, and posts it with OkHttp's enqueue. The reply therefore arrives later in the Callback
 * methods of this same object, not in onPostExecute. onResponse and onFailure choose an alert, the
 * reload icon or a list load from the HTTP code and parsed status, and close the dialog that
 * onPreExecute opened.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGetSubscriptionPackParser;
import com.garbeza.magiccall.R;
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

public class GetSubscriptionPacksAsyncTask extends AsyncTask<String,Integer,String> implements Callback {
    String getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request fields keyed by the names the endpoint reads; filled in doInBackground and turned
     * into jsonString.
     */
    HashMap<String, Object> subscription_data = new HashMap<>();
    Handler handler;
    /**
     * Set in doInBackground before post is called, because post reads it as the request body.
     */
    String jsonString;
    String callingCode;
    String connectionType;
    String mnc;
    String mcc;
    /**
     * When false the dialog is built but never shown, and the dismissal at the end of onResponse
     * is skipped as well.
     */
    boolean showLoader;
    private String TAG = GetSubscriptionPacksAsyncTask.class.getSimpleName();
    Context mContext;
    ProgressDialog progressDialog;
    String userID;
    private DebugLogManager logManager;
    public GetSubscriptionPacksAsyncTask(Context context, String callingCode, String mnc, String mcc, String connectionType, boolean showLoader) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient= new CalloGetUnsafeOkHttpClient();
        // The user id is read once, when the task is built, so a later change in
        // MagiccallUserManager does not reach this request.
        userID = MagiccallUserManager.getInstance().getUser_id();
        this.callingCode = callingCode;
        this.mcc = mcc;
        this.mnc = mnc;
        this.connectionType = connectionType;
        this.showLoader  = showLoader;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Sends jsonString as a JSON POST with device, build, version and language headers, and
     * returns as soon as the call is queued.
     */
    public void post(String Url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        logManager.logsForDebugging(TAG,"Request Url : "+Url+"\n"+"Request body : "+jsonString);
        // Replaces the client made in the constructor; the request below goes through this new
        // instance.
        mCalloGetUnsafeOkHttpClient= new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils utils = new CallOBaseUtils();
        String language = utils.getDeviceDefaultLang();
        String build_type = utils.getBuildType();
        logManager.logsForDebugging(TAG,"language--"+language);
        logManager.logsForDebugging(TAG,"app version--"+CalloApp.getAppVersion());

        String deviceId = utils.getDeviceId();
        Request request = new Request.Builder()
                .url(Url)
                .post(body)
                .addHeader("Username","<API_USERNAME>")
                .addHeader("Password","<API_PASSWORD>")
                .addHeader("Device_type","android")
                .addHeader("Device_id",deviceId)
                .addHeader("Build_type",build_type)
                .addHeader("App_version",CalloApp.getAppVersion())
                .addHeader("Language",language)
                .build();
        // The password header is left out of the log
        logManager.logsForDebugging(TAG,"header-"+request.headers().newBuilder().removeAll("Password").build());

        // Passing this as the Callback routes the reply to onResponse or onFailure on an OkHttp
        // worker thread, after doInBackground has already returned.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Devices below API 21 (Lollipop) get MyDialogTheme; newer ones get CustomDialogStyle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        }
        else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Back can cancel the dialog, but a touch outside cannot; cancelling finishes the hosting
        // activity, which is cast to RechargeActivity.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG,"Cancel Dialog");
                ((RechargeActivity) mContext).finish();
            }
        });
        // The dialog is only shown while the activity is still alive, since a window cannot be
        // added for a finishing activity.
        if (!((Activity) mContext).isFinishing()) {
            if (showLoader)
            {
                progressDialog.show();
            }
        }
    }

    /**
     * The result is always null here, because the real outcome is delivered through the OkHttp
     * callbacks.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Runs for transport-level errors such as no connection or a timeout, not for HTTP error
     * codes.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back off the main thread, so dialog and alert work is posted to the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!((Activity)mContext).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.request_failed), mContext);
                }
                // The reload icon is shown even when the activity is finishing; only the dismissal
                // and the alert are skipped then.
                if(mContext instanceof RechargeActivity)
                {
                    ((RechargeActivity) mContext).showReloadIcon();
                }
            }
        });
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Example body keys: userId, calling_code, mcc, mnc, connectionType, each holding the
            // constructor value (or the stored user id).
            subscription_data.put("userId", userID);
            subscription_data.put("calling_code",callingCode);
            subscription_data.put("mcc", mcc);
            subscription_data.put("mnc", mnc);
            subscription_data.put("connectionType", connectionType);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(subscription_data);
            String Url = ApiUrl.of("https://app.service.example/api.php?endpoint=getSubscriptionOffers");

            post(Url);
        }catch (Exception e)
        {
            // The exception is only printed; no request was queued, so neither callback runs for
            // this failure.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is read before the status check and used for
        // logging on both paths.
        String responseString = response.body().string();
        // Any code other than 200 (for example 201 or 500) is treated as a failure, without
        // parsing the body.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG,"Response Failed : " +responseString);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // The alert and reload icon appear only for a live RechargeActivity; the
                    // dialog is still closed at the end of this method.
                    if( mContext != null && mContext instanceof RechargeActivity && !((RechargeActivity) mContext).isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.pack_list_error), mContext);
                        ((RechargeActivity) mContext).showReloadIcon();

                    }

                }
            });
        } else {
            logManager.logsForDebugging(TAG,"Response Success : "+responseString);
            // The parser decides the status; the branches below handle SUCCESS, FAILED and
            // REMOVE_DEVICE, and any other status changes nothing except closing the dialog.
            CalloResponse calloResponse = new CalloGetSubscriptionPackParser(mContext).parseJSONResponse(responseString);
            if(calloResponse.getStatus()==CalloResponse.responseStatus.SUCCESS)
            {
                if(mContext!=null ) {
                    logManager.logsForDebugging(TAG,">>>>"+mContext.getClass().getSimpleName());
                    if(mContext instanceof RechargeActivity) {
                        ((RechargeActivity) mContext).loadList();
                    }
                }else if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                    logManager.logsForDebugging(TAG,"response status = remove device" );
                    if (mContext != null) {
                        CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                    }
                }else
                {
                    if(mContext != null && mContext instanceof RechargeActivity)
                    {
                        ((RechargeActivity) mContext).showReloadIcon();
                        if (calloResponse.getMessage() != null) {
                            if(!((RechargeActivity)mContext).isFinishing()) {
                                new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(), mContext);
                            }
                        } else {
                            if(!((RechargeActivity)mContext).isFinishing())
                            {
                                new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.pack_list_error), mContext);
                            }
                        }
                    }

                }
            }else if (calloResponse.getStatus() == CalloResponse.responseStatus.FAILED) {
                if(mContext != null && mContext instanceof RechargeActivity)
                {
                    ((RechargeActivity) mContext).showReloadIcon();
                    if (calloResponse.getMessage() != null) {
                        if(!((RechargeActivity)mContext).isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(), mContext);
                        }
                    } else {
                        if(!((RechargeActivity)mContext).isFinishing())
                        {
                            new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.pack_list_error), mContext);
                        }
                    }
                }


            } else if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                logManager.logsForDebugging(TAG,"response status = remove device" );
                if (mContext != null && mContext instanceof RechargeActivity) {
                    if (calloResponse.getReason() != null) {
                        if(!((Activity) mContext).isFinishing()) {
                            CalloApp.showRemoveDeviceDialog(calloResponse.getReason(), mContext);
                        }
                    } else {

                        if(!((RechargeActivity)mContext).isFinishing())
                        {
                            new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.pack_list_error), mContext);
                        }
                    }
                }

            }
        }

        // Runs after every branch, including the non-200 path, but only when the loader was
        // requested and is still on screen.
        if(progressDialog!=null && showLoader&&progressDialog.isShowing())
        {
            logManager.logsForDebugging(TAG,"get sub dialog dismissed");
            progressDialog.dismiss();
        }


    }
}
