/*
 * Reads the Google Play install referrer and, under some conditions, reports it to the app's
 * backend and analytics. initReferrerClient opens a connection only while the stored referred-hit
 * flag is false. The library then calls onInstallReferrerSetupFinished on this object. On success
 * it reads the referrer string and, if the flag is still false and the user is not a guest, passes
 * it to callSaveReferrerDataApi. That method builds a JSON body and sends it from a background
 * coroutine. One shared instance from getInstance holds the client between these calls.
 */
package com.garbeza.magiccall.reciever

import android.content.Context
import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.garbeza.magiccall.Utils.ApiClient
import com.garbeza.magiccall.Utils.ApiInterface
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.SharedPrefs
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InstallReferrerReceiverNew : InstallReferrerStateListener {

    /**
     * Set by initReferrerClient and read later by the setup callback; stays null if init never
     * takes the connecting branch.
     */
    private var referrerClient: InstallReferrerClient? = null

    fun initReferrerClient(context: Context) {
        if (!SharedPrefs.getInstance(context).getIsReferredHit()) {

            referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient?.startConnection(this)

            DebugLogManager.getInstance().logsForDebugging(TAG, "initReferrerClient::if isReferredHit :" + SharedPrefs.getInstance(context).getIsReferredHit())
        } else {
            // Ends the connection only when this instance already holds a client that reports
            // ready.
            if (referrerClient != null && referrerClient?.isReady()!!)
                referrerClient?.endConnection()
            DebugLogManager.getInstance().logsForDebugging(TAG, "initReferrerClient::else isReferredHit :" + SharedPrefs.getInstance(context).getIsReferredHit())
        }
    }

    /**
     * Disconnects are ignored and no reconnect is attempted, so a lost service means no referrer
     * is read.
     */
    override fun onInstallReferrerServiceDisconnected() {

    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer SubscriptionOffersResponse.OK")
                try {
                    // If the client field is null, the handler returns here without reading or
                    // logging a referrer.
                    val details: ReferrerDetails = referrerClient?.getInstallReferrer() ?: return
                    val referrer = details.installReferrer
                    DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer")
                    // The callback receives no Context, so the application context is fetched to
                    // re-check the flag.
                    val mContext: Context = MyAppContext.getInstance()
                    if (!SharedPrefs.getInstance(mContext).getIsReferredHit()) {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "SaveReferrerAsyncTask:::$referrer")
                        // Guest users skip the request, but the connection is still ended below.
                        if (AppHelper.getInstance().getUserState(MyAppContext.getInstance()) != AppHelper.User_State.GUEST) {
                            callSaveReferrerDataApi(referrer)
                        }
                    }
                    DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer $referrer")
                    referrerClient?.endConnection()
                } catch (e: RemoteException) {
                    DebugLogManager.getInstance().logsForDebugging(TAG, e.message ?: "")
                    referrerClient?.endConnection()
                }

            }
            // The remaining response codes are only logged.
            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer SubscriptionOffersResponse.FEATURE_NOT_SUPPORTED")
            InstallReferrerResponse.DEVELOPER_ERROR -> DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer SubscriptionOffersResponse.DEVELOPER_ERROR")
            InstallReferrerResponse.SERVICE_UNAVAILABLE -> DebugLogManager.getInstance().logsForDebugging(TAG, "InstallReferrer SubscriptionOffersResponse.SERVICE_UNAVAILABLE")
        }
    }

    private fun callSaveReferrerDataApi(referrer: String) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "callSaveReferrerDataApi()-referrer: $referrer")

        val jsonObject = JsonObject()
        jsonObject.addProperty("referrer_url", referrer)
        jsonObject.addProperty("device_name", AppHelper.getInstance().getDeviceInfo())

        if (AppHelper.getInstance()!=null) {
            // The request runs in a coroutine on the IO dispatcher, so this method returns before
            // the request starts.
            GlobalScope.launch(Dispatchers.IO) {
                hitReferrerDataApi(jsonObject)
            }
        }

        // The analytics event is sent right after the launch, whatever the request's outcome.
        FirebaseAnalyticsSendLogs.getInstance()?.sendEventstoElastic(false ,"splashScreen", "saveReferrerData", null, null, referrer)

    }


    private fun hitReferrerDataApi(jsonObject: JsonObject) {
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        val call = apiService.saveReferrerData(jsonObject)
        // enqueue is asynchronous and the outcome goes to HitReferrerDataApiCallback; nothing here
        // waits for it.
        call.enqueue(HitReferrerDataApiCallback())
    }


    companion object {

        private var instance: InstallReferrerReceiverNew? = null
        /**
         * Creates one instance on the first call and returns that same object to every later
         * caller, so all callers share referrerClient.
         */
        fun getInstance(): InstallReferrerReceiverNew {
            if (instance == null) {
                instance = InstallReferrerReceiverNew()
            }
            return instance!!
        }

        private const val TAG = "InstallReferrerReceiverNew::"
    }

}
