/*
 * A WorkManager worker that, when run, posts a low-importance notification that opens the calling
 * screen, then reports success. doWork first makes sure the notification channel exists on Android
 * O and later, builds the notification against that channel ID, and then posts it under a fixed
 * ID. As a result, each run replaces the earlier notification instead of adding another.
 */
package com.garbeza.magiccall.Utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.garbeza.magiccall.Activities.callingScreenActivity.CallingScreenActivity
import com.garbeza.magiccall.R

class BackupWorker(context: Context, params: WorkerParameters)
    : Worker(context, params) {

    companion object {
        private const val TAG = "BackupWorker"
    }

    private val NOTIFICATION_ID: Int = 1
    private val CHANNEL_ID = "channel-01"
    private val CHANNEL_NAME = "Magiccall"

    /**
     * Posts the in-call notification.
     */
    override fun doWork(): Result {
        val context = applicationContext

        // Create a Notification channel
        createNotificationChannel(context)

        // Create a Notification
        val notification = buildNotification(context)

        // Show the Notification
        notificationManager(context).notify(NOTIFICATION_ID, notification)

        // Success is returned whenever notify returns; there is no retry path.
        return Result.success()
    }

    private fun buildNotification(context: Context): Notification {
        val notificationText = context.resources.getString(R.string.incall_notif_active)
        val intent = Intent(context, CallingScreenActivity::class.java)
        // A PendingIntent must declare its mutability on Android 12 and later. Request code 0 with
        // an equal intent matches the same PendingIntent on every run.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(notificationText)
            .setSmallIcon(R.mipmap.ic_incall)
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; below that, NotificationCompat ignores the channel ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Registering an existing channel ID again keeps the user's settings for that channel, so
        // this runs on every doWork.
        val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        notificationManager(context).createNotificationChannel(notificationChannel)
    }

    private fun notificationManager(context: Context) = context.getSystemService<NotificationManager>()!!
}
