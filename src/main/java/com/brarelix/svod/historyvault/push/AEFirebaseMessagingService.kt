/*
 * Receives Firebase Cloud Messaging callbacks and passes them on. A new token goes to both
 * analytics trackers. Each incoming message is first shown as a local notification and then
 * reported to both trackers. Dependencies are injected from the application component in onCreate,
 * which has to run before either callback touches the lateinit fields.
 */
package com.brarelix.svod.historyvault.push

import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.svod.historyvault.HVaultApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

class AEFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var iterableTracker: IterableTracker

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    override fun onCreate() {
        super.onCreate()
        HVaultApplication.appComponent.inject(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The Localytics side gets the token itself, while the Iterable tracker is only told that
        // a new token exists.
        LocalyticsTracker.setPushRegistrationId(token)
        iterableTracker.newToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        pushNotificationManager.showNotification(
            applicationContext,
            PushNotificationData(remoteMessage)
        )
        LocalyticsTracker.handlePushNotificationReceived(remoteMessage.data)
        iterableTracker.newMessageReceived(applicationContext, remoteMessage)
    }
}
