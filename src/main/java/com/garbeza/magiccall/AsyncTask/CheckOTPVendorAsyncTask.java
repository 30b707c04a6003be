/*
 * Asks the backend which OTP vendor to use, keyed by the SIM's mcc/mnc and the stored calling
 * code, and then steers the PagerActivity onboarding flow from the answer. The constructor
 * captures telephony, language and handler state. doInBackground builds the JSON body, and post()
 * enqueues an OkHttp call with this object as its callback, so the outcome arrives in onResponse
 * or onFailure on an OkHttp thread and is posted to the main looper. A body with "otpVendor"
 * stores the vendor, one with "userId" registers a guest user, and network or status failures fall
 * back to the vendor "other".
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.PagerActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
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

public class CheckOTPVendorAsyncTask extends AsyncTask<String, Integer, String> implements Callback {
    private final String TAG = "CheckOTPVendorAsyncTask::";
    private Context mContext;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request body map, filled in doInBackground with mcc, mnc and calling_code and then
     * serialized into jsonString.
     */
    HashMap<String, Object> vendor_data = new HashMap<>();
    String jsonString;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    /**
     * Captured once in the constructor, so the request carries the telephony and language values
     * from construction time, not from execute time.
     */
    String mcc, mnc, deviceLang;
    private final   DebugLogManager logManager;
    /**
     * Main-looper handler that lets onFailure touch PagerActivity from the OkHttp callback thread.
     */
    private Handler handler;
    /**
     * When false, the task still records the vendor and the isOTPVendorhit flag, but the
     * branch-specific dialog dismissal, permission requests, registration and error alerts are
     * skipped.
     */
    boolean showdialog;
    public CheckOTPVendorAsyncTask(Context context, boolean dialog) {
        mContext = context;
        MagicCallTelephonyInfo telephonyInfo = new MagicCallTelephonyInfo();
        mcc = telephonyInfo.getMcc();
        mnc = telephonyInfo.getMnc();
        showdialog = dialog;
        deviceLang=MagiccallUserManager.getInstance().getDevice_lang();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager=DebugLogManager.getInstance();
        handler =new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            vendor_data.put("mcc", mcc);
            vendor_data.put("mnc", mnc);
            // The appFlow endpoint is resolved through ApiUrl.of before any body fields that
            // depend on stored preferences are added.
            String endpoint = ApiUrl.of("https://app.service.example/api.php?endpoint=appFlow");
            vendor_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(vendor_data);
            // post only enqueues the request and returns at once, so the outcome is handled by
            // onResponse and onFailure, not by onPostExecute.
            post(endpoint, jsonString);
        } catch (Exception e) {
            ((PagerActivity)mContext).dismissProgressDialog();
        }
        // Always null, because the result is delivered asynchronously through the Callback
        // methods.
        return null;
    }
    private void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        logManager.logsForDebugging(TAG, "Request Url : " + url + "\n" + "Request body : " + json);
        CallOBaseUtils baseUtils =new CallOBaseUtils();
        // Device id and build type are read fresh for each request and sent only as headers, not
        // in the JSON body.
        String deviceId = baseUtils.getDeviceId() ;
        String build_type = baseUtils.getBuildType();
        // Besides the Username and Password headers, each request identifies the device, build,
        // app version, language and device info; Language comes from MagiccallUserManager as
        // captured in the constructor.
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
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .build();
        // The headers are copied through newBuilder and Password is stripped from the copy before
        // logging, while the request that is sent keeps every header.
        logManager.logsForDebugging(TAG, "request headers::" + request.headers().newBuilder().removeAll("Password").build().toString());
        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        // enqueue runs the call on OkHttp's dispatcher thread and reports back to this object's
        // onFailure or onResponse.
        call.enqueue(this);

    }
    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure, or a non-200 status routed here by onResponse, stores the vendor
        // "other" so the flow can go on with a default.
        AppSharedPreferences.getInstance().setOtpVendor("other");
        // Contexts other than PagerActivity get only the stored fallback, with no flag and no UI
        // work.
        if (mContext instanceof PagerActivity) {
            ((PagerActivity)mContext).isOTPVendorhit=true;
            // isOTPVendorhit is set on the callback thread, and only the dialog and permission
            // steps are posted to the main thread.
            handler.post(() -> {
                if (showdialog) {
                    ((PagerActivity)mContext).dismissProgressDialog();
                    ((PagerActivity)mContext).checkandrequestPermissions();
                }
            });
        }

        e.printStackTrace();

    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body stream, so it is read once here, before the status is
        // checked, and captured for the posted Runnable.
        final String responseString = response.body().string();
        int code = response.code();
        // Only 200 counts as success. Any other status, for example 500, becomes an IOException
        // "Unexpected response code 500" passed to onFailure, which gives the same "other"
        // fallback.
        if (code == HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG, "Response Success : " + responseString);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A body that is not a JSON object throws JSONException, and the catch
                        // below only dismisses the dialog and prints the trace.
                        JSONObject object = new JSONObject(responseString);
                        ((PagerActivity) mContext).dismissProgressDialog();

                        // Key presence picks the branch: "otpVendor" is checked first, then
                        // "userId", and anything else is an error, so a body with both keys takes
                        // the vendor branch.
                        if (object.has("otpVendor")) {
                            CalloGenericResposeParser calloGenericResposeParser = new CalloGenericResposeParser();
                             CalloResponse calloResponse = calloGenericResposeParser.parseJSONResponse(mContext, responseString);
                            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                ((PagerActivity) mContext).isOTPVendorhit = true;
                                // The message holds the vendor name. A null or empty message, or
                                // the literal string "null", leaves the stored vendor unchanged
                                // and skips registration, although isOTPVendorhit is already true.
                                if (calloResponse.getMessage() != null && !calloResponse.getMessage().isEmpty() && !calloResponse.getMessage().equalsIgnoreCase("null")) {
                                    AppSharedPreferences.getInstance().setOtpVendor(calloResponse.getMessage());
                                    if (showdialog) {
                                        ((PagerActivity) mContext).dismissProgressDialog();
                                        // Registration opens only when checkandrequestPermissions
                                        // returns true; otherwise the permission request is left
                                        // to resolve first.
                                        if (((PagerActivity) mContext).checkandrequestPermissions()) {
                                            ((PagerActivity)mContext).openRegisteration();
                                        }
                                    }
                                }
                            }
                            else {
                                ((PagerActivity) mContext).isOTPVendorhit = true;
                                // A non-success vendor response gets the same "other" fallback as
                                // a network failure.
                                AppSharedPreferences.getInstance().setOtpVendor("other");
                                if (showdialog) {
                                    ((PagerActivity) mContext).dismissProgressDialog();
                                    ((PagerActivity)mContext).checkandrequestPermissions();
                                }
                            }
                        }
                        else if (object.has("userId")) {
                            CalloActivateOTPParser mCalloActivateOTPParser = new CalloActivateOTPParser(mContext);
                            // In the userId branch the body is parsed by CalloActivateOTPParser
                            // instead of the generic parser.
                            CalloResponse calloResponse = mCalloActivateOTPParser.parseJSONResponse(responseString);
                            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                if (showdialog) {
                                    ((PagerActivity) mContext).dismissProgressDialog();
                                    // The GUEST state is set before registerUser runs, so
                                    // registration sees the user as a guest.
                                    MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
                                    (new CalloUserAccountConfiguration(mContext)).registerUser();
                                    // The progress dialog is shown again before opening
                                    // registration, but only when permissions are already granted.
                                    if (((PagerActivity) mContext).checkandrequestPermissions()) {
                                        ((PagerActivity) mContext).showProgressDialog();
                                        ((PagerActivity) mContext).openRegisteration();
                                    }
                                }
                            }
                            else {
                                if (showdialog) {
                                    ((PagerActivity) mContext).dismissProgressDialog();
                                    // A non-success userId response only shows the generic error
                                    // alert; the vendor and the flag are left untouched.
                                    AppHelper.getInstance().showAlertDialog(mContext, mContext.getString(R.string.error_generic));
                                }
                            }
                        }
                        else {
                            if (showdialog) {
                                ((PagerActivity) mContext).dismissProgressDialog();
                                // A body with neither key is treated as a generic error.
                                AppHelper.getInstance().showAlertDialog(mContext, mContext.getString(R.string.error_generic));
                            }
                        }
                    } catch (JSONException e) {
                        ((PagerActivity) mContext).dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            onFailure(call, new IOException("Unexpected response code " + code));
        }
    }
}
