/*
 * Reports an ad view to the notifyAdView endpoint and shows a cancellable progress dialog while
 * the request is in flight. onPreExecute posts the dialog's creation to the main looper.
 * doInBackground reads the stored ad number and calling code, Base64-encodes the user's number and
 * hands the JSON to post. post enqueues an OkHttp call with this object as the callback. Both
 * callbacks dismiss the shared progressDialog. A non-200 reply calls
 * RechargeActivity.callgetSubscriptionOffers(true), and a SUCCESS reply shows the activity's ads
 * alert. Cancelling the dialog finishes the RechargeActivity.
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
import com.garbeza.magiccall.Parser.CalloNotifyAdParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;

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
 * A single object serves as the AsyncTask that sends the request and as the OkHttp Callback for
 * its reply, so progressDialog is shared between the main thread and the callback thread.
 */
public class NotifyAdAsyncTask extends AsyncTask<String, Void, Void> implements Callback {

    private String TAG = "NotifyAdAsyncTask";
    private Context mContext;

    HashMap<String, Object> getNotifyAdData = new HashMap<>();
    String jsonString;
    String getResponse;
    /**
     * Assigned only inside the runnable posted from onPreExecute, so a callback that arrives
     * before that runnable has run sees null; every use below checks for null first.
     */
    ProgressDialog progressDialog;
    MagicCallTelephonyInfo telephonyInfo;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private DebugLogManager logManager;

    /**
     * Creates its own HTTP client wrapper and telephony helper per task and takes the shared
     * DebugLogManager instance for all logging.
     */
    public NotifyAdAsyncTask(Context context) {
        this.mContext = context;
        telephonyInfo = new MagicCallTelephonyInfo();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager = DebugLogManager.getInstance();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Already running on the main thread, but the dialog setup is posted rather than done inline,
     * so progressDialog exists only once the looper reaches this runnable, after onPreExecute has
     * returned.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Below API 21 (LOLLIPOP) the dialog uses MyDialogTheme; from 21 upward it uses
            // CustomDialogStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            } else
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().
                    setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Cancelling by back press finishes the screen, which requires mContext to be a
            // RechargeActivity, since the cast is unchecked.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    logManager.logsForDebugging(TAG,"Cancel Dialog");
                    ((RechargeActivity) mContext).finish();
                }
            });
            // The dialog is shown only while the activity is not finishing; mContext must be an
            // Activity for this cast.
            if (!((Activity) mContext).isFinishing())
                progressDialog.show();
        });
    }

    /**
     * Logs the URL and body, builds the headered POST and enqueues it; it returns immediately and
     * the reply comes to onResponse or onFailure.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG,"Request Url : "+url +"\n"+ "Request body : "+json);
        CallOBaseUtils utils = new CallOBaseUtils();
        String deviceId = new CallOBaseUtils().getDeviceId();
        String deviceDefaultLang = utils.getDeviceDefaultLang();
        String build_type = utils.getBuildType();
        // Request_time and Signature must derive from the same requestTime1 value, because
        // getSHA26 is computed over it.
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
                .addHeader("Language", deviceDefaultLang)
                .build();

        // enqueue hands the call to OkHttp's own threads, so the callbacks below do not run on the
        // main thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);

    }

    /**
     * Returns null right after enqueueing. If building or posting throws, the exception is only
     * logged and no callback runs, so the progress dialog stays until it is cancelled.
     */
    @Override
    protected Void doInBackground(String... strings) {

        try {
            int adNumber = AppSharedPreferences.getInstance().getIntValueForKey(mContext, "adNumber");
            String callingCode = AppSharedPreferences.getInstance().getCallingCode();
            logManager.logsForDebugging(TAG,"Notify Ad AdNumber --"+adNumber);

            // The number sent as msisdn is the user's number with country code and no plus sign,
            // Base64-encoded by AppHelper before it goes into the body.
            getNotifyAdData.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            getNotifyAdData.put("adNumber", adNumber);
            getNotifyAdData.put("calling_code", callingCode);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(getNotifyAdData);
            post(ApiUrl.of("https://api.service.example/api.php?endpoint=notifyAdView"), jsonString);

        } catch (Exception e) {
            logManager.logsForDebugging(TAG, e.getStackTrace().toString());
            logManager.logsForDebugging(TAG,e.getMessage());
        }
        return null;
    }

    /**
     * The first dismissal runs directly on the callback thread if the dialog is showing. The
     * posted runnable checks isShowing again, so it does nothing when the first dismissal already
     * took effect.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        logManager.logsForDebugging(TAG,"request failed");
        e.printStackTrace();
        if(progressDialog!=null && progressDialog.isShowing()) {

            logManager.logsForDebugging(TAG,"notify dialog dismissed");

            progressDialog.dismiss();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * The body string is read once here, because an OkHttp response body can be consumed only
     * once.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String responseString = response.body().string();

        // For any non-200 status, the dialog is dismissed in both branches. Only a
        // RechargeActivity context also gets callgetSubscriptionOffers(true) posted to the main
        // thread.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG,"Response Failed : "+responseString);

            //if there is an error from server in notify ad then callgetSubscriptionOffers
            if(mContext!=null && mContext instanceof RechargeActivity) {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ((RechargeActivity) mContext).callgetSubscriptionOffers(true);
                    }
                };

                // The dismissal happens on the callback thread before the offers call is posted,
                // so it always precedes that call.
                if(progressDialog!=null && progressDialog.isShowing()) {

                    logManager.logsForDebugging(TAG,"notify dialog dismissed");

                    progressDialog.dismiss();
                }
                handler.post(runnable);
            }else{
                if(progressDialog!=null && progressDialog.isShowing()) {

                    logManager.logsForDebugging(TAG,"notify dialog dismissed");

                    progressDialog.dismiss();
                }
            }


        } else {
            // On 200 the parse and the dismissal run together on the main thread. The dialog is
            // dismissed only when the activity is not finishing.
            logManager.logsForDebugging(TAG,"Response Success : "+responseString);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    CalloNotifyAdParser notifyAdParser = new CalloNotifyAdParser(mContext);
                    CalloResponse parser = notifyAdParser.parseJSONResponse(responseString);

                    if (!((Activity) mContext).isFinishing() && progressDialog != null && progressDialog.isShowing()) {

                        logManager.logsForDebugging(TAG,"notify dialog dismissed");

                        progressDialog.dismiss();
                    }
                    // Compares the enum by reference. A null or non-SUCCESS status shows nothing
                    // more, and the alert requires a RechargeActivity that is not finishing.
                    if (parser.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                        if (mContext instanceof RechargeActivity && !((RechargeActivity) mContext).isFinishing()) {
                            ((RechargeActivity) mContext).showAdsAlert();
                        }
                    }
                }
            });
        }
    }
}
