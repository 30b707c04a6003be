/*
 * Sends a contact-us query (email, message and user details) to the contact endpoint while a
 * progress dialog is shown, then hands the outcome to the CalloQueryActivity given as context.
 * onPreExecute shows the dialog on the UI thread, doInBackground builds the JSON and enqueues it
 * through post, and OkHttp later calls onFailure or onResponse on a background thread. Those
 * callbacks post dialog dismissal and activity calls to the main looper. The second constructor
 * also attaches the GPA pack fields, which are sent only when fromGpaPacks is true.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CalloQueryActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloContactUsParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CalloContactUsAsyncTask extends AsyncTask<Void, Void, Void> implements Callback {

    private static final String TAG = CalloContactUsAsyncTask.class.getSimpleName();
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private final String emailId;
    private final String message;
    private Context mContext;
    private ProgressDialog progressDialog;
    private CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    private DebugLogManager logManager;
    private String jsonString;

    /**
     * GPA pack details default to empty and are set only by the seven-argument constructor; they
     * go into the request only when fromGpaPacks is true.
     */
    private String msisdn  = "";
    private String gpa_id = "";
    private String txnId = "";
    private HashMap<String, Object> api_data = new HashMap<String, Object>();
    private Boolean fromGpaPacks = false;
    private String deviceId;


    /**
     * Plain contact query: the GPA fields keep their defaults and fromGpaPacks stays false.
     */
    public CalloContactUsAsyncTask(Context context, String emailId, String messageStr) {
        this.mContext = context;
        this.emailId = emailId;
        this.message = messageStr;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        deviceId = new CallOBaseUtils().getDeviceId();
        logManager = DebugLogManager.getInstance();
    }


    /**
     * Contact query tied to a GPA purchase: mobile_num, gpa_id and txn_id are sent as mobilenum,
     * gpaid and txnId.
     */
    public CalloContactUsAsyncTask(Context context, String emailId, String messageStr, String mobile_num, String gpa_id, String txn_id, Boolean fromGpaPacks) {
        this.mContext = context;
        this.emailId = emailId;
        this.message = messageStr;
        this.msisdn = mobile_num;
        this.gpa_id = gpa_id;
        this.txnId = txn_id;
        this.fromGpaPacks = fromGpaPacks;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        deviceId = new CallOBaseUtils().getDeviceId();
        logManager = DebugLogManager.getInstance();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shown before the request starts. It can be cancelled with back but not by touching
        // outside, and a cancelled dialog changes what onFailure reports.
        progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        logManager.logsForDebugging(TAG, "onPostExecute");

    }

    /**
     * method to make api call with post http request
     */
    public void post(String url, String json) throws IOException {
        // Same request shape as the other endpoint calls: JSON body plus Username, Password,
        // device, build, version and language headers.
        RequestBody body = RequestBody.create(JSON, json);

        logManager.logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + json);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils utils = new CallOBaseUtils();
        String buildType = utils.getBuildType();
        String deviceLanguage = utils.getDeviceDefaultLang();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", buildType)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("Language", deviceLanguage)
                .build();

        // Asynchronous enqueue: doInBackground returns right away, and the result arrives through
        // this object's Callback methods.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // This local msisdn hides the field of the same name. The user's own number goes to
            // "msisdn" Base64-encoded, while the field value goes unencoded to "mobilenum".
            String msisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
            String userId = MagiccallUserManager.getInstance().getUser_id();

            String callingCode = AppSharedPreferences.getInstance().getCallingCode();
            if(callingCode==null || callingCode.equalsIgnoreCase("")) {
                callingCode = MagiccallUserManager.getInstance().getCountryCode();
            }

            api_data.put("email", emailId);
            api_data.put("query", message);
            api_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
            api_data.put("userId", userId);
            api_data.put("calling_code", callingCode);

            // GPA keys are added only for pack-related queries, so the plain constructor sends
            // five keys and the GPA one sends eight.
            if(this.fromGpaPacks){
                api_data.put("mobilenum", this.msisdn);
                api_data.put("gpaid", this.gpa_id);
                api_data.put("txnId", this.txnId);
            }
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(api_data);
            // An exception before or during enqueue is caught below, leaving the progress dialog
            // shown and no callback to dismiss it.
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=contact"), jsonString);

        } catch (Exception e) {
        }
        // AsyncTask<Void, Void, Void> has no result; onPostExecute only logs.
        return null;

    }

    /**
     * Transport failure with no HTTP response; the UI work is posted to the main looper because
     * OkHttp calls this on a background thread.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        logManager.logsForDebugging(TAG, "onFailure");
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(() -> {
            // The error message reaches the activity only if the dialog was still showing, so a
            // user who cancelled it gets no message.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ((CalloQueryActivity) mContext).apiResponse(mContext.getResources().getString(R.string.query_submit_error));
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {

        // The body is read once here on the callback thread, since string() consumes the stream.
        final String res = response.body().string();

        // Any non-200 code is treated as a failure regardless of body content: the dialog is
        // dismissed and the activity gets the query_submit_error text.
        if(response.code() != HttpURLConnection.HTTP_OK){

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    logManager.logsForDebugging(TAG, "Response Failed : "+"Response Code : "+ response.code() + " Response String : " + res);
                    ((CalloQueryActivity) mContext).apiResponse(mContext.getResources().getString(R.string.query_submit_error));
                }
            });
        } else {

            try {
                logManager.logsForDebugging(TAG, "Response Success : " + res);
                JSONObject resObj =  new JSONObject(res);
               // A 200 reply without a "status" key falls through to the final dismissal with
               // nothing shown to the user.
               if(resObj.has("status")){
                   final CalloResponse responseObj = new CalloContactUsParser().parseContacUsResponse(resObj);

                   // On success the server's own message is passed to the activity.
                   if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS) {

                       new Handler(Looper.getMainLooper()).post(new Runnable() {
                           @Override
                           public void run() {
                               if (progressDialog != null && progressDialog.isShowing()) {
                                   progressDialog.dismiss();
                               }
                               ((CalloQueryActivity) mContext).apiResponse(responseObj.getMessage());
                           }
                       });
                   } else if (responseObj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                       logManager.logsForDebugging(TAG, "response status = remove device");
                       // The remove-device dialog is shown directly from this callback thread, not
                       // through the main-looper Handler.
                       if(mContext!=null)
                           CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                   }else {
                       // Other statuses show the server message in a custom alert when there is
                       // one and the activity is not finishing; otherwise a generic toast is
                       // posted. Nothing is shown if the context is not a CalloQueryActivity.
                       if(mContext!=null && mContext instanceof CalloQueryActivity) {
                           if (responseObj.getMessage() != null && !((CalloQueryActivity) mContext).isFinishing())
                               new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);
                           else
                               new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show());
                       }
                   }
               }

            } catch (JSONException e) {
                // Malformed JSON is only printed; the final post below still dismisses the dialog.
                e.printStackTrace();
            }


        }

        // Runs after every branch of onResponse, so the dialog also closes for remove-device,
        // other statuses, a missing "status" key and JSON errors. Dismissal happens only if it is
        // still showing, so a second dismiss after the earlier ones does no harm.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
