package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDeviceTokenAsyncTask extends AsyncTask<Void, Void, String> implements Callback {

    private static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private static final String TAG = "SendDeviceTokenAsyncTask";

    private CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    private Context mContext;
    private String getResponse;

    private String deviceToken;

    private OnDeviceTokenSent deviceTokenSent;

    public SendDeviceTokenAsyncTask(Context context, String deviceToken, OnDeviceTokenSent deviceTokenSent) {

        mContext = context;

        this.deviceToken = deviceToken;
        this.deviceTokenSent = deviceTokenSent;

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {

            String callingCode = AppSharedPreferences.getInstance().getCallingCode();
            if (callingCode == null || callingCode.equalsIgnoreCase(""))
                callingCode = MagiccallUserManager.getInstance().getCountryCode();

            JSONObject object = new JSONObject();

            object.put("push_token", deviceToken);
            object.put("calling_code", callingCode);
            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=pushRegister"), object.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * above method is used to make post call and send data to the server via Okhttp
     *
     * @param url
     * @param json
     * @throws IOException
     */
    private void post(final String url, String json) throws IOException {

        final RequestBody body = RequestBody.create(JSON, json);

        DebugLogManager.getInstance().logsForDebugging(TAG, "Request Url : " + url + "\nRequest body : " + body.toString());

        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        String deviceId = callOBaseUtils.getDeviceId();
        String deviceDefaultLangCode = callOBaseUtils.getDeviceDefaultLang();


        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_USERNAME")
                .addHeader("Password", "YOUR_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
        getResponse = "hh";
    }

    /**
     * Called when the request could not be executed due to cancellation, a connectivity problem or
     * timeout. Because networks can fail during an exchange, it is possible that the remote server
     * accepted the request before the failure.
     *
     * @param call
     * @param e
     */
    @Override
    public void onFailure(Call call, IOException e) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "Failure");
        e.printStackTrace();
        if (deviceTokenSent != null) {
            deviceTokenSent.deviceTokenSent(false);
        }
    }

    /**
     * Called when the HTTP response was successfully returned by the remote server. The callback may
     * proceed to read the response body with {@link Response#body}. The response is still live until
     * its response body is closed with {@code response.body().close()}. The recipient of the callback
     * may even consume the response body on another thread.
     * <p>
     * <p>Note that transport-layer success (receiving a HTTP response code, headers and body) does
     * not necessarily indicate application-layer success: {@code response} may still indicate an
     * unhappy HTTP response code like 404 or 500.
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        final String responseBody = response.body().string();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Failed : " + responseBody);
            if (deviceTokenSent != null) {
                deviceTokenSent.deviceTokenSent(false);
            }
        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Success : " + responseBody);
            if (deviceTokenSent != null) {
                deviceTokenSent.deviceTokenSent(true);
            }


        }
    }


    public interface OnDeviceTokenSent {
        public void deviceTokenSent(boolean isSendSuccess);
    }
}
