/*
 * Wraps the system NotificationManager to post notifications on one default channel. On Android O
 * and later, init() must run first so the channel exists. After that, either notify overload
 * stamps the builder with that channel id before posting.
 */
package com.brarelix.android.core.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brarelix.android.core.R

class NotificationHelper(context: Context) : ContextWrapper(context) {

    private val mNotificationManager: NotificationManager
    /**
     * Assigned only by init() on API 26 and above; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: NotificationChannel

    init {
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    }

    companion object {
        const val DEFAULT_CHANNEL = "DEFAULT_CHANNEL"
    }

    fun init() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = NotificationChannel(
                DEFAULT_CHANNEL,
                getString(R.string.notification_channel_description),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists updates that channel rather than adding
            // another, so init() may be called again.
            mNotificationManager.createNotificationChannel(channel)
        }

    }

    fun notify(id: Int, notificationBuilder: Notification.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(DEFAULT_CHANNEL)
        }
        // A later notify with the same id replaces this notification instead of adding a new one.
        mNotificationManager.notify(id, notificationBuilder.build())
    }

    fun notify(id: Int, notificationBuilder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(DEFAULT_CHANNEL)
        }
        mNotificationManager.notify(id, notificationBuilder.build())
    }

}
