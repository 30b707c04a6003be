/*
 * Asks the server for the status of one purchase transaction and shows the server's answer on the
 * recharge screen. The constructor stores the transaction id. doInBackground builds a JSON body of
 * base64 msisdn, txnid and calling code, and post enqueues it with this object as the OkHttp
 * Callback. A 200 reply is parsed; then, on the main thread, the RechargeActivity progress dialog
 * and timer are stopped before the message is shown. Any other status shows a generic error toast.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloTransactionStatusResponseParser;
import com.garbeza.magiccall.R;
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

/**
 * Serves as both background task and OkHttp Callback; the AsyncTask result is always null, and the
 * outcome is delivered only through onResponse.
 */
public class CheckTransactionStatusAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> status_data = new HashMap<>();
    String jsonString;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Sent unchanged as the "txnid" field.
     */
    String transactionId;
    MagiccallPack packPurchased;
    private String TAG = CheckTransactionStatusAsyncTask.class.getSimpleName();
    Context mContext;
    ProgressDialog progressDialog;
    Handler handler;

    private DebugLogManager logManager;

    /**
     * Only stores its arguments; no network or preference access happens until execute.
     */
    public CheckTransactionStatusAsyncTask(Context mcontext, String transactionId, MagiccallPack packPurchased) {
        this.mContext = mcontext;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.transactionId = transactionId;
        this.packPurchased = packPurchased;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The msisdn is base64-encoded before sending, while txnid and calling_code go as
            // plain text.
            status_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdn()));
            status_data.put("txnid", transactionId);
            status_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(status_data);
            // Returns right after enqueueing; the reply is handled asynchronously in onResponse.
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=checkTransactionStatus"));
        } catch (Exception e) {
            // Exceptions while building the request are only printed, so no callback follows and
            // the screen gets no message.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Read once before branching, since both branches log it and an OkHttp body can be
        // consumed only once.
        final String responseString = response.body().string();
        // Any status other than 200, e.g. 404 or 500, produces the generic error toast without
        // parsing the body.
        if (response.code() != 200) {
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // The cast requires an Activity context; the toast is skipped once that
                    // activity is finishing.
                    if (!((Activity) mContext).isFinishing()) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            logManager.logsForDebugging(TAG, "Transaction Status Response Success : " + responseString.toString());

            // Parsing runs here on the OkHttp thread, unlike the UI work posted below.
            CalloTransactionStatusResponseParser parser = new CalloTransactionStatusResponseParser(mContext);
            final CalloResponse responseObj = parser.parseJSONResponse(responseString);

            // A success and a failure status are answered alike: the server's message, shown on
            // the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // dismissProgressDialog and stopTimer run before the finishing check, so they
                    // are called even while the activity closes; only the alert depends on it. The
                    // context must be a RechargeActivity.
                    if (mContext != null) {
                        ((RechargeActivity) mContext).dismissProgressDialog();

                        ((RechargeActivity) mContext).stopTimer();
                        if (!((RechargeActivity) mContext).isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);
                        }
                    }
                }
            });

        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the signed POST from jsonString, which doInBackground must set first; Signature is
     * computed from the same reqTime sent as Request_time. Each call creates a new client wrapper.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        logManager.logsForDebugging(TAG, "Transaction Status Request Url : " + url + "\n Transaction Status Request body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        String deviceId = callOBaseUtils.getDeviceId();
        callOBaseUtils.getDeviceDefaultLang();
        String build_type = callOBaseUtils.getBuildType();
        String reqTime = AppHelper.getInstance().getRequestTime();
        String signatue = AppHelper.getInstance().getSHA26(reqTime);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "<api-username>")
                .addHeader("Password", "<api-password>")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", build_type)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", reqTime)
                .addHeader("Signature", signatue)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        // Enqueue delivers the reply to this object's onResponse on an OkHttp worker thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(CheckTransactionStatusAsyncTask.this);
    }
}
