/*
 * Sends a like action for the current user to the backend's applike endpoint and reacts to the
 * reply. doInBackground builds a JSON body from the action, the user id and the calling code, and
 * post enqueues it with this task as the OkHttp callback. onResponse parses a 200 reply with the
 * generic parser: a REMOVE_DEVICE status opens the remove-device dialog, any other non-success
 * status is posted to HomeDashBoardActivity.onLikeResponse along with the original action, and
 * success produces no visible change. A transport failure shows a toast, while a non-200 reply
 * does nothing the user can see.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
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

public class RecLikeAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    Context mContext;
    /**
     * Sent as the "action" field and passed back unchanged to onLikeResponse, so the activity can
     * tell which action the reply belongs to.
     */
    String action;
    String jsonString;
    HashMap<String, Object> like_data = new HashMap<>();

    private String TAG = RecLikeAsyncTask.class.getSimpleName();


    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public RecLikeAsyncTask(Context context, String action){
        mContext = context;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Reads jsonString, so doInBackground must set it before calling; a call made earlier has no
     * body to send.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        String deviceId = new CallOBaseUtils().getDeviceId();
        String device_language = new CallOBaseUtils().getDeviceDefaultLang();
        String buidtype = new CallOBaseUtils().getBuildType();
        String requestTime = AppHelper.getInstance().getRequestTime();
        // The signature is computed from requestTime, so the Request_time and Signature headers
        // stay consistent with each other.
        String sha26 = AppHelper.getInstance().getSHA26(requestTime);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_API_USERNAME")
                .addHeader("Password", "YOUR_API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", buidtype)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", sha26)
                .addHeader("Language",AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name",AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info",AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        // The call is enqueued and returns at once; the outcome reaches onFailure or onResponse on
        // an OkHttp thread.
        CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);

    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // The user id and the calling code are read when the task runs, not when it is
            // constructed.
            String user_id = MagiccallUserManager.getInstance().getUser_id();
            like_data.put("action", action);
            like_data.put("userId", user_id);
            like_data.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(like_data);

            post(ApiUrl.of("https://backend.example/api.php?endpoint=applike"));
        } catch (Exception e) {}
        return null;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // The toast is posted to the main looper because this callback runs on an OkHttp worker
        // thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // mContext is cast to Activity here, so the task needs an Activity context for the
                // failure toast.
                if (!((Activity)mContext).isFinishing()) {
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.request_failed),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            String responseString = response.body().string();

            // The parser also receives mContext, unlike the payment parser, which takes only the
            // body.
            CalloResponse calloResponse = new CalloGenericResposeParser().parseJSONResponse(mContext,responseString);
            if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS){

                Handler uiSuccessHandler = new Handler(Looper.getMainLooper());
                uiSuccessHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }else {
                if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE){
                    if (mContext != null) {
                        // The dialog text comes from the application context's resources, while
                        // the dialog itself uses mContext.
                        CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove), mContext);
                    }
                }else {
                    if (mContext != null) {
                        Handler uiHandler = new Handler(Looper.getMainLooper());
                        // mContext must be a HomeDashBoardActivity at this point; any other
                        // context type fails the cast when the runnable runs.
                        uiHandler.post(() -> {
                            ((HomeDashBoardActivity) mContext).onLikeResponse(calloResponse, action);
                        });


                    }
                }

            }

        }
        else {
            // A reply other than 200 posts an empty runnable, so the user sees no message in that
            // case.
            Handler uiFailureHandler = new Handler(Looper.getMainLooper());
            uiFailureHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
