/*
 * Fetches the first page of published trending videos for the user's number and calling code, and
 * asks TrendingVideosActivity to show its list on success. onPreExecute shows a cancelable
 * progress dialog only for TrendingVideosActivity. doInBackground builds a JSON body, and post
 * enqueues it with this object as the OkHttp callback. The callbacks post their screen work to the
 * main looper. Failure toasts target PublishedVideoActivity, while the list call, error dialogs
 * and the progress dialog target TrendingVideosActivity. dismissDialog is shared by the success
 * branch and the end of onResponse.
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
import com.garbeza.magiccall.Activities.PublishedVideoActivity;
import com.garbeza.magiccall.Activities.TrendingVideosActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.GetTrendingVideosParser;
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

/**
 * AsyncTask class to fetch trending videos from server.
 */
public class GetTrendingVideosAsynctask extends AsyncTask<String, Integer, String> implements Callback {

    String jsonString;
    Context mContext;
    String size;
    String offsetStart;
    /**
     * Request fields (msisdn, calling code, page number and size), turned into JSON by
     * CalloRequestHandler.
     */
    HashMap<String, Object> publish_data = new HashMap<>();
    Handler handler;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Created only when the context is a TrendingVideosActivity, so for other contexts it stays
     * null and dismissDialog does nothing.
     */
    private ProgressDialog progressDialog;
    private String mAction;
    private DebugLogManager logManager;
    private String LOG_TAG = "GetPublishedVideosAsyncTask::";

    String userID;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Constructor of GetTrendingVideosAsynctask
     *
     * @param context - context
     */
    public GetTrendingVideosAsynctask(Context context) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        handler = new Handler(Looper.getMainLooper());
        logManager = DebugLogManager.getInstance();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only TrendingVideosActivity gets a loading dialog; other contexts get none.
        if (mContext instanceof TrendingVideosActivity) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            else
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // Back cancels the dialog and the listener finishes the activity; outside touches do
            // not cancel it.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    logManager.logsForDebugging(LOG_TAG, "Cancel Dialog");
                    ((TrendingVideosActivity) mContext).finish();
                }
            });
            // The dialog is not shown if the activity is already finishing, so no window is
            // attached to a closing screen.
            if (!((Activity) mContext).isFinishing() && (mContext instanceof TrendingVideosActivity)) {
                progressDialog.show();
            }

        }
    }

    /**
     * Null-safe and repeatable: the isShowing check makes a second call, as happens on success, a
     * no-op.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * HTTP POST request to get all trending videos.
     *
     * @param url - url
     * @throws IOException - IOException
     */
    public void post(String url) throws IOException {

        // Uses the jsonString that doInBackground sets just before calling post.
        RequestBody body = RequestBody.create(JSON, jsonString);

        logManager.logsForDebugging(LOG_TAG
                , "Request Url : " + url + "\nRequest body : " + jsonString);

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
        String deviceId = calloBaseUtils.getDeviceId();
        String selectedLang = calloBaseUtils.getDeviceDefaultLang();
        String buildType = calloBaseUtils.getBuildType();

        // The signature is computed from the same requestTime that is sent as Request_time,
        // pairing the two headers.
        String requestTime = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(requestTime);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "API_USERNAME")
                .addHeader("Password", "API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buildType)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", selectedLang)
                .build();
        // enqueue returns at once; the reply arrives later through onFailure or onResponse on a
        // worker thread.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }


    @Override
    protected String doInBackground(String... arg0) {
        try {

            // The user's number, with country code and without the plus sign, is sent
            // Base64-encoded via AppHelper rather than as plain text.
            publish_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(
                    MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            publish_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());

            // The page is fixed at number 1 with size 20, so every run asks for the same first 20
            // videos.
            publish_data.put("pageNumber", 1);
            publish_data.put("pageSize", 20);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(publish_data);
            post(ApiUrl.of("https://api.example/api/getPublishedVideos"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return value is unused, since onPostExecute is not overridden here.
        return null;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // Posted to the main looper so the dialog and Toast are touched on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a PublishedVideoActivity gets a failure toast; for a TrendingVideosActivity
                // the dialog is just dismissed.
                if (mContext instanceof PublishedVideoActivity) {
                    if (!((PublishedVideoActivity) mContext).isFinishing())
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read once, up front, so it can be logged on the error path and parsed on the
        // success path.
        final String responseString = response.body().string();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            // Non-200 feedback is given only to a PublishedVideoActivity; for other contexts the
            // only visible effect is the dismissal at the end of onResponse.
            if (mContext instanceof PublishedVideoActivity) {
                logManager.logsForDebugging(LOG_TAG, "Response Failed : " + responseString);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (!((PublishedVideoActivity) mContext).isFinishing())
                            Toast.makeText(mContext
                                    , mContext.getResources().getString(R.string.error_generic)
                                    , Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            logManager.logsForDebugging(LOG_TAG, "Response Success : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs on the main thread inside the posted runnable.
                    GetTrendingVideosParser getPublishedVideoParser = new GetTrendingVideosParser(mContext);
                    CalloResponse calloResponse = getPublishedVideoParser.parseJSONResponse(responseString
                            , size);
                    if (calloResponse.getStatus()
                            == CalloResponse.responseStatus.SUCCESS) {

                        // On success the activity is told to show the list, then the dialog is
                        // closed.
                        if (mContext != null && (mContext instanceof TrendingVideosActivity)) {
                            ((TrendingVideosActivity) mContext).showTrendingVideosList();
                            dismissDialog();
                        }
                    } else if (calloResponse.getStatus()
                            == CalloResponse.responseStatus.REMOVE_DEVICE) {
                        logManager.logsForDebugging(LOG_TAG, "response status = remove device");
                        if (mContext != null) {
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                        }
                    } else {

                        // Other statuses: a TrendingVideosActivity shows the server message in an
                        // alert dialog if present, otherwise a toast.
                        if (mContext != null && (mContext instanceof TrendingVideosActivity)) {
                            if (calloResponse.getMessage() != null) {
                                if (!((TrendingVideosActivity) mContext).isFinishing()) {
                                    CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                                    calloBaseUtils.showCustomAlertDialog(calloResponse.getMessage(), mContext);
                                }
                            } else {
                                if (!((TrendingVideosActivity) mContext).isFinishing())
                                    Toast.makeText(mContext
                                            , mContext.getResources().getString(R.string.recording_list_error)
                                            , Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

        }
        // Runs on every response after the main-thread work has been posted, so the dialog also
        // closes on the error path.
        dismissDialog();
    }
}
