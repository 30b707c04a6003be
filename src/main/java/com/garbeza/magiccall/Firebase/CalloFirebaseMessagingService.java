/*
 * Handles Firebase Cloud Messaging data pushes and registration tokens. onMessageReceived drops
 * pushes while CalloApp.currentActivity names the registration, intro or calling screen, and
 * passes the rest to handelPushMessage. That method reads alert_type, title and body from the data
 * map and branches on alert_type. Some types only store a Message on CalloApp, sometimes followed
 * by an INTENT_FILTER broadcast so the screen in front can react. The others post a notification
 * through CalloNotificationManager whose intent opens a target activity with alert_type as an
 * extra. onNewToken saves each new token through AppSharedPreferences.
 */
package com.garbeza.magiccall.Firebase;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CalloFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Action of the broadcast sent after a Message is stored on CalloApp; the intent carries no
     * extras, so the content travels only through CalloApp's call message.
     */
    public static final String INTENT_FILTER = "INTENT_FILTER";
    private static final String TAG = "CalloFirebaseMessagingService::";
    private Handler mHandler;

    public CalloFirebaseMessagingService() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        DebugLogManager.getInstance().logsForDebugging(TAG, "onMessageReceived " + remoteMessage.getData().toString());
        DebugLogManager.getInstance().logsForDebugging(TAG, "Data Payload: " + remoteMessage.getData().toString());

        //Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // If currentActivity is null, this call throws; the catch below logs the exception
                // and the push is dropped.
                if (!CalloApp.currentActivity.equalsIgnoreCase("RegistrationActivity") &&
                        !CalloApp.currentActivity.equalsIgnoreCase("CallOIntroActivity")) {

                    if (!CalloApp.currentActivity.equalsIgnoreCase("CalloCallingActivity")) {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "handelPushMessage");
                        handelPushMessage(remoteMessage);
                    }
                }
            } catch (Exception ex) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Exception: " + ex.getMessage());
            }
        }
    }

    private void handelPushMessage(RemoteMessage message) {
        CalloNotificationManager notificationUtils = new CalloNotificationManager(getApplicationContext());
        if (message == null || message.getData() == null) return;

        String action = null;
        String title = null;
        String body = null;

        // Any of the three keys may be absent, leaving its variable null; a missing alert_type
        // falls through every branch to the final else.
        if (message.getData().containsKey("alert_type")) {
            action = message.getData().get("alert_type");
            DebugLogManager.getInstance().logsForDebugging(TAG, ">>>" + action);
        }

        if (message.getData().containsKey("title")) {
            title = message.getData().get("title");
        }
        if (message.getData().containsKey("body")) {
            body = message.getData().get("body");
        }

        // Matching is case-sensitive: "Recharge" fails every contentEquals test and reaches the
        // final else, which opens HomeDashBoardActivity. The types in this group never post a
        // notification or broadcast; they only hand the text to CalloApp.
        if (action != null && (action.contentEquals("register") || action.contentEquals("buycredit") || action.contentEquals("buycredit_f") ||
                action.contentEquals("buycredit_w") || action.contentEquals("buycredit_w_f") || action.contentEquals("no action"))) {

            // An empty or missing body means nothing happens for these types. For example,
            // alert_type "buycredit_w" with body "Top up" stores a Message with that text and
            // action "buycredit_w".
            if (body != null && !body.isEmpty()) {
                Message callMessage = new Message();
                callMessage.setUserMessage(body);

                // Copies the matched type unchanged into the Message; "no action" lands in the
                // final else.
                if (action.contentEquals("register")) {
                    callMessage.setUserAction("register");
                } else if (action.contentEquals("buycredit")) {
                    callMessage.setUserAction("buycredit");
                } else if (action.contentEquals("buycredit_f")) {
                    callMessage.setUserAction("buycredit_f");
                } else if (action.contentEquals("buycredit_w")) {
                    callMessage.setUserAction("buycredit_w");
                } else if (action.contentEquals("buycredit_w_f")) {
                    callMessage.setUserAction("buycredit_w_f");
                } else {
                    callMessage.setUserAction("no action");
                }
                CalloApp.setCallMessage(callMessage);
            }
        } else if (action != null && (action.contentEquals("gmobi_sms") || action.contentEquals("recharge"))) {

            // gmobi_sms while RechargeActivity is in front is delivered in-app as a "no action"
            // Message plus the INTENT_FILTER broadcast, not as a notification.
            if (action.contentEquals("gmobi_sms") && CalloApp.currentActivity.equalsIgnoreCase("RechargeActivity")) {
                Message callMessage = new Message();
                callMessage.setUserMessage(body);
                if (action.contentEquals("gmobi_sms")) {
                    callMessage.setUserAction("no action");
                }

                CalloApp.setCallMessage(callMessage);
                Intent intent = new Intent(INTENT_FILTER);
                sendBroadcast(intent);

            } else if (action != null && action.contentEquals("recharge")) {

                Intent intent;
                // Within this branch action is "recharge", so the RechargeActivity intent is the
                // one built.
                if (action.equalsIgnoreCase("recharge")) {
                    intent = new Intent(getApplicationContext(), RechargeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
                }
                intent.putExtra("alert_type", action);
                // NEW_TASK allows the activity to start from this non-activity context. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance of the target and removes activities
                // above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification6");
                notificationUtils.showSmallNotification(title, body, intent);

            } else {

                Intent intent;
                // Reached for gmobi_sms when RechargeActivity is not in front, so the notification
                // leads to RechargeActivity.
                if (action.equalsIgnoreCase("gmobi_sms")) {
                    intent = new Intent(getApplicationContext(), RechargeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
                }
                DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification5");
                intent.putExtra("alert_type", action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationUtils.showSmallNotification(title, body, intent);
            }

        } else if (action != null && action.contentEquals("incent_app")) {
            // Outside the calling screen, incent_app is delivered in-app like gmobi_sms. Otherwise
            // it becomes a notification that opens RechargeActivity.
            if (!CalloApp.currentActivity.equalsIgnoreCase("CalloCallingActivity")) {
                Message callMessage = new Message();
                callMessage.setUserMessage(body);
                if (action.contentEquals("incent_app")) {
                    callMessage.setUserAction("no action");
                }

                CalloApp.setCallMessage(callMessage);
                Intent intent = new Intent(INTENT_FILTER);
                sendBroadcast(intent);
            } else {
                Intent intent;
                if (action.equalsIgnoreCase("incent_app")) {
                    intent = new Intent(getApplicationContext(), RechargeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
                }
                DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification4");
                intent.putExtra("alert_type", action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationUtils.showSmallNotification(title, body, intent);
            }
        }
        // Show Avatar alert notification
        else if (action != null && action.contentEquals("avatar")) {

            Intent intent;
            // Opens CreateAvatarActivity only while the "showCreateAvatar" preference is true;
            // otherwise the tap opens the home dashboard.
            if (action.equalsIgnoreCase("avatar") && AppSharedPreferences.getInstance().getBoolValueForKey(this, "showCreateAvatar")) {
                intent = new Intent(getApplicationContext(), CreateAvatarActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
            }
            intent.putExtra("alert_type", action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification3");
            notificationUtils.showSmallNotification(title, body, intent);

        }
        // Show Redeem Coupons screen notification
        else if (action != null && action.contentEquals("redeemCoupon")) {
            Intent intent;
            if (action.equalsIgnoreCase("redeemCoupon")) {
                intent = new Intent(getApplicationContext(), RedeemCouponsActivity.class);
                DebugLogManager.getInstance().logsForDebugging(TAG, "Data Payload open redeem coupon screen: " + action );
            } else {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Data Payload open home screen: " + action );
                intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
            }
            intent.putExtra("alert_type", action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification2");
            notificationUtils.showSmallNotification(title, body, intent);
        } else {

            // Fallback for unknown or missing types. The alert_type extra may be null here.
            Intent intent = new Intent(getApplicationContext(), HomeDashBoardActivity.class);
            intent.putExtra("alert_type", action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DebugLogManager.getInstance().logsForDebugging(TAG, "showSmallNotification1");
            notificationUtils.showSmallNotification(title, body, intent);

        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        DebugLogManager.getInstance().logsForDebugging(TAG, "onNewToken::" + token);
        storeToken(token);
    }

    private void storeToken(String token) {
        AppSharedPreferences.getInstance().saveDeviceToken(getApplicationContext(), token);
    }
}
