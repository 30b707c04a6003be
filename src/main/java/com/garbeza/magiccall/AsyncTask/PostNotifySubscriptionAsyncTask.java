/*
 * Reports a completed pack or subscription purchase to the backend and reacts to the server's
 * verdict in the calling screen. A constructor captures the user, the pack and the payment
 * details. onPreExecute can show a cancelable progress dialog. doInBackground collects the fields
 * into a map, serialises it to JSON and hands it to post(), which enqueues an OkHttp request with
 * signed headers and registers this object as the callback. The reply arrives in onResponse on an
 * OkHttp thread, and UI work is posted to the main looper from there. The outcome is shared with
 * the rest of the app through the "googlepaymentInitiated" and "creditsUpdated" preference flags,
 * CalloApp.updateCredits and the user state in MagiccallUserManager.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.MagiccallPack;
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
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostNotifySubscriptionAsyncTask extends AsyncTask<String, Integer, String> implements Callback {

    /**
     * Content type given to the request body built in post().
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = PostNotifySubscriptionAsyncTask.class.getSimpleName();
    Exception exception;
    Context mContext;
    String packID, inAppID, packName, reciept;
    String userID, paymentType, paymentStatus, txnID;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    MagiccallPack packToBePurchased;
    /**
     * Filled in doInBackground and serialised once into jsonString, which post() reads, so the map
     * has to be complete before post() runs.
     */
    HashMap<String, Object> purchase_subscription_data = new HashMap<>();
    String jsonString;

    ProgressDialog progressDialog;
    String getResponse;

    /**
     * Only the first constructor creates this handler on the caller's thread; onResponse replaces
     * it with a main-looper handler before posting any UI work.
     */
    Handler handler;

    private DebugLogManager logManager;
    /**
     * Defaults to false, so the first constructor never shows a progress dialog.
     */
    boolean showLoader;

    /**
     * Only the frequency constructor overrides this empty default, and the value is sent only when
     * the context is a CreateAvatarActivity.
     */
    String avatarFrequency = "";
    /**
     * packToBePurchased must be non-null because its getters are called here; showLoader keeps its
     * false default.
     */
    public PostNotifySubscriptionAsyncTask(Context mContext, String userID, MagiccallPack packToBePurchased, String reciept, String paymentType, String txnID, String paymentstatus)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        this.userID = userID;
        this.packToBePurchased = packToBePurchased;
        this.packID = packToBePurchased.getMpackId();
        this.packName = packToBePurchased.getmItemName();
        this.inAppID = packToBePurchased.getMinappProductId();
        this.reciept = reciept;
        this.paymentType = paymentType;
        this.txnID = txnID;
        this.paymentStatus = paymentstatus;

        handler = new Handler();
        logManager = DebugLogManager.getInstance();
    }
    /**
     * Same as the constructor above, with a loader flag added; this one does not create the
     * handler.
     */
    public PostNotifySubscriptionAsyncTask(Context mContext, String userID, MagiccallPack packToBePurchased, String reciept, String paymentType, String txnID, String paymentstatus, boolean showLoader)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        this.userID = userID;
        this.packToBePurchased = packToBePurchased;
        this.packID = packToBePurchased.getMpackId();
        this.packName = packToBePurchased.getmItemName();
        this.inAppID = packToBePurchased.getMinappProductId();
        this.reciept = reciept;
        this.paymentType = paymentType;
        this.txnID = txnID;
        this.paymentStatus = paymentstatus;
        this.showLoader = showLoader;

        logManager = DebugLogManager.getInstance();
    }

    /**
     * txnID and paymentStatus stay null here, so if a transaction branch in doInBackground runs,
     * the map gets null values for them.
     */
    public PostNotifySubscriptionAsyncTask(Context mContext, String userID, MagiccallPack packToBePurchased, String reciept, String paymentType, boolean showLoader)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        this.userID = userID;
        this.packToBePurchased = packToBePurchased;
        this.packID = packToBePurchased.getMpackId();
        this.packName = packToBePurchased.getmItemName();
        this.inAppID = packToBePurchased.getMinappProductId();
        this.reciept = reciept;
        this.paymentType = paymentType;
        this.showLoader = showLoader;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Same as the constructor above, and also records the avatar frequency sent with
     * CreateAvatarActivity purchases.
     */
    public PostNotifySubscriptionAsyncTask(Context mContext, String userID, MagiccallPack packToBePurchased, String reciept, String paymentType, boolean showLoader, String frequency)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        this.userID = userID;
        this.packToBePurchased = packToBePurchased;
        this.packID = packToBePurchased.getMpackId();
        this.packName = packToBePurchased.getmItemName();
        this.inAppID = packToBePurchased.getMinappProductId();
        this.reciept = reciept;
        this.paymentType = paymentType;
        this.showLoader = showLoader;
        this.avatarFrequency = frequency;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Pack and payment fields are left null, and only the user ID and loader flag are set.
     */
    public PostNotifySubscriptionAsyncTask(Context mContext, String userID, JsonObject jsonObject, boolean showLoader)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();
        this.userID = userID;
        this.showLoader = showLoader;
        logManager = DebugLogManager.getInstance();

    }

    /**
     * Does nothing extra, because the dialog is closed in onResponse once the server replies.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

    /**
     * post() only enqueues the call, so the server's reply is handled in onResponse rather than
     * carried back through this return value.
     */
    @Override
    protected String doInBackground(String... params) {


        try {

            // Keys here are the field names of the request payload, so renaming any of them
            // changes what the server receives.
            purchase_subscription_data.put("userId", userID);
            purchase_subscription_data.put("pack_name", packName);
            purchase_subscription_data.put("pack_id", packID);
            purchase_subscription_data.put("iap_id", inAppID);

            logManager.logsForDebugging(TAG ,"="+inAppID);
            purchase_subscription_data.put("receipt", reciept);

            // Fall back to the user's country code when no calling code is stored
            String callingCode = AppSharedPreferences.getInstance().getCallingCode();
            if(callingCode == null || callingCode.equalsIgnoreCase(""))
                callingCode = MagiccallUserManager.getInstance().getCountryCode();

            purchase_subscription_data.put("calling_code", callingCode);
            purchase_subscription_data.put("paymentType", paymentType);

            // Transaction fields are added for paytm or gopay, or for any payment started from
            // RechargeActivity; for example, paymentType "google" from RechargeActivity still
            // sends txnid and txnStatus.
            if(paymentType.equalsIgnoreCase("paytm"))
            {
                purchase_subscription_data.put("txnid", txnID);
                purchase_subscription_data.put("txnStatus", paymentStatus);
            }else {
                if(paymentType.equalsIgnoreCase("gopay"))
                {
                    purchase_subscription_data.put("txnid", txnID);
                    purchase_subscription_data.put("txnStatus", paymentStatus);
                }else if(mContext instanceof RechargeActivity)
                {
                    purchase_subscription_data.put("txnid", txnID);
                    purchase_subscription_data.put("txnStatus", paymentStatus);
                }
            }

            // Avatar purchases also carry the avatar name and id from shared preferences and the
            // requested frequency.
            if(mContext instanceof CreateAvatarActivity)
            {
                purchase_subscription_data.put("createAvatar", true);
                purchase_subscription_data.put("avatarName", AppSharedPreferences.getInstance().getValueForKey(mContext, "defaultName"));
                purchase_subscription_data.put("avatarId", AppSharedPreferences.getInstance().getValueForKey(mContext, "avatar_uid"));
                purchase_subscription_data.put("avatar_frequency", avatarFrequency);
            }

            // jsonString is the field post() reads, so serialisation has to happen before the call
            // below.
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(purchase_subscription_data);

            String myUrl = ApiUrl.of("https://app.service.example/api.php?endpoint=notifySubscription");

            post(myUrl);

            return getResponse;

        } catch (Exception e) {

            // Any failure while building or sending ends up here; the dialog is closed and an
            // empty string is returned.
            exception = e;
            e.printStackTrace();

            if(progressDialog!=null)
                progressDialog.dismiss();

            return "";

        }

    }

    /**
     * Builds the JSON body and the header set, then enqueues the call so that onFailure or
     * onResponse on this object receives the outcome.
     */
    public void post(String url) throws IOException {

        RequestBody body = RequestBody.create(JSON, jsonString);
        logManager.logsForDebugging(TAG,"Request Url : "+url+"\nRequest body : "+jsonString);

        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils utils = new CallOBaseUtils();

        String device_id = utils.getDeviceId();


        String buildType = utils.getBuildType();

        String Request_time = AppHelper.getInstance().getRequestTime();

        // The signature is derived from the same timestamp sent in Request_time, so both headers
        // must come from this one value.
        String Signature = AppHelper.getInstance().getSHA26(Request_time);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "YOUR_USERNAME")
                .addHeader("Password", "YOUR_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type",buildType)
                .addHeader("Device_id", device_id)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", Request_time)
                .addHeader("Signature",Signature)
                .addHeader("Language",AppHelper.getInstance().getDeviceDefaultLang())
                .addHeader("Package_name",AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                .addHeader("Device_info", AppHelper.getInstance().getDeviceInfo())
                .addHeader("Aaid",AppSharedPreferences.getInstance().getGaid())
                .addHeader("Ip_address", AppHelper.getInstance().getLocalIpAddress())
                .build();

        // enqueue returns at once and runs the request on OkHttp's own threads.
        Call c = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        c.enqueue(this);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A dialog is created only when showLoader is set, and its theme is chosen by API level:
        // MyDialogTheme below Lollipop, CustomDialogStyle otherwise.
        if (showLoader) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
            }else
            {
                progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
            }
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // Back press cancels the dialog but a touch outside does not; the cancel listener
            // finishes a CreateAvatarActivity or HomeDashBoardActivity, and any other context
            // stays open.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    logManager.logsForDebugging(TAG , "Cancel Dialog");
                    if(mContext instanceof CreateAvatarActivity)
                        ((CreateAvatarActivity)mContext).finish();
                    else if(mContext instanceof HomeDashBoardActivity)
                        ((HomeDashBoardActivity)mContext).finish();

                }
            });
            progressDialog.show();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {


    }

    /**
     * Runs on an OkHttp worker thread; the body is read once into res because string() consumes
     * it.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        final String res = response.body().string();

        // Any status other than 200 counts as a failed purchase notification.
        if(response.code()!= 200)
        {
            logManager.logsForDebugging(TAG,"Response Failed : "+res);
            handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {

                    // The cast assumes the context is an Activity; the toast appears only if
                    // "googlepaymentInitiated" is still true when the runnable runs on the main
                    // thread.
                    if(mContext != null)
                    {
                        AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(),false,"creditsUpdated");
                        if( !((Activity)mContext).isFinishing()&&AppSharedPreferences.getInstance().getBoolValueForKey(CalloApp.getContext(),"googlepaymentInitiated"))
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.buy_pack_failure),Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Cleared on the worker thread right after posting, independently of when the runnable
            // above executes.
            AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(),false,"googlepaymentInitiated");

        }else
        {

            logManager.logsForDebugging(TAG,"Response Success : "+res);

            CalloPostNotifyPurchaseParser notifyPurchaseParser = new CalloPostNotifyPurchaseParser();
            // The parsed status decides between the SUCCESS branch, the REMOVE_DEVICE branch, or
            // neither.
            final CalloResponse responseObj = notifyPurchaseParser.parseJSONResponse(mContext, res);

            if(responseObj.getStatus()== CalloResponse.responseStatus.SUCCESS)
            {
                // The user state changes on the worker thread, before any UI reaction is posted.
                MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.SUBSCRIBED);

                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        logManager.logsForDebugging("Check Success message" , "---"+responseObj.getMessage());

                        AppSharedPreferences.getInstance().setBoolValueForKey(MyAppContext.getInstance(), false,"creditsUpdated");
                        // A success message is acted on only if the activity is alive, the server
                        // returned a non-empty message and a payment was flagged as initiated;
                        // otherwise a failure toast appears when the flag is set.
                        if (!((Activity) mContext).isFinishing()&&(responseObj.getMessage() != null && !responseObj.getMessage().isEmpty())&& AppSharedPreferences.getInstance().getBoolValueForKey(MyAppContext.getInstance(),"googlepaymentInitiated")) {
                            CalloApp.updateCredits = true;
                            if (paymentType.equalsIgnoreCase("paytm")) {

                                CalloApp.updateCredits = true;

                                if (paymentStatus.equalsIgnoreCase("cancelled")) {
                                    ((RechargeActivity) mContext).paytmerrorDialog(true);
                                } else {
                                    if (paymentStatus.equalsIgnoreCase("success")) {
                                        ((RechargeActivity) mContext).paytmsuccessDialog();
                                    } else {
                                        ((RechargeActivity) mContext).paytmerrorDialog(false);
                                    }
                                }
                            }

                        } else {

                            if (AppSharedPreferences.getInstance().getBoolValueForKey(MyAppContext.getInstance(), "googlepaymentInitiated" ))
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.buy_pack_failure),Toast.LENGTH_SHORT).show();

                        }

                        // For paytm, the client-side paymentStatus is checked first and the
                        // server's txnStatus second; for example, paymentStatus "pending" with
                        // txnStatus "success" shows the success dialog, and any other txnStatus
                        // shows the error dialog.
                        if (paymentType.equalsIgnoreCase("paytm")) {

                            CalloApp.updateCredits = true;
                            if (paymentStatus.equalsIgnoreCase("cancelled")) {
                                ((RechargeActivity) mContext).paytmerrorDialog(true);
                            } else {
                                if(paymentStatus.equalsIgnoreCase("success"))
                                {
                                    ((RechargeActivity) mContext).paytmsuccessDialog();
                                } else if (responseObj.getTxnStatus() != null && !responseObj.getTxnStatus().isEmpty() && responseObj.getTxnStatus().equalsIgnoreCase("success")) {
                                    ((RechargeActivity) mContext).paytmsuccessDialog();
                                } else if (responseObj.getTxnStatus() != null && !responseObj.getTxnStatus().isEmpty() && responseObj.getTxnStatus().equalsIgnoreCase("failed")) {
                                    ((RechargeActivity) mContext).paytmerrorDialog(false);
                                } else {
                                    ((RechargeActivity) mContext).paytmerrorDialog(false);
                                }
                            }
                        }

                        // For gopay the initiated flag is cleared, then the app either opens the
                        // server's redirect URL or shows the message and refreshes offers;
                        // RechargeActivity is assumed as the context.
                        if (paymentType.equalsIgnoreCase("gopay")) {

                            AppSharedPreferences.getInstance().setBoolValueForKey(MyAppContext.getInstance(), false,"googlepaymentInitiated");


                            if (responseObj.isRedirect()) {
                                ((RechargeActivity) mContext).openGopay(responseObj.getRedirectUrl());
                            } else {
                                AppHelper.getInstance().showAlertDialog(mContext, responseObj.getMessage());
                                ((RechargeActivity) mContext).callgetSubscriptionOffers(true);
                            }

                        }


                    }
                });

            }else if(responseObj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE ){

                // A REMOVE_DEVICE reply shows the server's reason, or the device_remove string
                // when none is given, and it does so only if the RechargeActivity is not
                // finishing.
                logManager.logsForDebugging(TAG , "response status = remove device");

                if(mContext != null)
                {
                    if(responseObj.getReason() != null) {

                        if(!((RechargeActivity) mContext).isFinishing())
                            CalloApp.showRemoveDeviceDialog(responseObj.getReason(),mContext);

                    }else {

                        if(!((RechargeActivity) mContext).isFinishing())
                            CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove),mContext);

                    }

                }

            }

        }


        // Reached after every 200 and non-200 reply; statuses other than SUCCESS and REMOVE_DEVICE
        // only log and then close the dialog here.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();


    }
}
