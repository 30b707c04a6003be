/*
 * Reads the Play install referrer and reports it to the app's backend together with a Branch link
 * and the device name. initReferrerClient stores the Branch link and connects to the referrer
 * service unless the isReferredHit preference is already set. The service answers in
 * onInstallReferrerSetupFinished, which records each outcome as a Branch action; on OK it sends
 * the referrer for non-guest users. A successful save sets isReferredHit, which stops later calls
 * from connecting again. The lazily created singleton carries referrerClient and branch_url
 * between these steps.
 */
package com.garbeza.magiccall.Helper;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallReferrerReceiverNew implements InstallReferrerStateListener {
    protected static final String TAG = "InstallReferrer::";
    private static InstallReferrerReceiverNew instance;
    private InstallReferrerClient referrerClient;
    /**
     * Set by initReferrerClient and read by callSaveReferrerDataApi, so initReferrerClient must
     * run first or the body carries an empty link.
     */
    private String branch_url = "";

    public static InstallReferrerReceiverNew getInstance() {
        if (instance == null) {
            instance = new InstallReferrerReceiverNew();
        }
        return instance;
    }

    public void initReferrerClient(String mBranchUrl) {
        branch_url = mBranchUrl;
        // The flag persists once the backend has accepted a referrer, so every later call skips
        // the connection.
        if (!AppSharedPreferences.getInstance().getIsReferredHit()) {
            referrerClient = InstallReferrerClient.newBuilder(MyAppContext.getInstance()).build();
            referrerClient.startConnection(this);
            DebugLogManager.getInstance().logsForDebugging(TAG, "initReferrerClient::if isReferredHit :" + AppSharedPreferences.getInstance().getIsReferredHit());

        } else {
            // referrerClient exists here only if an earlier call on this same instance connected;
            // a fresh process has none to end.
            if (referrerClient != null && referrerClient.isReady()) {
                referrerClient.endConnection();
            }
            DebugLogManager.getInstance().logsForDebugging(TAG, "initReferrerClient::else isReferredHit :" + AppSharedPreferences.getInstance().getIsReferredHit());
        }
    }


    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "onInstallReferrerSetupFinished :" + AppSharedPreferences.getInstance().getIsReferredHit());
        switch (responseCode) {
            case InstallReferrerResponse.DEVELOPER_ERROR:
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer Response.DEVELOPER_ERROR");
                Branch.getInstance().userCompletedAction("Install_Referrer_developer_error");
                break;

            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                Branch.getInstance().userCompletedAction("Install_Referrer_feature_not_supported");
                break;

            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer Response.SERVICE_UNAVAILABLE");
                Branch.getInstance().userCompletedAction("Install_Referrer_service_unavailable");
                break;

            case InstallReferrerResponse.OK:
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer Response.OK");
                ReferrerDetails response;

                try {
                    // A RemoteException here is logged, and the connection is ended as well.
                    response = referrerClient.getInstallReferrer();
                    String referrer = response.getInstallReferrer();
                    DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer");

                    Branch.getInstance().userCompletedAction("Install_Referrer_Ok");

                    // Checked again because the flag can change between initReferrerClient and
                    // this asynchronous callback.
                    if (!AppSharedPreferences.getInstance().getIsReferredHit()) {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "SaveReferrerAsyncTask:::" + referrer);

                        // Guests are skipped, and since the flag then stays unset, the referrer is
                        // read again on the next initReferrerClient call.
                        if (!MagiccallUserManager.getInstance().getUserState().equals(MagiccallUserManager.User_State.GUEST)) {
                            callSaveReferrerDataApi(referrer);
                        }
                    }

                    DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer " + referrer);
                    // The connection is ended on both the success and RemoteException paths of OK;
                    // the other response codes leave it as it is.
                    referrerClient.endConnection();
                } catch (RemoteException e) {
                    DebugLogManager.getInstance().logsForDebugging(TAG, "" + e.getMessage());
                    referrerClient.endConnection();
                }
                break;
            // Only recorded and logged; no reconnect is attempted.
            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                Branch.getInstance().userCompletedAction("Install_Referrer_service_disconnected");
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer Response.SERVICE_DISCONNECTED");

                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        DebugLogManager.getInstance().logsForDebugging(TAG, "onInstallReferrerServiceDisconnected :" + AppSharedPreferences.getInstance().getIsReferredHit());
    }

    /**
     * Builds the JSON body with referrer_url, branch_url and device_name and sends it only when
     * online. Offline, nothing is queued and the flag stays unset, so a later initReferrerClient
     * call tries again.
     */
    public void callSaveReferrerDataApi(String referrer_url) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "callSaveReferrerDataApi()-referrer: " + referrer_url);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("referrer_url", referrer_url);
        jsonObject.addProperty("branch_url", branch_url);


        jsonObject.addProperty("device_name", AppHelper.getInstance().getDeviceInfo());

        if (AppHelper.getInstance() != null) {
            if (CallOBaseUtils.isInternetOn()) {
                hitReferrerDataApi(jsonObject);
            }
        }
    }

    /**
     * Sends the body asynchronously through Retrofit; the callbacks run after this method has
     * returned.
     */
    private void hitReferrerDataApi(JsonObject jsonObject) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.saveReferrerData(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStatus = response.body().get("status").getAsString();
                        DebugLogManager.getInstance().logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        // Only a "success" status, compared case-insensitively, sets the flag,
                        // both through setBoolValueForKey and setIsReferredHit. Any other status
                        // does nothing, so the referrer is sent again next time.
                        if (responseStatus.equalsIgnoreCase("success")) {
                            try {
                                AppSharedPreferences.getInstance().setBoolValueForKey(MyAppContext.getInstance(), true, "isReferredHit");
                                AppSharedPreferences.getInstance().setIsReferredHit(true);
                                FirebaseAnalytics.getInstance(MyAppContext.getInstance()).logEvent("save_Referrer_api_success", null);
                                Branch.getInstance().userCompletedAction("save_Referrer_api_success");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FirebaseAnalytics.getInstance(MyAppContext.getInstance()).logEvent("save_Referrer_api_fail", null);
                                Branch.getInstance().userCompletedAction("save_Referrer_api_fail");
                            }
                        }
                    }
                } else {

                    // An HTTP error status is only reported to Branch; a successful response with
                    // an empty body is ignored without any record.
                    Branch.getInstance().userCompletedAction("save_Referrer_api_fail__null response or api fail");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t1) {
                // A network failure shows a generic error dialog on the application context and
                // puts the throwable's message into the Branch action name.
                AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), MyAppContext.getInstance().getString(R.string.error_generic));
                Branch.getInstance().userCompletedAction("contact_api_failed__" + t1.getMessage());
            }
        });
    }
}
