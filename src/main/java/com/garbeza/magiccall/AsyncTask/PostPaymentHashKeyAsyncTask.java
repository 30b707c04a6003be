/*
 * Asks the backend for a payment transaction by posting the fields of a
 * CalloPaymentTransactionRequest as JSON, then hands the parsed reply back to the screen that
 * started it. onPreExecute shows a local progress dialog unless the context is a RechargeActivity,
 * which has its own dialog closed through dismissLoginProgressDialog. doInBackground fills
 * token_data, serializes it and calls post, which only enqueues the call with this task as the
 * OkHttp callback. onFailure and onResponse then run on an OkHttp thread and post UI work to the
 * main looper. Every path casts mContext to Activity, so the task must be built with an Activity
 * context.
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
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloPaymentTransactionRequest;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloPaymentHashResponseParser;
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

public class PostPaymentHashKeyAsyncTask extends AsyncTask<String, Void, Void> implements Callback {

    /**
     * Created only when the context is not a RechargeActivity, so it stays null otherwise; every
     * dismissal checks for null first.
     */
    ProgressDialog progressDialog;

    Context mContext;

    /**
     * Read once from shared preferences at construction and sent as the cc_code field, so later
     * changes to the stored code do not affect a task already built.
     */
    String cc_code;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    CalloPaymentTransactionRequest paymentTransactionRequest;

    String email;
    /**
     * Filled in doInBackground and serialized into jsonString; an AsyncTask instance runs only
     * once, so the map is never reused across requests.
     */
    HashMap<String , Object> token_data = new HashMap<>();

    String jsonString;
    private DebugLogManager logManager;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String TAG = PostPaymentHashKeyAsyncTask.class.getSimpleName();

    /**
     * Leaves email null, so for a payment type other than payu, paytm or fortumo the request
     * carries an "email" key with a null value.
     */
    public PostPaymentHashKeyAsyncTask(Context context, CalloPaymentTransactionRequest paymentTransactionRequest){

        this.mContext = context;
        this.cc_code = AppSharedPreferences.getInstance().getCallingCode();
        this.paymentTransactionRequest = paymentTransactionRequest;

        // logManager has no initializer, so this check always passes and the shared
        // DebugLogManager instance is fetched.
        if (logManager == null){
            logManager = DebugLogManager.getInstance();
        }
    }

    public PostPaymentHashKeyAsyncTask(Context context, String email, CalloPaymentTransactionRequest paymentTransactionRequest){

        this.mContext = context;
        this.email = email;
        this.cc_code = AppSharedPreferences.getInstance().getCallingCode();
        this.paymentTransactionRequest = paymentTransactionRequest;

        if (logManager == null){
            logManager = DebugLogManager.getInstance();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // RechargeActivity shows and closes its own progress dialog, so no local dialog is created
        // for it.
        if (!(mContext instanceof RechargeActivity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            } else {
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
            }

            // requestWindowFeature has to be called before the dialog is shown, which happens a
            // few lines below.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog with back finishes the whole hosting activity, not just the
            // request.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((Activity)mContext).finish();
                }
            });

            if (!((Activity)mContext).isDestroyed())
                progressDialog.show();

        }
    }

    /*
    Post request with header to webserver
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG,"Request Url : "+url+"\n"+" Request body : "+json);
        String deviceId = new CallOBaseUtils().getDeviceId();
        String deviceType = "android";
        String device_language = new CallOBaseUtils().getDeviceDefaultLang();
        String buidtype = new CallOBaseUtils().getBuildType();
        // The signature is derived from this request time, so the Request_time and Signature
        // headers must come from the same value.
        String requestTime = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(requestTime);
        Request request= new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username","YOUR_API_USERNAME")
                .addHeader("Password","YOUR_API_PASSWORD")
                .addHeader("Device_type",deviceType)
                .addHeader("Build_type",buidtype)
                .addHeader("Device_id",deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time",requestTime)
                .addHeader("Signature",signature)
                .addHeader("Language",AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name",AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info",AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();
        // enqueue returns at once, so doInBackground ends before any reply arrives and results
        // come only through onFailure or onResponse on OkHttp's thread.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);

    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        // OkHttp callbacks do not run on the UI thread, so dialog and toast work is posted to the
        // main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof RechargeActivity) {
                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                }
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // The toast is skipped when the activity is finishing, which avoids showing it
                // over a closing screen.
                if (!((Activity)mContext).isFinishing()){

                    Toast.makeText(mContext,mContext.getResources().getString(R.string.error_generic),Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {

        // string() consumes the body, so it is read exactly once here and reused for logging and
        // parsing.
        final String getResponse = response.body().string();
        if (response.code() == 200){
            logManager.logsForDebugging(TAG,"Response Success Payment : "+getResponse);

            final CalloResponse responseObj = new CalloPaymentHashResponseParser().parseJSONResponse(getResponse);

            Handler uiHandler = new Handler(Looper.getMainLooper());
            if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS){
                uiHandler.post(() -> {
                    if (!((Activity)mContext).isFinishing()){
                        if (mContext instanceof RechargeActivity){
                            // For "gopay", matched case-insensitively, only the transaction id
                            // from the payment hash model is passed on; every other type receives
                            // the full parsed response.
                            if (paymentTransactionRequest.getPaymentType().equalsIgnoreCase("gopay")){

                                ((RechargeActivity) mContext).dismissLoginProgressDialog();
                                ((RechargeActivity) mContext).onGopayTransactionResponse(responseObj.getPaymentHashModel().getTransactionId());
                            }else {
                                ((RechargeActivity) mContext).dismissLoginProgressDialog();
                                ((RechargeActivity) mContext).onTransactionResponse(responseObj);
                            }
                        }
                        else if (mContext instanceof CreateAvatarActivity){
                            ((CreateAvatarActivity) mContext).onTransactionResponse(responseObj);
                        }
                    }
                });
            }else {
                // This dismissal happens before the main-thread post below, so the dialog is
                // closed before the activity receives the failed status.
                if (mContext instanceof RechargeActivity) {
                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                Handler uiFailureHandler = new Handler(Looper.getMainLooper());
                uiFailureHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success status reaches the same onTransactionResponse as a
                        // success, so the receiving activity has to check getStatus itself.
                        if (!((Activity)mContext).isFinishing()){
                            if (mContext instanceof RechargeActivity){
                                ((RechargeActivity) mContext).onTransactionResponse(responseObj);
                            }
                            else if (mContext instanceof CreateAvatarActivity){
                                ((CreateAvatarActivity) mContext).onTransactionResponse(responseObj);
                            }

                        }


                    }
                });
            }
        }else {
            // For any HTTP code other than 200, the body is only logged and the user sees the
            // generic error toast.
            logManager.logsForDebugging(TAG,"Response Failed : "+getResponse);
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(() -> {
                if (mContext instanceof RechargeActivity){
                    ((RechargeActivity) mContext).dismissLoginProgressDialog();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                if (!((Activity)mContext).isFinishing()){
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.error_generic),Toast.LENGTH_SHORT).show();

                }
            });
        }

        // Runs after every branch of the response handling, so a RechargeActivity can get
        // dismissLoginProgressDialog more than once for a single response.
        if (mContext instanceof RechargeActivity){
            ((RechargeActivity) mContext).dismissLoginProgressDialog();
        }
        else {
            if (progressDialog != null && progressDialog.isShowing()){
                logManager.logsForDebugging("Dialog Dismissed","yess");
                progressDialog.dismiss();
            }
        }



    }
    @Override
    protected Void doInBackground(String... strings) {

        try {
            // The phone number with country code is Base64-encoded before it is sent, and the
            // other fields are sent as they are.
            token_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            token_data.put("cc_code",cc_code);
            token_data.put("pack_id",paymentTransactionRequest.getPackId());
            token_data.put("payment_type",paymentTransactionRequest.getPaymentType());
            token_data.put("pack_type",paymentTransactionRequest.getPackType());
            token_data.put("inappid",paymentTransactionRequest.getProductId());
            // Chooses the extra field by payment type, case-insensitively: "payu" sends getAmount,
            // "paytm" sends getTxnAmt, "fortumo" sends neither, and any other type such as "card"
            // sends email instead of an amount.
            if (paymentTransactionRequest.getPaymentType().equalsIgnoreCase("payu")){
                token_data.put("amount",paymentTransactionRequest.getAmount());
            }
            else if (paymentTransactionRequest.getPaymentType().equalsIgnoreCase("paytm")){
                token_data.put("amount",paymentTransactionRequest.getTxnAmt());
            }
            else if (!paymentTransactionRequest.getPaymentType().equalsIgnoreCase("fortumo")){
                token_data.put("email", email);
            }
            token_data.put("key_prefix",paymentTransactionRequest.getKeyPrefix());
            token_data.put("key_suffix",paymentTransactionRequest.getKeySuffix());
            token_data.put("environment",paymentTransactionRequest.getEnvironment());
            token_data.put("userid", MagiccallUserManager.getInstance().getUser_id());
            // Converts the filled map into the JSON string that post sends as the request body.
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(token_data);

            post(ApiUrl.of("https://backend.example/api.php?endpoint=requestTransactonId"),jsonString);
        } catch (Exception e) {
            // An exception here means nothing was enqueued, so neither callback fires and the
            // caller never receives a transaction response.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Returning null does not mean the request is complete; the reply arrives later through
        // the Callback methods.
        return null;
    }


}
