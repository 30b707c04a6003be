/*
 * Hilt injects CommonApis into the service, and onNewToken passes each new token through it.
 * onMessageReceived logs the data payload and ignores pushes that carry no data. It maps
 * alert_type to the recharge screen for a fixed set of values and to the home screen for anything
 * else. It then has CalloNotificationManager show a notification whose intent carries alert_type
 * to that screen.
 */
package com.garbeza.magiccall.Firebase

import android.content.Intent
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.viewModels.DI.CommonApis
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Receives pushes and posts them as notifications that open the home or recharge screen, and
 * sends each new device token to the server.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    /**
     * Hilt fills this in when the service is created, before the token and message callbacks run.
     */
    @Inject lateinit var commonApis: CommonApis

    private val TAG = "MyFirebaseMessagingService::"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DebugLogManager.getInstance().logsForDebugging(TAG, "onNewToken")
        commonApis.sendFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        DebugLogManager.getInstance().logsForDebugging(TAG, "Data Payload: $data")
        // Only data pushes are handled: alert_type picks the screen, title and body fill the
        // notification.
        if (data.isEmpty()) return
        val action = data["alert_type"]
        // For example, "buycredit_w" opens RechargeScreenActivity, while a missing alert_type
        // (null) or an unlisted one falls to HomeScreenActivity.
        val target = when (action) {
            "recharge", "gmobi_sms", "incent_app", "buycredit", "buycredit_f", "buycredit_w", "buycredit_w_f" ->
                RechargeScreenActivity::class.java
            else -> HomeScreenActivity::class.java
        }
        val intent = Intent(applicationContext, target)
        // The value is passed on unchanged, and it is null when the push had no alert_type.
        intent.putExtra("alert_type", action)
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target screen instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        CalloNotificationManager(applicationContext).showSmallNotification(data["title"], data["body"], intent)
    }
}
