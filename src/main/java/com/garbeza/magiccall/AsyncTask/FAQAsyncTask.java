/*
 * Fetches FAQ content for the stored calling code and tells CalloFaqActivity to refresh when the
 * response parses as a success. onPreExecute can show a cancellable progress dialog whose cancel
 * finishes the activity. doInBackground serializes the request map, and post() enqueues it with
 * this object as its OkHttp callback. onResponse and onFailure post parsing and UI feedback to the
 * main looper. showLoader gates the dialog and most error messages, while the success refresh and
 * the remove-device dialog run either way. The context is cast to CalloFaqActivity and Activity
 * throughout, so the task expects to be started from that screen.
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

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CalloFaqActivity;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloFaqParser;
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
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FAQAsyncTask extends AsyncTask<String, Integer, String> implements Callback {
    private String TAG = FAQAsyncTask.class.getSimpleName();
    Context mContext;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> faq_data = new HashMap<>();
    /**
     * callingCode is read once in the constructor and sent as the only field of the request body.
     */
    String jsonString, callingCode;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Created only when showLoader is true, which is why later code checks it for null before
     * dismissing.
     */
    ProgressDialog progressDialog;
    boolean showLoader = false;

    public FAQAsyncTask(Context context, boolean show) {
        mContext = context;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        callingCode = AppSharedPreferences.getInstance().getCallingCode();
        showLoader = show;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showLoader) {
            // Below Lollipop the dialog uses MyDialogTheme, otherwise CustomDialogStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext,
                        R.style.MyDialogTheme);
            } else {
                progressDialog = new ProgressDialog(mContext,
                        R.style.CustomDialogStyle);
            }
            // The window feature has to be requested before the dialog is shown.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
            // A touch outside the dialog does not dismiss it, but the back key does, because it is
            // cancelable, and that fires the cancel listener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            // Cancelling the loader finishes the FAQ activity, but the enqueued request is not
            // cancelled.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.d(TAG, "Cancel Dialog");
                    ((CalloFaqActivity) mContext).finish();
                }
            });
            // The dialog is not shown on an activity that is already finishing.
            if (!((Activity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String endpoint = ApiUrl.of("https://app.service.example/api.php?endpoint=faq");
            faq_data.put("calling_code", callingCode);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(faq_data);
            // post reads the jsonString field set on the previous line, so the serialization has
            // to happen first.
            post(endpoint);
        } catch (Exception e) {

            // If building or enqueueing throws, neither callback runs, so this task neither
            // dismisses the dialog nor shows any message.
            e.printStackTrace();
        }
        // Always null, because the result is handled in the Callback methods.
        return null;
    }

    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        Log.d(TAG, "Request Url : " + url + "\n" + "Request body : " + jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils baseUtils = new CallOBaseUtils();
        // The language header comes from the device default here, not from MagiccallUserManager.
        String deviceLang = baseUtils.getDeviceDefaultLang();
        String deviceId = baseUtils.getDeviceId();
        String build_type = baseUtils.getBuildType();
        // Same identification headers as the other requests, without Device_info.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", build_type)
                .addHeader("App_version", CalloApp.getAppVersion())
                .addHeader("Language", deviceLang)
                .build();
        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        // Runs on OkHttp's dispatcher; onFailure or onResponse is called on that thread.
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures reach here only from the network layer, since onResponse does not forward
        // non-200 statuses.
        Log.d(TAG, "request failed");

        e.printStackTrace();
        // Without the loader, a failure is silent apart from the log and the stack trace.
        if (showLoader) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismissal and the toast happen on the main thread; the dialog may be null
                    // when showLoader was false.
                    if ((progressDialog != null) && (progressDialog.isShowing()))
                        progressDialog.dismiss();
                    if (!(((CalloFaqActivity) mContext).isFinishing())) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String responseString = response.body().string();
        int code = response.code();
        // For any status other than 200, the error_generic toast appears only when showLoader is
        // set, and no parsing happens.
        if (code != HttpURLConnection.HTTP_OK) {
            if (showLoader) {
                Log.d(TAG, "Response Failed : " + responseString);
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!(((CalloFaqActivity) mContext).isFinishing())) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else {
            Log.d(TAG, "Response Success : " + responseString);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The parser gets the activity context and the raw body and returns a
                            // CalloResponse whose status picks the branch below.
                            CalloFaqParser calloFaqParser = new CalloFaqParser(mContext);
                            CalloResponse calloResponse = calloFaqParser.parseJSONResponse(responseString);
                            // SUCCESS refreshes the activity, REMOVE_DEVICE shows the
                            // remove-device dialog, and any other status gives feedback only when
                            // showLoader is set.
                            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                if (mContext != null) {
                                    ((CalloFaqActivity) mContext).refreshData();
                                }
                            } else if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                                if (mContext != null) {
                                    if (!(((CalloFaqActivity) mContext).isFinishing())) {
                                        // The dialog text is loaded through the application
                                        // context, while the dialog itself is attached to
                                        // mContext.
                                        String message = CalloApp.getContext().getResources().getString(R.string.device_remove);
                                        CalloApp.showRemoveDeviceDialog(message, mContext);
                                    }
                                }
                            } else if (showLoader) {
                                if (mContext != null) {
                                    // A server message is shown in a custom alert dialog; without
                                    // one, the faqs_error toast is used instead.
                                    if (calloResponse.getMessage() != null) {
                                        if (!(((CalloFaqActivity) mContext).isFinishing())) {
                                            CallOBaseUtils baseUtils = new CallOBaseUtils();
                                            baseUtils.showCustomAlertDialog(calloResponse.getMessage(), mContext);
                                        }
                                    } else {
                                        if (!(((CalloFaqActivity) mContext).isFinishing())) {
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.faqs_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }
                        }
                    });

        }
        // This dismissal runs in onResponse itself, not inside the posted Runnables, so it can
        // take place before the queued parsing and feedback run.
        if (progressDialog != null && (progressDialog.isShowing()))
            progressDialog.dismiss();
    }
}
