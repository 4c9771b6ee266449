/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived takes the title and body from the data payload when it has entries, otherwise
 * from the notification payload, and passes them to sendNotification. sendNotification registers a
 * high-importance channel on Android 8.0 and later, builds the notification against that same
 * channel id and posts it under the fixed id 0, so a newer push replaces one still shown.
 */
package com.elrivik.zepeto.ui.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elrivik.zepeto.R
import com.elrivik.zepeto.utils.Const
import com.elrivik.zepeto.utils.LogHelper

class ClothingMakerFirebaseMessasingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogHelper.d(Const.LOG_TEST, "remoteMessage: ${remoteMessage}")

        // A non-empty data map wins even when a notification payload is also present; a missing
        // "title" or "message" key gives null text.
        if (remoteMessage.data.isNotEmpty()) {
            LogHelper.d(Const.LOG_TEST, "background remoteMessage data")
            sendNotification(remoteMessage.data["title"], remoteMessage.data["message"])
        } else {
            LogHelper.d(Const.LOG_TEST, "forground remoteMessage data")
            // With no notification payload both values are null, and an empty notification is
            // still posted.
            sendNotification(
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body
            )

        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Each call posts with notification id 0, so only the latest push stays in the notification
     * bar.
     */
    fun sendNotification(title: String?, messageBody: String?) {
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH //Set the importance level

            val notificationChannel = NotificationChannel("ChannerID", "ChannerName", importance)
            notificationChannel.description = "ChannerDescription"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 100, 200)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        // This id must match the channel created above, or nothing is shown on API 26 and later.
        val builder = NotificationCompat.Builder(this, "ChannerID")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setAutoCancel(true)
        builder.setDefaults(Notification.DEFAULT_ALL or Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(title)
        builder.setContentText(messageBody)
        // Will display the notification in the notification bar
        mNotificationManager.notify(0, builder.build())
    }
}
