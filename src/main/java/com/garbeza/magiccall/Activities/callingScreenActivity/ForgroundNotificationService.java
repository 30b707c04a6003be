/*
 * Runs a foreground service that, on each start command, registers a low-importance notification
 * channel, records the start time and posts a persistent notification that reopens
 * CallingScreenActivity when tapped. The channel is created first in onStartCommand because on
 * Android 8.0 and later a notification posted to an unregistered channel is not shown. A separate
 * helper can replace that notification, under the same ID, with a minutes-and-seconds timer text.
 */
package com.garbeza.magiccall.Activities.callingScreenActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.garbeza.magiccall.R;

public class ForgroundNotificationService extends Service {

    /**
     * Both notification builders and the channel registration use this ID, so they must stay equal
     * for posts to land in the registered channel.
     */
    private static final String CHANNEL_ID = "channel-01";
    /**
     * Both startForeground and updateNotification post under this single ID, so a later post
     * replaces the current notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_NAME = "Magiccall";
    private int secondsElapsed;
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * Wall-clock time in milliseconds, captured in onStartCommand and reset on every start
     * command.
     */
    private long startTime=0;


    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        intent.getStringExtra("inputExtra");

       createNotificationChannel();
        startTime=System.currentTimeMillis();
        Intent notificationIntent = new Intent(this, CallingScreenActivity.class);
        String textTitle=  getResources().getString(R.string.incall_notif_active);

        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
        // request code 0 with the same intent makes repeated starts reuse one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, notificationIntent, PendingIntent.FLAG_IMMUTABLE );
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(textTitle).setSmallIcon(R.mipmap.ic_incall)
                .setContentIntent(pendingIntent)
                .build();
        // Promotes the service to the foreground and shows the notification under NOTIFICATION_ID.
        startForeground(NOTIFICATION_ID, notification);



        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Re-registering an existing channel ID makes no new channel, so calling this on every
            // start command does no harm.
            manager.createNotificationChannel(serviceChannel);
        }
    }
    // elapsedMillis is in milliseconds
    private void updateNotification(long elapsedMillis) {
        // Example: 125000 ms gives 125000 / 60000 = 2, then % 60 = 2 minutes, and 125000 / 1000 =
        // 125, then % 60 = 5 seconds, so the text is "Timer: 02:05". Minutes wrap at 60, so
        // 3725000 ms (62 min 5 s) also shows "02:05".
        int minutes = (int) (elapsedMillis / 60000 % 60);
        int seconds = (int) (elapsedMillis / 1000) % 60;
        String timerText = String.format("Timer: %02d:%02d", minutes, seconds);
        // Unlike the notification built in onStartCommand, this builder sets no content intent.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(timerText)
                .setSmallIcon(R.mipmap.ic_incall);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }


}
