/*
 * Reports a completed in-app purchase (user, item, item type, in-app id and token) to the
 * notifyPurchase endpoint. doInBackground fills the payload, using the user's country code when no
 * calling code is stored, serializes it into jsonString and calls post, which signs and enqueues
 * the request. The task's own result only records whether sending got started. The server reply
 * arrives on an OkHttp thread: on SUCCESS a RechargeActivity context refreshes its validity
 * display, and on REMOVE_DEVICE a dialog shows the server's reason or a default string.
 */
package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloPostNotifyPurchaseParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The String result type is used only for the ""/null marker set in doInBackground; the purchase
 * outcome arrives through the Callback methods.
 */
public class PostNotifyPurchaseAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    Context mContext;
    String jsonString;

    HashMap<String, Object> purchase_data =  new HashMap<>();
    private String TAG = "PostNotifyPurchaseAsyncTask";


    /**
     * Copied unchanged from the constructor into the payload; nothing here checks them.
     */
    String userID,itemID,itemType,inAppId,token;

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    public PostNotifyPurchaseAsyncTask(Context mContext, String userID, String itemID, String itemType, String inAppId, String token) {
        this.mContext = mContext;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.userID = userID;
        this.itemID = itemID;
        this.itemType = itemType;
        this.inAppId = inAppId;
        this.token = token;

    }

    @Override
    protected String doInBackground(String... params) {
        // Stays "" only when building or sending the request failed
        String result = "";

        try{

            String calling_code = AppSharedPreferences.getInstance().getCallingCode();

            // Fallback: when the stored calling code is null or empty, the country code from
            // MagiccallUserManager is sent instead. Example: a stored "" becomes the user's
            // country code.
            if(calling_code==null || calling_code.equalsIgnoreCase("")){
               calling_code  = MagiccallUserManager.getInstance().getCountryCode();
            }


            purchase_data.put("userId", userID);
            purchase_data.put("item_uid", itemID);
            purchase_data.put("item_type", itemType);
            purchase_data.put("inappid", inAppId);
            purchase_data.put("token", token);
            purchase_data.put("calling_code", calling_code);

            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(purchase_data);

            String url= ApiUrl.of("https://api.service.example/api.php?endpoint=notifyPurchase");
            post(url);
            // null means enqueue was reached; the HTTP outcome is still unknown at this point.
            result = null;

        }catch (Exception e){
        }


        // This return value says nothing about the server's answer, which comes later through
        // onResponse.
        return result;
    }

    /**
     * Precondition: jsonString must already be set by doInBackground, since the body is built from
     * that field.
     */
    public void post(String url) throws IOException {
        RequestBody body = RequestBody.create(JSON, jsonString);
        DebugLogManager.getInstance().logsForDebugging(TAG, "Request Url : "+url+"" +
                  "\nRequest body : "+body.toString());


        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils baseObject= new CallOBaseUtils();
        String deviceId = baseObject.getDeviceId();
        baseObject.getDeviceDefaultLang();

        String mBuildType = baseObject.getBuildType();
        AppHelper myAppHelper = AppHelper.getInstance();
        String requestTime = myAppHelper.getRequestTime();

        // The signature is derived from the same requestTime that is sent in the Request_time
        // header.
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
        OkHttpClient client = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp calls onFailure or onResponse on one of its own
        // threads.
        call.enqueue(this);

    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read once, before the status check, so both branches can log it.
        final String responseString = response.body().string();
        if (response.code() != 200) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Failed : "+responseString);


        } else{
            DebugLogManager.getInstance().logsForDebugging(TAG, "Response Success : "+responseString);

            CalloPostNotifyPurchaseParser calloPostNotifyPurchaseParser = new CalloPostNotifyPurchaseParser();
            final CalloResponse responseObj = calloPostNotifyPurchaseParser.parseJSONResponse(mContext,responseString);
            if(responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS){
                // The instanceof check guards the cast, so any other kind of context, or a null
                // one, gets no UI update.
                if(mContext!=null && mContext instanceof RechargeActivity){

                    DebugLogManager.getInstance().logsForDebugging(TAG, "Load validity date UI ");

                    ((RechargeActivity) mContext).updateValidityUI();
                }
            }else if (responseObj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE){

                DebugLogManager.getInstance().logsForDebugging(TAG, "response status = remove device");

                if(mContext!=null){

                    // The server's reason is preferred as the dialog text; when it is null, the
                    // device_remove string resource is used.
                    if(responseObj.getReason()!=null){
                        // In this branch mContext must be a RechargeActivity, because the cast is
                        // unchecked; the dialog is skipped while that activity is finishing.
                        if(!((RechargeActivity)(mContext)).isFinishing()){
                            CalloApp.showRemoveDeviceDialog(responseObj .getReason(),mContext);
                        }
                    }else{
                        if(!((RechargeActivity)(mContext)).isFinishing()){
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove),mContext);
                        }
                    }

                }
            }


        }

    }

}
