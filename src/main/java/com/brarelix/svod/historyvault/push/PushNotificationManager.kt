/*
 * Contract for showing a local notification built from a received push message's data.
 */
package com.brarelix.svod.historyvault.push

import android.content.Context

interface PushNotificationManager {

    fun showNotification(context: Context, data: PushNotificationData)
}
