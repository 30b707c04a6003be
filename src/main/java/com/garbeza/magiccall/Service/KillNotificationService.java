/*
 * Bound service that cancels the notification with id NOTIFICATION_ID when it is created and hands
 * binding clients a binder holding the service itself.
 */
package com.garbeza.magiccall.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KillNotificationService extends Service {

    public static int NOTIFICATION_ID = 235;
    private final IBinder mBinder = new KillBinder(this);
    private NotificationManager mNM;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // and cancels the notification again.
        return START_STICKY;
    }

    public class KillBinder extends Binder {
        public final Service service;

        public KillBinder(Service service) {
            this.service = service;
        }
    }

}
