/*
 * Fetches app data for the home dashboard. The constructor snapshots the user id, calling code,
 * requested language and device id. doInBackground packs these, plus the device log, into a JSON
 * body. post sends that body with OkHttp, with this object as the callback. The reply arrives
 * later on an OkHttp thread, so onResponse and onFailure post their UI work to the main looper
 * before touching HomeDashBoardActivity. A parsed SUCCESS reports true and registers the user;
 * other outcomes report false, dismiss the progress dialog, or show an alert, a device-removal
 * dialog or a toast.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import com.garbeza.magiccall.Parser.CalloGetVoicesParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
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
 * One instance is both the AsyncTask that builds the request and the OkHttp Callback that receives
 * its reply, so the fields below are shared between the worker thread and the network callback
 * thread.
 */
public class GetVoicesAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    private String TAG = "GetVoicesAsyncTask::";
    Context mContext;
    String userID;
    String deviceId;
    /**
     * Keys of this map become the JSON field names sent to the appData endpoint; it is filled and
     * serialized once in doInBackground.
     */
    HashMap<String, Object> app_data = new HashMap<>();

    String callingCode;
    String selectedLang;
    String jsonString;
    String getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * User id, calling code, language and device id are read here on the caller's thread, so later
     * changes to those stored values do not reach this instance's request.
     */
    public GetVoicesAsyncTask(Context context) {
        this.mContext = context;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        callingCode = AppSharedPreferences.getInstance().getCallingCode();
        CallOBaseUtils utils = new CallOBaseUtils();
        // The language comes from the preference key "requested_language", read through the
        // application context from CalloApp rather than mContext.
        selectedLang = AppSharedPreferences.getInstance().getLangValueForKey(CalloApp.getContext(), "requested_language");
        deviceId = utils.getDeviceId();
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Builds the headered POST and enqueues it, returning at once; the outcome is delivered later
     * to onResponse or onFailure of this same object. It replaces the client created in the
     * constructor with a new one before sending.
     */
    public void post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        CallOBaseUtils utils = new CallOBaseUtils();
        String build_type = utils.getBuildType();
        String deviceLang = utils.getDeviceDefaultLang();
        // Request_time and Signature come from the same timestamp, since the signature is computed
        // by getSHA26 over requestTime1; reading the time a second time could send a pair that no
        // longer matches.
        String requestTime1 = AppHelper.getInstance().getRequestTime();
        String SHA = AppHelper.getInstance().getSHA26(requestTime1);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", build_type)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime1)
                .addHeader("Signature", SHA)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address",AppHelper.getInstance().getLocalIpAddress())
                .build();
        // enqueue runs the call asynchronously, so the callbacks run on an OkHttp thread, not the
        // main thread.
        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
    }

    /**
     * Runs on the AsyncTask worker thread and returns an empty string right after enqueueing,
     * before any reply exists, so onPostExecute never sees the server result. An exception while
     * building or posting the request is wrapped in an IOException and routed through onFailure
     * with a null call, so the dashboard still gets a false result and its dialog is dismissed.
     */
    @Override
    protected String doInBackground(String... strings) {

        try {
            app_data.put("userId", userID);
            app_data.put("calling_code", callingCode);
            app_data.put("requested_language", selectedLang);
            app_data.put("device_log", MagiccallUserManager.getInstance().getDeviceInfo());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(app_data);
            post(ApiUrl.of("https://api.service.example/api.php?endpoint=appData"), jsonString);
        } catch (Exception e) {
            onFailure(null, new IOException(e));
        }
        return "";
    }

    /**
     * Requires mContext to be a HomeDashBoardActivity, because both calls cast it without a check.
     * The call argument is not read, which lets doInBackground pass null.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((HomeDashBoardActivity) mContext).onAppDataResponse(false);
                ((HomeDashBoardActivity) mContext).dismissProgressDialog();
            }
        });
    }

    /**
     * The body string is read once here on the callback thread, because an OkHttp response body
     * can be consumed only once; the runnables below work from this captured string.
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {

        final String responseString = response.body().string();

        // For any status other than 200, the body is parsed with the voices parser, and a SUCCESS
        // status there posts onAppDataResponse(true) first.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            CalloResponse calloResponse = new CalloGetVoicesParser(mContext).parseJSONResponse(responseString);
            if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.SUCCESS)) {
                if (mContext != null && mContext instanceof HomeDashBoardActivity) {
                    Log.i(TAG,"Reload UI From GetVoices Request");
                    new Handler(Looper.getMainLooper()).post(() -> ((HomeDashBoardActivity) mContext).onAppDataResponse(true));
                }
            }
            // This runnable is posted after the optional success call above, so the main thread
            // runs them in that order. It reports false and shows the no-internet alert whatever
            // status was parsed.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (mContext != null && mContext instanceof HomeDashBoardActivity) {
                        Log.i(TAG,"Reload Voices ");
                        ((HomeDashBoardActivity) mContext).onAppDataResponse(false);
                    }

                    CallOBaseUtils cobase = new CallOBaseUtils();
                    cobase.showCustomAlertDialog(mContext.getResources().getString(R.string.no_internet_connection), mContext);
                }
            });

        } else {
            // On 200 the parsing itself runs on the main thread, and the parsed status selects one
            // of three outcomes: success, device removal, or anything else.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override

                public void run() {
                    CalloAppDataParser appDataParser = new CalloAppDataParser(mContext);
                    CalloResponse parser = appDataParser.parseJSONResponse(responseString);

                    if (parser.getStatus() != null && parser.getStatus().equals(CalloResponse.responseStatus.SUCCESS)) {
                        if (mContext != null && mContext instanceof HomeDashBoardActivity) {
                            ((HomeDashBoardActivity) mContext).onAppDataResponse(true);
                            // Account registration runs only after the dashboard has been told of
                            // success, and only when mContext is a HomeDashBoardActivity.
                            CalloUserAccountConfiguration configuration = new CalloUserAccountConfiguration(mContext);
                            configuration.registerUser();
                        }
                    } else if (parser.getStatus() != null && parser.getStatus().equals(CalloResponse.responseStatus.REMOVE_DEVICE)) {
                        // The check for isFinishing keeps the removal dialog from opening over a
                        // closing screen; the dialog text is read through the application context.
                        if (mContext != null && !(((Activity) mContext).isFinishing())) {
                            CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove),
                                    mContext);
                        }
                    }
                    else {
                        // Reached for any other status, including a null one; this path casts
                        // mContext to HomeDashBoardActivity without a type check.
                        if(!((HomeDashBoardActivity)mContext).isFinishing()){
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
