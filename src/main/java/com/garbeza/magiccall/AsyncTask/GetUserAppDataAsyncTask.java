/*
 * Fetches app user data from the getAppUsers endpoint with a blocking GET on the AsyncTask worker
 * thread and returns the response text as the task result. The OkHttp Callback methods only log a
 * response or ignore a failure, and no code in this class registers them with a call.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

public class GetUserAppDataAsyncTask extends AsyncTask<String,Integer,String> implements Callback {
    private Context mContext;
    private String mUserid;
    private Exception exception;
    String deviceId;
    String getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    HashMap<String, Object> user_data = new HashMap<>();
    MagicCallTelephonyInfo telephonyInfo;
    String jsonString;

    /**
     * The device id is read through MagicCallTelephonyInfo once, when the task is built.
     */
    public GetUserAppDataAsyncTask(Context context, String userid){
        this.mContext = context;
        this.mUserid = userid;
        telephonyInfo =  new MagicCallTelephonyInfo();
        deviceId  = telephonyInfo.getDevice_id();
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            CalloRequestHandler calloRequestHandler = CalloRequestHandler.getInstance();

            String url = ApiUrl.of("https://app.service.example/api.php?endpoint=getAppUsers");

            // CalloRequestHandler.get runs on the worker thread and its returned text becomes the
            // task result; any exception is printed and makes the result null.
            return calloRequestHandler.get(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Failures are ignored, so a caller gets no signal from this path.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    /**
     * Logs only the response's toString(), which covers the status line and URL but not the body.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DebugLogManager.getInstance().logsForDebugging("App User Data Response",">>>>>>>"+response.toString());
    }
}
