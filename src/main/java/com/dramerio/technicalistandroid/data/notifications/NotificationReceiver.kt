/*
 * Shows the notification when an alarm set by LocalNotificationManager fires. It reads the title,
 * body and id extras and posts them on the re-engagement channel. Posting with the id that
 * schedule derived lets a later alarm for the same id replace the earlier notification.
 */
package com.dramerio.technicalistandroid.data.notifications

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dramerio.technicalistandroid.R

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a title or body shows nothing.
        val title   = intent.getStringExtra(NOTIF_TITLE_KEY) ?: return
        val body    = intent.getStringExtra(NOTIF_BODY_KEY)  ?: return
        // Falls back to a time-based id when none was sent. The result is never negative, so this
        // notification does not replace an existing one.
        val id      = intent.getIntExtra(NOTIF_ID_KEY, (System.currentTimeMillis() % Int.MAX_VALUE).toInt())

        val notification: Notification = NotificationCompat.Builder(context, CHANNEL_REENGAGEMENT)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()

        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) { /* POST_NOTIFICATIONS permission not yet granted */ }
    }
}
