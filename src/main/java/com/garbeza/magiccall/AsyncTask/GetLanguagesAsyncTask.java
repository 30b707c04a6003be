/*
 * Fetches the list of available languages from the backend and routes the app to its next step
 * once the list arrives. onPreExecute may show a blocking progress dialog. doInBackground only
 * enqueues an OkHttp POST with an empty body, so the result comes back through the Callback
 * methods on an OkHttp thread, not through onPostExecute. A 200 reply is parsed on the main
 * looper. Depending on the calling screen and the size of the language list held by
 * MagiccallUserManager, the task then opens the language screen, stores the single language, or
 * broadcasts a "languages" intent. The progressDialog field is shared between onPreExecute and the
 * callbacks, which dismiss it.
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
import com.garbeza.magiccall.Activities.IntroActivity;
import com.garbeza.magiccall.Activities.SelectLanguageActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloLanguageInfo;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloGetLanguageParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetLanguagesAsyncTask extends AsyncTask<String, Void, Void> implements Callback {

    /**
     * Read once at construction from MagicCallTelephonyInfo; the Device_id header in post takes
     * its value from CallOBaseUtils instead.
     */
    String deviceId;
    MagicCallTelephonyInfo telephonyInfo;
    Context mContext;
    String jsonString, getResponse;
    /**
     * Decides whether showAlert surfaces errors; when false, non-success statuses produce no
     * visible feedback.
     */
    Boolean showFailedAlert;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Stays null unless the dashboard flag was set in onPreExecute, so every dismissal checks it
     * for null first.
     */
    ProgressDialog progressDialog;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    public GetLanguagesAsyncTask(Context context, Boolean showAlert) {
        mContext = context;
        showFailedAlert = showAlert;
        telephonyInfo = new MagicCallTelephonyInfo();
        deviceId = telephonyInfo.getDevice_id();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created only when language selection was started from the dashboard; other
        // callers, such as the intro screen, load with no visible progress.
        if (CalloApp.languageSelectionfromDashboard) {
            // Initialize dialog
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            } else {
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
            }
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // Back presses and outside touches cannot close it, so it stays up until a callback
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DebugLogManager.getInstance().logsForDebugging("GET LANGUAGES", "Cancel Dialog");
                }
            });
            progressDialog.show();
        }
    }

    /**
     * NETWORK REQUEST FOR GETTING LANGUAGE LIST
     * @param url
     * @param json
     * @throws IOException
     */
    private void post(String url, String json) throws IOException {
        // doInBackground passes an empty string here, so the endpoint receives a POST with no
        // payload and identifies the caller through the headers only.
        RequestBody body = RequestBody.create(JSON, json);
        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String deviceId = mCallOBaseUtils.getDeviceId();
        String deviceDefaultLang = mCallOBaseUtils.getDeviceDefaultLang();
        String buildType = mCallOBaseUtils.getBuildType();
        // The request time is taken once and reused for both the Request_time header and the
        // signature so the two always match.
        String requestTime = AppHelper.getInstance().getRequestTime();
        // request is signed with a hash of the request time
        String signature = AppHelper.getInstance().getSHA26(requestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "<API_USERNAME>")
                .addHeader("Password", "<API_PASSWORD>")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", buildType)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", deviceDefaultLang)
                .build();
        // enqueue returns at once and later delivers the result to onFailure or onResponse on an
        // OkHttp worker thread, so doInBackground finishes before any response exists.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }


    @Override
    protected Void doInBackground(String... params) {
        // Any exception while building or enqueueing the request is caught and ignored; in that
        // case neither callback fires and a shown dialog is not dismissed here.
        try {
            String getAllLanguages = ApiUrl.of("https://api.service.example/api.php?endpoint=getLanguages");
            String json = "";
            post(getAllLanguages, json);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only closes the dialog; no alert or broadcast is sent, so the caller
        // receives no signal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The body is read in full before the status code is checked; OkHttp's string() consumes
        // the stream, so the text is kept in a final local for the main-thread runnable.
        final String responseString = response.body().string();
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // Parsing and UI work are posted to the main looper because this callback runs on an
            // OkHttp thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CalloGetLanguageParser mCalloResponseParser = new CalloGetLanguageParser();
                    CalloResponse respStatus = mCalloResponseParser.parseJSONResponse(responseString);
                    if (respStatus.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                        // The list comes from MagiccallUserManager rather than from respStatus, so
                        // it holds whatever was stored there; a null list leads to no action at
                        // all.
                        ArrayList<CalloLanguageInfo> availableLanguagesList = MagiccallUserManager.getInstance().getLanguagesList();
                        if (availableLanguagesList != null) {
                            // From the intro screen, three languages open the selection screen,
                            // exactly one is saved as "requested_language" without asking, and
                            // zero does nothing.
                            if (mContext instanceof IntroActivity) {
                                if (availableLanguagesList.size() > 1) {
                                    new CallOBaseUtils().openLanguageScreen(mContext);
                                } else if (availableLanguagesList.size() == 1) {
                                     AppSharedPreferences.getInstance().setLangValueForKey(MyAppContext.getInstance(), availableLanguagesList.get(0).getName(), "requested_language");
                                }
                            } else {
                                // On any other screen, a non-empty list, even one with a single
                                // entry, triggers the "languages" broadcast with the "show lang
                                // list" extra for a receiver to handle.
                                if (availableLanguagesList.size() > 0) {
                                    Intent intent = new Intent("languages");
                                    intent.putExtra("response", "show lang list");
                                    mContext.sendBroadcast(intent);
                                } else if (availableLanguagesList.size() == 1) {
                                    AppSharedPreferences.getInstance().setLangValueForKey(MyAppContext.getInstance(), availableLanguagesList.get(0).getName(), "requested_language");
                                }
                            }
                        }
                    } else {
                        // A non-success status goes to showAlert with the server message or null,
                        // which picks between a dialog and a generic toast.
                        if (mContext != null) {
                            if (respStatus.getMessage() != null) {
                                showAlert(respStatus.getMessage());
                            } else {
                                showAlert(null);
                            }
                        }
                    }
                }
            });
        }else{
            // Any non-200 status still asks listeners to show the language list; this broadcast is
            // sent directly from the OkHttp thread.
            Intent intent = new Intent("languages");
            intent.putExtra("response", "show lang list");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Shows nothing unless showFailedAlert is true, and nothing once the activity is finishing;
     * mContext must be an Activity for the cast. A message produces a custom alert dialog, and
     * null produces the error_generic toast.
     */
    private void showAlert(String message) {
        if (showFailedAlert) {
            if (message != null) {
                if (!((Activity) mContext).isFinishing()) {
                    CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                    mCallOBaseUtils.showCustomAlertDialog(message, mContext);
                }
            } else {
                if (!((Activity) mContext).isFinishing()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
