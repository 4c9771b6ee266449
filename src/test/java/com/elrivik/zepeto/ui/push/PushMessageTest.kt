/*
 * Checks under Robolectric that the messaging service turns one incoming message into one posted
 * notification. Each test builds a RemoteMessage, passes it straight to onMessageReceived and
 * reads the result back through the shadow of the NotificationManager. The first test sends data
 * entries, and the second sends only a notification payload. JUnit makes a fresh instance for each
 * test, so each test gets its own service and starts with no notifications.
 */
package com.elrivik.zepeto.ui.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val service = Robolectric.setupService(ClothingMakerFirebaseMessasingService::class.java)
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * single() throws unless exactly one notification was posted, so a test also fails when the
     * service posts none or several.
     */
    private fun posted(): Notification = shadowOf(manager).allNotifications.single()

    @Test
    fun dataMessageBecomesNotificationOnTheAppChannel() {
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Sale").addData("message", "New templates").build())
        val notification = posted()
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New templates", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("ChannerID", notification.channelId)
        assertEquals("ChannerName", manager.getNotificationChannel("ChannerID").name)
    }

    @Test
    fun notificationPayloadIsShownWhenThereIsNoData() {
        // the keys under which the messaging library hands a notification payload to the service
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Hello")
            putString("gcm.n.body", "A new guide")
        }))
        val notification = posted()
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new guide", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
