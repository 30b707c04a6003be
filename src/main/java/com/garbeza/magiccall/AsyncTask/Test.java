/*
 * Shows a progress dialog, POSTs a JSON-typed request with the same device and app headers to a
 * fixed URL, and reports the reply through OkHttp callbacks on this object. The body comes from
 * jsonString, which starts empty. The reply is parsed with the generic response parser. A message
 * on SUCCESS logs an analytics event and is shown on a dashboard or recordings screen.
 * REMOVE_DEVICE shows the remove-device dialog, and other statuses show any server message.
 * Transport errors and non-200 codes show a short toast instead. UI work from the callbacks is
 * posted to the main looper, and the dialog is closed at the end of every reply.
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
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Test extends AsyncTask<String, Integer, String> implements Callback {
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> share_recording_data = new HashMap<>();
    Handler handler;
    /**
     * Starts empty and nothing in this class assigns it, so each request sends an empty body with
     * a JSON media type.
     */
    String jsonString = "";
    private String TAG = ShareRecordingAsyncTask.class.getSimpleName();
    Context mContext;
    private ProgressDialog progressDialog;
    String userID;
    private String userMsisdn;
    String caption;
    String filename;

    public Test(Context context) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        // Reads the user's number once, at construction.
        userMsisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // API 21 is Lollipop; older devices get MyDialogTheme and newer ones get
        // CustomDialogStyle.
        if (Build.VERSION.SDK_INT < 21) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        }
        else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling finishes the screen only when it is a CalloRecordingsActivity; any other host
        // just loses the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "Cancel Dialog");
                if (mContext instanceof CalloRecordingsActivity) {
                    ((CalloRecordingsActivity)mContext).finish();
                }
            }
        });
        // Unlike a flag-driven loader, this dialog is shown on every run unless the activity is
        // finishing.
        if (!((Activity)mContext).isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Builds the request from jsonString and the device, build, version and language headers,
     * queues it, and returns without waiting for the reply.
     */
    public void post(String Url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        Log.d(TAG, "Request Url : " + Url + "\n" + "Request body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils utils = new CallOBaseUtils();
        String deviceId = utils.getDeviceId();
        String language = utils.getDeviceDefaultLang();
        String build_type = utils.getBuildType();

        Request request = new Request.Builder()
                .url(Url)
                .post(body)
                .addHeader("Username","<API_USERNAME>")
                .addHeader("Password","<API_PASSWORD>")
                .addHeader("Device_type","android")
                .addHeader("Build_type",build_type)
                .addHeader("Device_id",deviceId)
                .addHeader("App_version",CalloApp.getAppVersion())
                .addHeader("Language",language)
                .build();

        // Passing this makes onResponse or onFailure receive the reply on an OkHttp worker thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // The URL is fixed, so the parameters passed to execute are not read.
            post("http://172.20.12.49/test/info.php");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp callbacks run off the main thread, so the dialog and toast work is posted to the
        // main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the finishing check, so it closes even when the
                // toast is skipped.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!((Activity)mContext).isFinishing()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseString = response.body().string();
        // Any code other than 200 gets a toast only; the body is not parsed, and the dialog is
        // closed at the end of this method.
        if (response.code() != 200) {
            Log.d(TAG, "Response Failed : " + responseString);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(!((Activity)mContext).isFinishing()) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            Log.d(TAG, "Response Success : " + responseString);
            // The generic parser takes the context as an argument and returns the status and
            // message read below.
            CalloResponse calloResponse = new CalloGenericResposeParser().parseJSONResponse(mContext, responseString);

            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                if(mContext != null )
                {
                    // A SUCCESS without a message does nothing here; with one, the analytics event
                    // is logged for any non-null context, but the alert appears only on the two
                    // activity types checked below.
                    if (calloResponse.getMessage() != null) {
                        CalloApp.getFirebaseAnalytics().logEvent("Share_on_Spotlight", null);
                        if(mContext instanceof HomeDashBoardActivity) {
                            if(!((HomeDashBoardActivity)mContext).isFinishing()) {
                                new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(), mContext);
                            }
                        } else if (mContext instanceof CalloRecordingsActivity) {
                            if(!((CalloRecordingsActivity) mContext).isFinishing()) {
                                new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(), mContext);
                            }
                        }
                    }
                }
            }  else if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                Log.d(TAG, "response status = remove device" );

                if (mContext != null) {
                    CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                }

            } else {
                if(mContext != null)
                {
                    if (calloResponse.getMessage() != null) {
                        if(!((Activity)mContext).isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(calloResponse.getMessage(), mContext);
                        }
                    }
                }
            }
        }
        // Reached on every path through onResponse, non-200 included, so the dialog from
        // onPreExecute is always closed once a reply arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
