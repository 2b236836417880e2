/*
 * Turns a push message's data into a system notification. The string map is copied into a Bundle,
 * and a notification is posted only when its message entry is non-empty. Tapping the notification
 * launches the push tracking activity with all the data as extras. The campaign id read from the
 * JSON under the ll key serves as both the PendingIntent request code and the id passed to
 * NotificationHelper. Without a readable id, both fall back to 1.
 */
package com.brarelix.svod.historyvault.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.brarelix.android.analytics.PushTrackingActivityWrapper
import com.brarelix.android.core.log.Log
import com.brarelix.android.core.utils.NotificationHelper
import com.brarelix.svod.historyvault.R

import org.json.JSONException
import org.json.JSONObject

class PushNotificationManagerImpl: PushNotificationManager {

    companion object {

        private const val NOTIFICATION_MESSAGE_KEY = "message"
        private const val CAMPAIGN_ID_KEY = "ca"
        private const val LOCALYTICS_KEY = "ll"
    }

    override fun showNotification(context: Context, data: PushNotificationData) {

        val extras = convertMap(data.data)
        val message = extras.getString(NOTIFICATION_MESSAGE_KEY)

        // TextUtils.isEmpty is true for both a missing key and an empty string, so such pushes
        // post nothing.
        if (!TextUtils.isEmpty(message)) {
            val clickIntent = Intent(context, PushTrackingActivityWrapper::class.java)
            clickIntent.putExtras(extras)

            val requestCode = getRequestCode(extras)
            // FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras; targetSdk 31+
            // requires the mutability flag.
            val contentIntent: PendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notificationUtils = NotificationHelper(context)
            val builder = getNotificationBuilder(context, message, contentIntent)
            notificationUtils.notify(requestCode, builder)
        }
    }

    /**
     * The app name is the title, and the message is both the short and the expanded text.
     * Auto-cancel removes the notification once it is tapped.
     */
    private fun getNotificationBuilder(context: Context, message: String?, contentIntent: PendingIntent): NotificationCompat.Builder =
        NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.notification_icon))
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(contentIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)


    /**
     * A null map yields an empty Bundle. Otherwise each entry is stored as a String extra under
     * its own key.
     */
    private fun convertMap(map: Map<String, String>?): Bundle {
        val extras = Bundle(map?.size ?: 0)
        map?.entries?.forEach {
            extras.putString(it.key, it.value)
        }

        return extras
    }

    /**
     * For example, ll = {"ca": 42} gives 42. Malformed JSON or a missing ca key throws
     * JSONException, which is logged and leaves the default of 1.
     */
    private fun getRequestCode(extras: Bundle?): Int {
        var requestCode = 1

        if (extras != null && extras.containsKey(LOCALYTICS_KEY)) {
            val localyticsBundle = extras.getString(LOCALYTICS_KEY)
            try {
                val localyticBundleJson = JSONObject(localyticsBundle)
                requestCode = localyticBundleJson.getInt(CAMPAIGN_ID_KEY)
            } catch (e: JSONException) {
                Log.e(e)
            }
        }

        return requestCode
    }

}
