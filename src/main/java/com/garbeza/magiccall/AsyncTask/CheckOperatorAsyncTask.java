/*
 * Asks the backend which onboarding flow to follow, sending the carrier codes, device language,
 * screen size and device log. The constructor captures those values up front. doInBackground packs
 * them into JSON, and post enqueues an OkHttp call whose callbacks are this object's onFailure and
 * onResponse. A failure, a non-200 status, a non-success parse or a flow other than "wap" leads to
 * SplashScreenActivity.openNormalUserFlow when the context is that activity. A "wap" flow with a
 * usable URL only clears the "firstTime" flag. showRetryDialog offers a retry that starts a fresh
 * task.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.SplashScreenActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloWebResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloWAPParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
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
 * Acts both as the AsyncTask that builds the request and as the OkHttp Callback that receives the
 * reply, so doInBackground returns before the network result exists.
 */
public class CheckOperatorAsyncTask extends AsyncTask<String, Integer, String> implements Callback{

    /**
     * Media type used for every request body built in post.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request fields keyed by the server's parameter names; filled in doInBackground and
     * serialized by hashmaptoJSON.
     */
    HashMap<String, Object> operator_data = new HashMap<>();
    String jsonString, userID,deviceId,selectedLang,callingCode;
    private String TAG = CheckOperatorAsyncTask.class.getSimpleName();

    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    DebugLogManager logManager;
    String mcc, mnc, deviceLang,width,height;

    /**
     * Carrier codes, device language and display size are read here on the caller's thread, so
     * they reflect the moment of construction rather than of execution; the context must supply
     * WINDOW_SERVICE.
     */
    public CheckOperatorAsyncTask(Context context){
        this.mContext = context;
        MagicCallTelephonyInfo magicCallTelephonyInfo = new MagicCallTelephonyInfo();
        logManager = DebugLogManager.getInstance();
        mcc=magicCallTelephonyInfo.getMcc();
        mnc=magicCallTelephonyInfo.getMnc();
        deviceLang=MagiccallUserManager.getInstance().getDevice_lang();
        mCalloGetUnsafeOkHttpClient=new CalloGetUnsafeOkHttpClient();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixel counts are sent as strings, e.g. a 1080 by 2340 display gives width "1080" and
        // height "2340".
        width= String.valueOf(metrics.widthPixels);
        height=String.valueOf(metrics.heightPixels);
    }

    @Override
    protected String doInBackground(String... params) {
        try{

            // params is ignored; every field comes from state captured in the constructor or from
            // MagiccallUserManager.
            operator_data.put("mcc",mcc);
            operator_data.put("mnc",mnc);
            operator_data.put("device_lang",deviceLang);
            operator_data.put("device_width",width);
            operator_data.put("device_height",height);
            operator_data.put("device_log",MagiccallUserManager.getInstance().getDeviceInfo());

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(operator_data);
            // post only enqueues the call, so this method returns null at once and the outcome
            // arrives later through onResponse or onFailure.
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=appFlowNew"),jsonString);
        }
        catch (Exception e){
            // Errors while building the request take the same route as a network failure, with a
            // null Call, so the splash screen still moves on.
            onFailure(null, new IOException(e));
        }
        return null;
    }

    /**
     * Request_time comes from getRequestTime and Signature is derived from that same reqTime via
     * getSHA26, so both headers must be computed from one value.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG,"Request Url : "+url+"\n"+"Request body : "+json);
        CallOBaseUtils callOBaseUtils=new CallOBaseUtils();
        String deviceId=callOBaseUtils.getDeviceId();
        String build_type=callOBaseUtils.getBuildType();
        String reqTime=AppHelper.getInstance().getRequestTime();
        String signatue=AppHelper.getInstance().getSHA26(reqTime);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username","<api-username>")
                .addHeader("Password","<api-password>")
                .addHeader("Device_type","android")
                .addHeader("Device_id",deviceId)
                .addHeader("Build_type",build_type)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time",reqTime)
                .addHeader("Signature",signatue)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info",AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid() )
                .addHeader("Ip_address",AppHelper.getInstance().getLocalIpAddress())
                .build();

        // Passing this object as the Callback delivers the reply to onResponse or onFailure on an
        // OkHttp worker thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(CheckOperatorAsyncTask.this);
    }

    /**
     * Stores "isWeb" as false and falls back to the normal user flow, doing nothing more when the
     * context is not SplashScreenActivity; call and e are ignored, which lets doInBackground reuse
     * it for its exception path.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        AppSharedPreferences.getInstance().setBoolValueForKey(mContext,false,"isWeb");
        if(mContext instanceof SplashScreenActivity){
            ((SplashScreenActivity)mContext).openNormalUserFlow();
        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Read before the status check so the text is available for logging; an OkHttp body can be
        // consumed only once.
        final String responseString = response.body().string();
        if (response.code() == HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG,"Response Success : " + responseString);

            // Parsing and activity calls are posted to the main looper because onResponse runs on
            // an OkHttp worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    CalloWAPParser wapParser = new CalloWAPParser(mContext);
                    CalloWebResponse calloWebResponse = wapParser.parseJSONResponse(responseString);

                    if(calloWebResponse.getStatus() == CalloWebResponse.responseStatus.SUCCESS){

                        if (mContext != null) {
                            // Only a "wap" flow, matched case-insensitively (e.g. "WAP"), skips
                            // openNormalUserFlow.
                            if (calloWebResponse.getFlow() != null && calloWebResponse.getFlow().equalsIgnoreCase("wap")
                                    && !calloWebResponse.getFlow().isEmpty()) {


                                // A URL counts as present only if it is non-null, non-empty and
                                // not the literal text "null"; then "firstTime" is cleared, and no
                                // navigation happens here either way.
                                if (calloWebResponse.getUrl() != null && !calloWebResponse.getUrl().isEmpty() && !(calloWebResponse.getUrl().equalsIgnoreCase("null"))) {
                                    AppSharedPreferences.getInstance().setBoolValueForKey(mContext, false, "firstTime");
                                }
                            } else {
                                // Any other flow, including a null one, falls back to the normal
                                // user flow.
                                if(mContext instanceof SplashScreenActivity) {
                                    ((SplashScreenActivity) mContext).openNormalUserFlow();
                                }
                            }
                        }
                    } else {
                        if(mContext instanceof SplashScreenActivity) {
                            ((SplashScreenActivity) mContext).openNormalUserFlow();
                        }
                    }


                }
            });
        } else {
            // A non-200 reply becomes an IOException and is handled as a failure, e.g. status 500
            // gives "Unexpected response code 500".
            onFailure(call, new IOException("Unexpected response code " + response.code()));
        }
    }

    /**
     * Builds a non-cancelable dialog on the main thread with one retry button; the button colour
     * is set after show() because getButton returns the button only once the dialog exists. A
     * retry builds a new task, since an AsyncTask instance can execute only once.
     */
    public void showRetryDialog(final String mess, final Context context){
        new Handler(Looper.getMainLooper()).post(()-> {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));

                builder.setCancelable(false);
                builder.setMessage(mess);
                builder.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        new CheckOperatorAsyncTask(mContext).execute();
                        dialog.dismiss();

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));
        });
    }
}
