/*
 * Sends a like or unlike for one item to the server and, on success, records the like state in the
 * local database. doInBackground builds a map from the constructor arguments, the current user id
 * and the calling code, and serializes it into jsonString. post then sends jsonString with this
 * task as the OkHttp callback. onResponse parses a 200 body with the generic parser and branches
 * on the parsed status. SUCCESS updates the database on the main thread, REMOVE_DEVICE shows a
 * dialog, and send or network failures show a "request failed" toast while the Activity is not
 * finishing.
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
import com.garbeza.magiccall.DB.DatabaseCommands;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostLikeAsyncTask extends AsyncTask<String, Integer, String> implements Callback{


    /**
     * Must be an Activity. onFailure casts it to Activity to check isFinishing, so any other
     * Context type throws ClassCastException on the main thread.
     */
    Context mContext;
    String jsonString;

    HashMap<String, Object> like_data =  new HashMap<>();
    private String TAG = "PostLikeAsyncTask";
    DatabaseCommands databaseCommands;

    /**
     * action is overwritten with "1" or "0" inside the success callback. likeCount is passed
     * unchanged to the database save methods.
     */
    String action,itemUid,itemType,likeCount;

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

    public PostLikeAsyncTask(Context mContext, String itemUid, String action, String itemType, String likeCount) {
        this.mContext = mContext;
        this.itemUid = itemUid;
        this.action = action;
        this.itemType = itemType;
        this.likeCount = likeCount;
       this.databaseCommands = new DatabaseCommands(mContext);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Reads the request body from the jsonString field rather than from a parameter, so
     * doInBackground must assign it before calling this method.
     */
    public void post(String url) throws IOException {

        RequestBody body = RequestBody.create(JSON, jsonString);
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils baseObject= new CallOBaseUtils();
        String deviceId = baseObject.getDeviceId();
        baseObject.getDeviceDefaultLang();

        String mBuildType = baseObject.getBuildType();
        AppHelper myAppHelper = AppHelper.getInstance();
        String requestTime = myAppHelper.getRequestTime();

        // As in the other request builders, the signature is derived from the same requestTime
        // value that is sent as Request_time.
        String signature = myAppHelper.getSHA26(requestTime);

        Request request= new Request.Builder()
                .url(url)
                .post(body)

                .addHeader("Username", "<USERNAME>")
                .addHeader("Password", "<PASSWORD>")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", mBuildType)
                .addHeader("Device_id", deviceId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", requestTime)
                .addHeader("Signature", signature)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid", AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())

                .build();
        OkHttpClient client  = new OkHttpClient();
        Call call = client.newCall(request);
        // Returns right after enqueueing. The outcome arrives later through onFailure or
        // onResponse on an OkHttp thread.
        call.enqueue(this);

    }

    @Override
    protected String doInBackground(String... params) {

        try{

            String user_id  = MagiccallUserManager.getInstance().getUser_id();

            like_data.put("item_uid", itemUid);
            like_data.put("action",action);
            like_data.put("item_type", itemType);
            like_data.put("userId", user_id);

            String calling_code = AppSharedPreferences.getInstance().getCallingCode();
            like_data.put("calling_code",calling_code);

            // jsonString has to be set before post(url), because post reads it from the field.
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(like_data);

            String url= ApiUrl.of("https://api.service.example/api.php?endpoint=like");
            post(url);

        }catch (Exception e){
            // A failure before the request is enqueued goes to onFailure with a null Call, so the
            // user sees the same toast as for a network failure. onFailure never reads the Call,
            // which is why null is accepted here.
            Log.e(TAG, "Like request could not be sent", e);
            onFailure(null, new IOException(e));
        }

        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Can be reached from an OkHttp worker thread or from doInBackground, so the toast is
        // posted to the main looper. The isFinishing check skips the toast when the Activity is
        // being torn down.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if(!((Activity)(mContext)).isFinishing()){
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.request_failed),Toast.LENGTH_SHORT ).show();
                }

            }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // For a non-200 status, the body is closed without being read, which releases the
        // connection. The posted runnable has an empty body, so no UI change follows.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            response.close();

            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                }
            };
            mainHandler.post(myRunnable);

        } else{
            // For HTTP 200, the body is read once and parsed with mContext. From here on, the
            // parsed status, not the HTTP code, decides which branch runs.
            String responseString = response.body().string();
            CalloGenericResposeParser calloGenericResposeParser = new CalloGenericResposeParser();
            final CalloResponse responseObj = calloGenericResposeParser.parseJSONResponse(mContext,responseString);
            if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                // The database writes run on the main thread through this Handler. The action
                // field is also changed there, so each task instance saves at most once.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The action is turned into the "1"/"0" flag stored locally
                        if(itemType.equalsIgnoreCase("voice")){
                            // The comparison is case-sensitive, unlike the itemType checks, so
                            // only exactly "like" gives "1". For example, "unlike" and "Like" both
                            // become "0".
                            if(action.equals("like")) {
                                action = "1";
                            }else{
                                action = "0";
                            }
                        }else if(itemType.equalsIgnoreCase("ambience")){
                            if(action.equals("like")) {
                                action = "1";
                            }else{
                                action = "0";
                            }
                            // Saves the item uid, the caller-supplied like count and the "1"/"0"
                            // flag for ambience items.
                            databaseCommands.saveUpdateAmbianceLike(itemUid, likeCount, action);

                        }else if(itemType.equalsIgnoreCase("voiceintro")){
                            if(action.equals("like")) {
                                action = "1";
                            }else{
                                action = "0";
                            }
                            databaseCommands.saveUpdateIntroLike(itemUid, likeCount, action);

                        }else if(itemType.equalsIgnoreCase("prank")){
                            if(action.equals("like")) {
                                action = "1";
                            }else{
                                action = "0";
                            }
                            // Items of type "prank" are saved through the trick-like method with
                            // the same three values.
                            databaseCommands.saveUpdateTrickLike(itemUid, likeCount, action);

                        }
                        else if(itemType.equalsIgnoreCase("recording")){
                            if(action.equals("like")) {
                                action = "1";
                            }else{
                                action = "0";
                            }

                        }

                    }
                };
                mainHandler.post(myRunnable);

            }else if (responseObj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE){
                if(mContext!=null){
                    CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove),mContext);
                }
            }
            else{
                // For any other status, a runnable is posted only when mContext is non-null.
                if(mContext!=null){
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            itemType.equalsIgnoreCase("recording");
                            responseObj.getMessage();
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
        }
    }

}
