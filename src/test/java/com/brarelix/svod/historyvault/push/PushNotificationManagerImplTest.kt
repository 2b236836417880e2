/*
 * Checks under Robolectric how PushNotificationManagerImpl turns push data into a posted
 * notification. The push helper builds the data from key/value pairs, and showNotification is
 * called once with a message and once without one. The notification manager's shadow then gives
 * what was posted, and the shadow of its content intent gives the activity and extras a tap would
 * deliver.
 */
package com.brarelix.svod.historyvault.push

import android.app.Notification
import android.app.NotificationManager
import com.brarelix.android.analytics.PushTrackingActivityWrapper
import com.brarelix.android.core.utils.NotificationHelper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationManagerImplTest {

    /**
     * The pairs become the data map of a RemoteMessage from a fixed sender; as with mapOf, a
     * repeated key keeps its last value.
     */
    private fun push(vararg data: Pair<String, String>) =
        PushNotificationData(RemoteMessage.Builder("sender").setData(mapOf(*data)).build())

    @Test
    fun aPushWithAMessagePostsANotificationThatOpensThePushTracking() {
        val app = RuntimeEnvironment.getApplication()
        NotificationHelper(app).init()
        val manager = PushNotificationManagerImpl()

        // The "ca" value of the "ll" JSON, 42, is the id the notification is looked up by below.
        // The second push carries 43, so a post of it would show as a second notification rather
        // than replacing the first, and the count would be 2.
        manager.showNotification(app, push("message" to "New: Ancient Worlds", "ll" to """{"ca": 42}"""))
        manager.showNotification(app, push("ll" to """{"ca": 43}"""))

        // one notification, under the campaign id; a push without a message posts nothing
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, notifications.size())
        val notification = notifications.getNotification(42)
        assertEquals(NotificationHelper.DEFAULT_CHANNEL, notification.channelId)
        assertEquals("History Vault", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New: Ancient Worlds", notification.extras.getString(Notification.EXTRA_TEXT))
        // a tap opens the push tracking with the push's data; the intent is immutable (targetSdk 31+)
        val tap = shadowOf(notification.contentIntent)
        assertEquals(PushTrackingActivityWrapper::class.java.name, tap.savedIntent.component!!.className)
        assertEquals("New: Ancient Worlds", tap.savedIntent.getStringExtra("message"))
        assertTrue(tap.isImmutable)
    }
}
