/*
 * Fetches one page of the user's call recordings from the server and routes the result to the
 * screen that started the task. onPreExecute shows a progress dialog only when the context is a
 * RecordingsActivity. doInBackground builds a JSON body from offset, length and calling code, and
 * post enqueues an OkHttp call with this object as the callback. OkHttp delivers onFailure and
 * onResponse on a worker thread, so screen work is posted to the main looper. On success, calling
 * screens hand the recordings to CalloCallRecordingFinish, while list screens get a broadcast on
 * the constructor's action carrying "show list" or "hide list".
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGetRecordingParser;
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
 * Async task to make request to fetch call recordings of User.
 */
public class GetRecordingsAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    /**
     * Request body as JSON text; doInBackground assigns it before calling post, which reads it, so
     * post must not run first.
     */
    String jsonString;
    Context mContext;
    /**
     * Page size and offset are kept as strings and sent unchanged as "length" and "offset_start";
     * size is also handed to the response parser.
     */
    String size;
    String offsetStart;
    /**
     * Request fields, converted to JSON by CalloRequestHandler in doInBackground.
     */
    HashMap<String, Object> recording_data = new HashMap<>();
    Handler handler;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Created only when the context is a RecordingsActivity and stays null otherwise, which is why
     * every dismissal checks for null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Action string used for the broadcasts that tell list screens whether to show or hide their
     * list.
     */
    private String mAction;
    private boolean isRefresh;
    private String TAG = "GetRecordingsAsyncTask";

    /**
     * Sent as the Userid header; read once in the constructor, so a user change after construction
     * is not picked up by this task.
     */
    String userID;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Constructor for GetRecordingsAsyncTask class which is used to fetch Call recordings.
     *
     * @param context   - context
     * @param size      - how many records to be fetched at once
     * @param start     - starting position to fetch records (offset i.e starting record)
     * @param action    - intent filter (context command) to identify proper request
     * @param isRefresh - whether this request refreshes the list
     */
    public GetRecordingsAsyncTask(Context context, String size, String start, String action, boolean isRefresh) {
        // Captures the context and the user id at construction; the request itself is built later
        // in doInBackground.
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        offsetStart = start;
        this.size = size;
        mAction = action;
        this.isRefresh = isRefresh;
        handler = new Handler();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only RecordingsActivity gets a progress dialog; other contexts, such as the calling
        // screens, get no loading feedback.
        if (mContext instanceof RecordingsActivity) {
            // Exactly one of this block and the isRefresh block below runs, and both build the
            // same dialog, so a RecordingsActivity shows it either way.
            if (!isRefresh) {
                // The dialog theme depends on API level: MyDialogTheme below Lollipop,
                // CustomDialogStyle from Lollipop on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                else
                    progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

                // The window feature is requested before show, because Android accepts window
                // features only before the dialog's content is added.
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                // Back cancels the dialog and the listener then finishes the activity, so leaving
                // the spinner also leaves the screen; outside touches do not cancel it.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((RecordingsActivity) mContext).finish();
                    }
                });

            }

            if (isRefresh) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                else
                    progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((RecordingsActivity) mContext).finish();
                    }
                });

            }
            // Showing is skipped when the activity is already finishing, so no dialog window is
            // attached to a screen that is going away.
            if (!((Activity) mContext).isFinishing())
                progressDialog.show();
        }
    }

    /**
     * This method is used to send POST request to fetch call recordings of User.
     *
     */
    public void post(String url) throws IOException {

        RequestBody body = RequestBody.create(JSON, jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
        String deviceId = calloBaseUtils.getDeviceId();
        String selectedLang = calloBaseUtils.getDeviceDefaultLang();
        String buildType = calloBaseUtils.getBuildType();

        // The signature is computed from this same requestTime value, which is also sent as
        // Request_time, so the two headers stay paired for each request.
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
                .addHeader("Userid", userID)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", selectedLang)
                .build();
        // enqueue returns at once, so doInBackground finishes before any reply arrives; the result
        // comes back through onFailure or onResponse on this object.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {

            // Offset and length go into the body as the strings the caller passed, for example "0"
            // and "10" for the first ten records.
            recording_data.put("offset_start", offsetStart);
            recording_data.put("length", size);

            // Chooses the calling code: the stored one if it is non-null and non-empty, otherwise
            // the user's country code from MagiccallUserManager.
            String callingCode = AppSharedPreferences.getInstance().getCallingCode();
            String callingCodeToSend = "";
            if (callingCode == null || callingCode.equalsIgnoreCase("")) {
                callingCodeToSend = MagiccallUserManager.getInstance().getCountryCode();
            } else {
                callingCodeToSend = callingCode;
            }

            recording_data.put("calling_code", callingCodeToSend);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(recording_data);
            post(ApiUrl.of("https://api.example/api.php?endpoint=getCallRecordings"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // Posted to the main looper because Toast and dialog calls must run on the UI thread, not
        // on the OkHttp worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mContext instanceof RecordingsActivity) {
                    if (!((RecordingsActivity) mContext).isFinishing())
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read before the status check, so it is consumed on both paths; an OkHttp
        // body can be read only once.
        final String responseString = response.body().string();
        // Any status other than 200 takes the error path, including other 2xx codes.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            if (mContext instanceof RecordingsActivity) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!((RecordingsActivity) mContext).isFinishing())
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

                    // A broadcast on mAction with "hide list" tells the list screen to hide its
                    // list after the error toast.
                    Intent intent = new Intent(mAction);
                    intent.putExtra("response", "hide list");
                    mContext.sendBroadcast(intent);
                });
            }
        } else {
            // Parsing runs inside the posted runnable, so it happens on the main thread together
            // with the UI updates.
            new Handler(Looper.getMainLooper()).post(() -> {

                CalloGetRecordingParser calloGetRecordingParser = new CalloGetRecordingParser(mContext);
                CalloResponse calloResponse = calloGetRecordingParser
                        .parseJSONResponse(responseString, size);

                if (calloResponse.getStatus()
                        == CalloResponse.responseStatus.SUCCESS) {
                    if (mContext != null)
                        if (mContext instanceof CallingActivity || mContext instanceof CalloCallingActivity) {   // both calling screens ask after a call
                            if ((calloResponse.getmCalloRecordings() != null) && (calloResponse.getmCalloRecordings().size() > 0))
                                CalloCallRecordingFinish
                                        .getInstance().setRecordingModel(calloResponse.getmCalloRecordings());
                            CalloCallRecordingFinish
                                    .getInstance().notifyRecordingFinished();
                        } else if (mContext instanceof RecordingsActivity || mContext instanceof CalloRecordingsActivity) {
                            Intent intent = new Intent(mAction);
                            // Example: getTotalItems() of 0 sends "hide list", while 5 sends "show
                            // list"; negative totals also hide the list.
                            if (calloResponse.getTotalItems() <= 0) {
                                intent.putExtra("response", "hide list");
                            } else {
                                intent.putExtra("response", "show list");
                            }
                            mContext.sendBroadcast(intent);
                        }


                } else if (calloResponse.getStatus()
                        == CalloResponse.responseStatus.REMOVE_DEVICE) {
                    DebugLogManager.getInstance().logsForDebugging(TAG, "response status = remove device");
                    if (mContext != null) {
                        CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                    }
                } else {
                    // For other statuses, only a RecordingsActivity gets feedback: the server's
                    // message in an alert dialog if there is one, otherwise a generic toast.
                    if (mContext != null)
                        if (mContext instanceof RecordingsActivity) {
                            if (calloResponse.getMessage() != null) {
                                if (!((RecordingsActivity) mContext).isFinishing()) {
                                    CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                                    calloBaseUtils.showCustomAlertDialog(calloResponse.getMessage(), mContext);
                                }
                            } else {
                                if (!((RecordingsActivity) mContext).isFinishing())
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.recording_list_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                }
            });
        }
        // Runs after the main-thread work has been posted, not after it has run, and applies to
        // both the error and the success path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
