/*
 * Sends the current user's number, the stored calling code and audioVersion as a JSON POST and
 * handles the reply, optionally behind a progress dialog. onPreExecute builds the dialog on the
 * main thread. doInBackground fills video_effects and turns it into jsonString, which post then
 * sends through OkHttp's enqueue. The reply therefore arrives later in onResponse or onFailure on
 * an OkHttp thread, not through the AsyncTask result. Parsing and dialog work are posted back to
 * the main looper, and the progress dialog is closed on failure, after an exception before
 * sending, and at the end of onResponse.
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

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.Activities.RecordVideoActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.GetVideoEffectsParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetVideoEffectsAsyncTask extends AsyncTask<String, Integer, String> implements Callback {
    /**
     * Content type of the request body built in post.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    String callingCode;

    /**
     * Request fields keyed "msisdn", "calling_code" and "audioVersion". doInBackground writes the
     * same three keys into this map.
     */
    HashMap<String, Object> video_effects = new HashMap<>();
    /**
     * Set in doInBackground and read in post, so post needs the body to have been built first.
     */
    String jsonString;
    Context mContext;
    int audioVersion;
    private String TAG = GetVideoEffectsAsyncTask.class.getSimpleName() + ":::";
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    private boolean isShowProgressbar;
    ProgressDialog progressDialog;

    /**
     * The context is kept for the dialog, the parser and the activity checks; isShowProgressbar
     * decides whether onPreExecute builds a dialog at all.
     */
    public GetVideoEffectsAsyncTask(Context context, int audioVersion, boolean isShowProgressbar) {
        this.mContext = context;
        this.audioVersion = audioVersion;
        this.isShowProgressbar = isShowProgressbar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //start progress bar
        if (isShowProgressbar){

            // Devices below API 21 get the MyDialogTheme style, later ones CustomDialogStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                progressDialog = new ProgressDialog(mContext,R.style.MyDialogTheme);
            }
            else
            {
                progressDialog = new ProgressDialog(mContext,R.style.CustomDialogStyle);
            }
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // With back-press and outside touches disabled, the cancel listener below runs only if
            // cancel() is called on the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Log.d(TAG, "Cancel Dialog");
                    if(mContext instanceof RecordVideoActivity){
                        ((RecordVideoActivity) mContext).finish();
                    }
                }
            });

            // The dialog is shown only when the context is a RecordVideoActivity that is not
            // finishing. For other contexts it is built but not shown, so isShowing stays false
            // and dismissProgressDialog does nothing.
            if (mContext instanceof RecordVideoActivity)
                if (!((RecordVideoActivity) mContext).isFinishing())
                {
                    progressDialog.show();
                }
        }

    }

    /**
     * Does nothing when no dialog was built (isShowProgressbar false) or it is already closed, so
     * each exit path can call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
        {

            progressDialog.dismiss();
        }
    }

    /**
     * The varargs are not read. The body comes from the current user, the stored calling code and
     * audioVersion. Exceptions are printed and close the progress dialog.
     */
    @Override
    protected String doInBackground(String... voids) {
        try {
            String user_id = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
            video_effects.put("msisdn", user_id);
            video_effects.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            video_effects.put("audioVersion", audioVersion);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(video_effects);
            // post only queues the call and returns, so this method returns null whatever the
            // server answers.
            post(ApiUrl.of("https://app.service.example/api/getVideoEffects"));
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is dismissed from the main thread, so the call is posted there from this
            // background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }

        return null;
    }

    /**
     * Builds the request from jsonString with fixed credential, device, build, version and
     * language headers. It then queues the request with this task as the callback and returns
     * before any reply arrives.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        Log.e(TAG, "Request Url : " + url + "\nRequest body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils utils = new CallOBaseUtils();
        String language = utils.getDeviceDefaultLang();
        String deviceId = utils.getDeviceId();
        String buildVersion = utils.getBuildType();
        Request request = new Request.Builder().url(url).post(body)
                .addHeader("Username", "YOUR_USERNAME")
                .addHeader("Password", "YOUR_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buildVersion).addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("Language", language)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs the call on OkHttp's own threads and reports back to onFailure or
        // onResponse of this object.
        okHttpClient.newCall(request).enqueue(this);


    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Runs on an OkHttp thread, so the dialog is dismissed through the main looper.
        Handler mUI = new Handler(Looper.getMainLooper());
        mUI.post(new Runnable() {
            @Override
            public void run() {

                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                if (mContext instanceof RecordVideoActivity)
                    if (!((RecordVideoActivity) mContext).isFinishing()) {

                    }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read in full before the status check, so the text is available to both
        // branches; a response body's string() can be consumed only once.
        final String responseString = response.body().string();
        // Only HTTP 200 is parsed; any other code, including other 2xx codes, goes to the else
        // branch.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            Log.e(TAG, "Response Success : " + responseString);
            Handler mUI = new Handler(Looper.getMainLooper());
            mUI.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs on the main thread inside the posted runnable, using the
                    // responseString captured above.
                    CalloResponse calloResponse = new GetVideoEffectsParser(mContext).parseJSONResponse(responseString);
                    // A null status, or any status other than SUCCESS and REMOVE_DEVICE, leads to
                    // no action.
                    if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.SUCCESS)) {

                        if (mContext != null && mContext instanceof RecordVideoActivity) {
                            Log.i(TAG, "Reload Effects From GetVideoEffects Request");
                        }
                    } else if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.REMOVE_DEVICE)) {

                        Log.e(TAG, "response status = remove device");
                        // The remove-device dialog is skipped when the activity is already
                        // finishing.
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                        }
                    }
                }
            });

        } else {
            // A non-200 reply is logged only when the context is a CalloRecordingsActivity.
            if (mContext instanceof CalloRecordingsActivity) {
                Log.e(TAG, "Response Failed : " + responseString);
                Handler mUI = new Handler(Looper.getMainLooper());
                mUI.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
        // Runs for every status, after the main-thread work above has been posted but not
        // necessarily run.
        dismissProgressDialog();

    }
}
