/*
 * Posts this app's high-priority alert notification under one fixed ID and can clear every
 * notification the app has posted. On Android O and later, showSmallNotification first registers a
 * channel with lights and vibration and puts the builder on that channel. On every version it then
 * adds the tap intent, builds the notification, marks it insistent and posts it.
 * dismissNotification removes the posted notifications.
 */
package com.garbeza.magiccall.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

public class CalloNotificationManager {

    public static final int ID_BIG_NOTIFICATION = 234;
    public static final int ID_SMALL_NOTIFICATION = 235;
    private Context mCtx;
    private NotificationManager notificationManager;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    public String LOG_TAG = "CalloNotificationManager:::";

    /**
     * The system NotificationManager is fetched once here and used by both methods.
     */
    public CalloNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
        notificationManager= (NotificationManager)mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    //the method will show a small notification
    //parameters are title for message title, message for message text and an intent that will open
    //when you will tap on the notification
    public void showSmallNotification(String title, String message, Intent intent) {

        // The fixed request code and FLAG_UPDATE_CURRENT make every call reuse one pending intent
        // and replace its extras with those of the latest intent; FLAG_IMMUTABLE stops other apps
        // from changing it.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, ID_SMALL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mCtx);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG,"showSmallNotification()");
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Registering a channel ID that already exists keeps the user's settings for it, so
            // calling this on every notification does not reset them.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with the delay
            // before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher);
                notificationManager.createNotificationChannel(mChannel);
            }
        } else {
            // On older versions a notification is posted here, and the common code below then
            // posts again under the same ID, which replaces this one.
            Notification notification =  notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title).setWhen(0)
                    .setAutoCancel(false)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{})
                    .build();
            // FLAG_ONLY_ALERT_ONCE keeps later updates under the same ID silent, and
            // FLAG_AUTO_CANCEL removes the notification when it is tapped.
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            NotificationManager mNotificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(ID_SMALL_NOTIFICATION, notification);
        }
        notificationBuilder.setContentIntent(resultPendingIntent);
        Notification notification = notificationBuilder.build();
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }
    public void dismissNotification()
    {
        if(notificationManager !=null) {
            // Clears every notification this app has posted, not only the one shown by
            // showSmallNotification.
            notificationManager.cancelAll();
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG,"dismissNotification()::done");
        }
    }
}
