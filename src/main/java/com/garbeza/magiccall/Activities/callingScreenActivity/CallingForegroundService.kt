/*
 * Keeps the app in the foreground while a call is running by posting one fixed notification.
 * onCreate creates the notification channel once per service instance, and each onStartCommand
 * promotes the service with a notification on that channel. The service refuses binding, so it can
 * only be driven through start intents.
 */
package com.garbeza.magiccall.Activities.callingScreenActivity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.garbeza.magiccall.R

class CallingForegroundService: Service() {
    /**
     * The same id names the channel created in createNotificationChannel and the one the builder
     * posts to, so the two must stay identical.
     */
    private val channelId = "CallingForegroundServiceChannel"

    override fun onCreate() {
        super.onCreate()
        // On API 26 and above a foreground notification needs an existing channel, so the channel
        // is created here, before onStartCommand first calls startForeground.
        createNotificationChannel()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command reuses notification id 1, so repeated starts update the single
        // notification rather than adding new ones.
        startForeground(1, createNotification())
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // may then run with a null intent, which this code never reads.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("Foreground Service")
            .setContentText("Running...")
            .setSmallIcon(R.mipmap.ic_incall)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (O), so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                channelId,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(serviceChannel)
        }
    }
}
