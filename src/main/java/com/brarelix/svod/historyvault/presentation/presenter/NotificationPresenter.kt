/*
 * Reports the user's answer to the push notification prompt to analytics, both as a user property
 * and as an acquisition event.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.event.UserProperty
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.value.PushResponse
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.svod.historyvault.presentation.view.NotificationView
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
    private val tracker: Tracker) : BasePresenter<NotificationView>() {

    fun trackPushEnableEvent(pushResponse: PushResponse) {
        // Only YES counts as enabled, and every other response sets the property to false. The
        // acquisition event still receives the raw response.
        val flag = pushResponse == PushResponse.YES
        tracker.trackUserProperty(UserProperty.PushEnable(flag))
        tracker.trackAcquisitionEvent(Acquisition.PushEnable(pushResponse))
    }

}
