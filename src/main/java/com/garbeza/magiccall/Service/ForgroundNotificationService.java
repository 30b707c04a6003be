/*
 * Runs as a started Android service that promotes itself to the foreground with an ongoing
 * notification. Each onStartCommand ensures the notification channel exists and builds a
 * notification whose tap opens CallingActivity. It then calls startForeground with that
 * notification. Binding is refused because onBind returns null, so clients must start the service
 * with an Intent rather than bind to it.
 */
package com.garbeza.magiccall.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.R;

public class ForgroundNotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra is called on the intent, so this relies on the system passing a non-null
        // Intent, which START_NOT_STICKY preserves because the service is not restarted with a
        // null intent.
        String input = intent.getStringExtra("inputExtra");
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O) upward. Creating a channel whose id already exists
        // does not add a second one, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel-01","Channel Name",
                    NotificationManager.IMPORTANCE_LOW));
        }

        Intent notificationIntent = new Intent(this, CallingActivity.class);
        String contentText = getResources().getString(R.string.incall_notif_active);
        // Request code 0 with the same target Intent makes repeated starts share one
        // PendingIntent. FLAG_IMMUTABLE is mandatory when targeting API 31 and above.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE);
        Notification notification =
                new NotificationCompat.Builder(this, "channel-01")
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(contentText)
                        .setSmallIcon(R.mipmap.ic_incall)
                        .setContentIntent(pendingIntent)
                        .build();

        // The fixed id 1 means each start replaces the same notification instead of adding
        // another.
        startForeground(1, notification);
        // If the system kills the process, the service is not recreated until someone starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
