/*
 * Wraps the Iterable SDK: init configures it with an API key and automatic push registration under
 * the app's package name. The other methods then act on the shared IterableApi instance to set the
 * user, track events and pass on Firebase token refreshes and messages. Each call also writes a
 * debug log line.
 */
package com.brarelix.android.analytics.tracker

import android.content.Context
import com.brarelix.android.analytics.model.IterableEvent
import com.brarelix.android.core.log.Log
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig
import com.iterable.iterableapi.IterableFirebaseMessagingService

class IterableTracker {

    private val TAG = "ITERABLE-LOGS"

    fun init(context: Context, apiKey: String) {
        Log.d(TAG, "Initialize login tracker")

        val builder = IterableConfig.Builder()
            .setAutoPushRegistration(true)
            .setPushIntegrationName(context.packageName)

        IterableApi.initialize(context, apiKey, builder.build())
    }

    fun setEmail(email: String) {
        Log.d(TAG, "New email set: $email")
        IterableApi.getInstance().setEmail(email)
    }

    /**
     * Only push is disabled here; this method does not clear the email set earlier.
     */
    fun disconnect() {
        Log.d(TAG, "Disconnected.")
        IterableApi.getInstance().disablePush()
    }

    fun logEvent(event: IterableEvent) {
        Log.d(TAG, "New event ${event.name}, value: $event")
        IterableApi.getInstance().track(event.name, event.createObject())
    }

    fun newToken() {
        Log.d(TAG, "New token received.")
        IterableFirebaseMessagingService.handleTokenRefresh()
    }

    /**
     * Hands the message and context to Iterable's Firebase messaging handler, which processes the
     * payload.
     */
    fun newMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Log.d(TAG, "New message received.")
        IterableFirebaseMessagingService.handleMessageReceived(context, remoteMessage)
    }
}
