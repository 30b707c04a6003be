/*
 * Sends the user's avatar details to the server to create an avatar, and reports the outcome on
 * CreateAvatarActivity. onPreExecute shows a non-cancelable progress dialog. doInBackground
 * gathers the calling code, the base64 msisdn, the stored avatar name and id, and the frequency
 * passed to the constructor; post then enqueues the request with this object as the OkHttp
 * Callback. onResponse and onFailure post toasts and navigation to the main thread. Success logs
 * an analytics event, sets "createAvatarSuccess" and finishes the activity; a REMOVE_DEVICE status
 * opens the remove-device dialog.
 */
package com.garbeza.magiccall.AsyncTask;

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
import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CreateAvatarParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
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
 * Doubles as AsyncTask and OkHttp Callback; doInBackground returns before the reply, so
 * onPostExecute receives null while the dialog stays up until a callback closes it.
 */
public class CreateAvatarAsyncTask extends AsyncTask<String, Integer, String> implements Callback {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> avatar_data = new HashMap<>();
    /**
     * avatarFrequency is forwarded unchanged as "avatar_frequency".
     */
    String jsonString, avatarFrequency, getResponse;
    /**
     * getSimpleName plus ":::" makes log lines read like "CreateAvatarAsyncTask:::Response Success
     * : ...".
     */
    private String TAG = CreateAvatarAsyncTask.class.getSimpleName() + ":::";
    ProgressDialog progressDialog;
    Context mContext;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    private DebugLogManager logManager;

    /**
     * The context is expected to be CreateAvatarActivity: the dialog is shown only for that type,
     * and the success path casts to it before finishing.
     */
    public CreateAvatarAsyncTask(Context mcontext, String avatarFrequency) {
        this.mContext = mcontext;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.avatarFrequency = avatarFrequency;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Below API 21 the dialog uses MyDialogTheme, otherwise CustomDialogStyle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }
        // The title is removed before show(), since a window feature must be requested before the
        // dialog's content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Neither back nor an outside touch dismisses it, so the cancel listener below runs only
        // if the dialog is cancelled in code.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG, "Cancel Dialog");
                if (mContext instanceof CreateAvatarActivity) {
                    ((CreateAvatarActivity) mContext).finish();
                }
            }
        });
        // With any other context, or a finishing activity, the dialog is created but never shown.
        if (mContext instanceof CreateAvatarActivity) {
            if (!((CreateAvatarActivity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    /**
     * Request_time and Signature come from one reqTime value, so the server can match them.
     */
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        String build_type = callOBaseUtils.getBuildType();
        String deviceId = callOBaseUtils.getDeviceId();
        new CallOBaseUtils().getDeviceDefaultLang();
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

        // The reply comes back through this object's onResponse or onFailure on an OkHttp worker
        // thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(CreateAvatarAsyncTask.this);
    }

    /**
     * Handles both network errors and the doInBackground exception path (with a null Call);
     * dismissal and toast are posted to the main looper because this can run off the UI thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected String doInBackground(String... params) {
        // Name and id come from preferences stored under "defaultName" and "avatar_uid"; the
        // msisdn includes the country code without a leading plus and is base64-encoded.
        AppSharedPreferences sharedPreferences = AppSharedPreferences.getInstance();
        try {
            avatar_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            avatar_data.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            avatar_data.put("avatarName", sharedPreferences.getValueForKey(mContext, "defaultName"));
            avatar_data.put("avatarId", sharedPreferences.getValueForKey(mContext, "avatar_uid"));
            avatar_data.put("avatar_frequency", avatarFrequency);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(avatar_data);
            // Only enqueues the call, so null is returned at once.
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=createAvatar"), jsonString);
        } catch (Exception e) {
            onFailure(null, new IOException(e));
        }
        return null;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read once up front, since both branches log it and the body can be consumed only once.
        final String responseString = response.body().string();
        // Any non-200 status gives the create_avatar_failure toast without parsing the body; the
        // dialog is still closed at the end of this method.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.create_avatar_failure), Toast.LENGTH_SHORT).show();
                }
            });
            logManager.logsForDebugging(TAG, "Response Failed : " + responseString);
        } else {
            Log.e(TAG, "Response Success : " + responseString);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Parsing and all UI work run inside this runnable on the main thread.
                    CreateAvatarParser parser = new CreateAvatarParser();
                    CalloResponse response = parser.parseJSONResponse(mContext, responseString);

                    // Three outcomes: SUCCESS, REMOVE_DEVICE, and every other status, which is
                    // treated as failure.
                    if (response.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                        CalloApp.getFirebaseAnalytics().logEvent("Avatar_created_successfully", null);
                        // The flag is stored before the activity is finished, so it persists after
                        // the screen closes.
                        AppSharedPreferences.getInstance().setBoolValueForKey(mContext, true, "createAvatarSuccess");
                        if (mContext != null) {
                            // A server message, when present, is preferred over the local
                            // create_avatar_success text; the failure branch applies the same rule
                            // with error_generic.
                            if (response.getMessage() != null) {
                                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.create_avatar_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                        ((CreateAvatarActivity) mContext).finish();
                        logManager.logsForDebugging(TAG, "Avatar create successfully");
                    } else if (response.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                        logManager.logsForDebugging(TAG, "response status = remove device");
                        if (mContext != null) {
                            // The dialog text is read from CalloApp's context resources, while the
                            // dialog itself is shown on mContext.
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                        }
                    } else {
                        if (mContext != null) {
                            if (response.getMessage() != null) {
                                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                        logManager.logsForDebugging(TAG, "Fail to create Avatar");
                    }
                }
            });
        }
        // Closes the dialog for both status branches; onPreExecute always assigns progressDialog,
        // so the field is non-null whenever the task was started with execute.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
