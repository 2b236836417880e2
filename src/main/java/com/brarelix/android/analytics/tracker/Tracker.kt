/*
 * Front for AmplitudeTracker: each method passes its arguments straight to the matching
 * AmplitudeTracker call. The wrapped tracker's init runs when Tracker is constructed, so it has
 * already run before any call is passed on.
 */
package com.brarelix.android.analytics.tracker

import com.brarelix.android.analytics.tracker.amplitude.AmplitudeTracker
import com.brarelix.android.analytics.tracker.data.event.UserProperty
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.key.Engagement
import org.json.JSONException

class Tracker(
    private val amplitudeTracker: AmplitudeTracker
) {
    /**
     * This runs for every construction, so a second Tracker built over the same AmplitudeTracker
     * calls init again.
     */
    init {
        amplitudeTracker.init()
    }

    fun trackEvent(value: String) {
        amplitudeTracker.trackEvent(value)
    }

    /**
     * Declares JSONException so that Java callers have to handle it; Tracker builds no JSON
     * itself.
     */
    @Throws(JSONException::class)
    fun trackEvent(eventType: String, values: Map<String, String>) {
        amplitudeTracker.trackEvent(eventType, values)
    }

    fun onUserLoggedIn(userId: String, email: String) {
        // The email is wrapped as a UserProperty.Email before it is passed on with the user ID.
        amplitudeTracker.onUserLogin(userId, UserProperty.Email(email))
    }

    fun onUserLoggedOut() {
        amplitudeTracker.onUserLogout()
    }

    /**
     * Unlike onUserLoggedIn, this passes the email on as a plain string.
     */
    fun trackSignInEvent(value: AccountAndBilling, userId: String, email: String) {
        amplitudeTracker.trackSignInEvent(value, userId, email)
    }

    @Throws(JSONException::class)
    fun trackSignOutEvent(value: AccountAndBilling.SignOut) {
        amplitudeTracker.trackSignOutEvent(value)
    }

    fun trackAcquisitionEvent(value: Acquisition) {
        amplitudeTracker.trackAcquisitionEvent(value)
    }

    fun trackUserProperty(property: UserProperty) {
        amplitudeTracker.trackUserProperty(property)
    }

    fun trackEngagementEvent(value: Engagement) {
        amplitudeTracker.trackEngagementEvent(value)
    }
}
