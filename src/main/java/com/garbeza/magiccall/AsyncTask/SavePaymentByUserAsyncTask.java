package com.garbeza.magiccall.AsyncTask;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.SavePaymentParser;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SavePaymentByUserAsyncTask extends AsyncTask<Void, Void, String> implements Callback {

    private static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private static final String TAG = "SavePaymentByUserAsyncTask";
    String jsonString;
    private DebugLogManager logManager;
    private CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    private Context mContext;
    HashMap<String, Object> paymentObject = new HashMap<>();
    private String msisdn;

    private String paymentStatus = "";
    private String reason = "";
    private String paymentType = "";
    private String packType = "";
    private MagiccallPack packPurchased;
    private String transactionId;
    private String mPackId;
    public SavePaymentByUserAsyncTask(Context context, MagiccallPack packPurchased, String transactionId, String paymentType, String paymentStatus, String packType, String reason) {

        mContext = context;
        this.packPurchased = packPurchased;
        msisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
        this.transactionId = transactionId;
        this.paymentType = paymentType;
        this.paymentStatus = paymentStatus;
        this.reason = reason;
        this.packType = packType;

        if(packPurchased != null && packPurchased.getMpackId() != null){
            mPackId = packPurchased.getMpackId();
        }else{
            mPackId = "";
        }

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        logManager = DebugLogManager.getInstance();
    }

    @Override
    protected String doInBackground(Void... params) {
        String callingCode;
        try {
            callingCode = AppSharedPreferences.getInstance().getCallingCode();
            if (callingCode == null || callingCode.equalsIgnoreCase(""))
                callingCode = MagiccallUserManager.getInstance().getCountryCode();


            paymentObject.put("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
            paymentObject.put("pack_id", mPackId);
            paymentObject.put("txnid", transactionId);
            paymentObject.put("payment_type", paymentType);
            paymentObject.put("paymentStatus", paymentStatus);
            paymentObject.put("packType", packType);
            paymentObject.put("calling_code", callingCode);
            paymentObject.put("message", reason);


            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(paymentObject);


            post(ApiUrl.of("https://api.voiceapp.example/api.php?endpoint=savePaymentMadeByUser"), jsonString);

        } catch (IOException e) {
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

        final String appVersion;
        try {
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(JSON, json);

        logManager.logsForDebugging(TAG, "Request Url : " + url+"\n Request body : "+json);

        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        String deviceId = callOBaseUtils.getDeviceId();
        String deviceDefaultLangCode = callOBaseUtils.getDeviceDefaultLang();


        String epoc = AppHelper.getInstance().getRequestTime();
        String signature = AppHelper.getInstance().getSHA26(epoc);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_USERNAME")
                .addHeader("Password", "YOUR_PASSWORD")
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", epoc)
                .addHeader("Signature", signature)
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Language", AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).enqueue(this);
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
        logManager.logsForDebugging(TAG, "Failure");
        e.printStackTrace();

    }

    /**
     * Called when the HTTP response was successfully returned by the remote server. The callback may
     * proceed to read the response body with {@link Response#body}. The response is still live until
     * its response body is closed with {@code response.body().close()}. The recipient of the callback
     * may even consume the response body on another thread.
     * <p/>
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
        if (response.code() != 200) {
            logManager.logsForDebugging(TAG, "Response Failed : " + responseBody);
        } else {
            logManager.logsForDebugging(TAG, "Response Success : " + responseBody);
            SavePaymentParser savePaymentParser = new SavePaymentParser(mContext);

            CalloResponse calloResponse = savePaymentParser.parseJSONResponse(responseBody, paymentStatus);

           if( mContext instanceof RechargeActivity &&  ((RechargeActivity)mContext).isFromBillingError && CalloUserProfile.getInstance().getAllPacks().size() > 0) {
                ((RechargeActivity) mContext).showPackPaymentAlert(calloResponse.getMessage());
            }
        }
    }
}
