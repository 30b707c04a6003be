/*
 * Sends the device's push token to the backend's pushRegister endpoint through
 * CalloRequestHandler.post, together with the device id. The token is wrapped in a one-entry map
 * that is serialized to JSON. The class also implements the OkHttp Callback, where onResponse
 * keeps the body of a 200 reply in getResponse, and doInBackground returns that field.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Utils.CallOBaseUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    /**
     * Holds any exception thrown in doInBackground; it is recorded here and not thrown again.
     */
    Exception exception;

    Context mContext;
    String jsonString;
    /**
     * Set only in onResponse, on HTTP 200, and only after the body parses as JSON with a "message"
     * key.
     */
    String getResponse;

    String pushToken;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    HashMap<String ,Object> push_data = new HashMap<>();

    public PushRegisterAsyncTask(Context context, String push_token){
        mContext = context;
        this.pushToken = push_token;
    }
    @Override
    protected String doInBackground(String... strings) {
        try {
            push_data.put("push_token",pushToken);
            // The device id is passed to post separately rather than placed in the JSON body.
            String deviceId = new CallOBaseUtils().getDeviceId();
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(push_data);
            CalloRequestHandler.getInstance().post(ApiUrl.of("https://backend.example/api.php?endpoint=pushRegister"),deviceId,jsonString,mContext);
            // Returns whatever getResponse holds at the moment post returns; the exception path
            // returns "" instead.
            return this.getResponse;
        } catch (Exception e) {
            exception = e;
        }
        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        int responsecode = response.code();
        switch (responsecode) {
            case HttpURLConnection.HTTP_OK:
                JSONObject resposeObj = null;
                try {
                    String body = response.body().string();
                    resposeObj = new JSONObject(body);
                    // getString throws JSONException when "message" is absent, which skips the
                    // assignment below and leaves getResponse unchanged.
                    final String message = resposeObj.getString("message");
                    getResponse = body;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // On 401 the body is parsed and its message read, but nothing is stored or passed on.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                try {
                    JSONObject resposeObj1 = new JSONObject(response.body().string());
                    final String message1 = resposeObj1.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other status closes the response without reading its body.
                response.close();
                break;
        }
    }
}
