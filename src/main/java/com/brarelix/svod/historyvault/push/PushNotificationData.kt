/*
 * Wraps a received push message and exposes only its key-value data map.
 */
package com.brarelix.svod.historyvault.push

import com.google.firebase.messaging.RemoteMessage

data class PushNotificationData(private val remoteMessage: RemoteMessage) {
    val data: Map<String, String> = remoteMessage.data
}
