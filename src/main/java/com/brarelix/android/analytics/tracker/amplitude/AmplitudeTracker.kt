/*
 * Sends analytics to the Amplitude client registered under the configured project name, which is
 * fetched again on every call. init must run first so that this instance has the API key and
 * foreground tracking. Typed account, engagement and acquisition events are serialized with Gson
 * into a JSONObject and logged under a key chosen by their subtype. Login and logout set or clear
 * the user id and user properties on the same instance.
 */
package com.brarelix.android.analytics.tracker.amplitude

import android.app.Application
import com.brarelix.android.analytics.tracker.data.event.AccountAndBillingEvent
import com.brarelix.android.analytics.tracker.data.event.AcquisitionEvent
import com.brarelix.android.analytics.tracker.data.event.EngagementEvent
import com.brarelix.android.analytics.tracker.data.event.UserProperty
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.core.extensions.EMPTY
import com.amplitude.api.Amplitude
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class AmplitudeTracker(
    private val application: Application,
    private val config: AmplitudeConfig
) {
    /**
     * Later calls reach this initialized instance because they pass the same projectName.
     */
    fun init() {
        Amplitude.getInstance(config.projectName)
            .initialize(application, config.apiKey)
            .enableForegroundTracking(application)
    }

    fun trackEvent(value: String) {
        Amplitude.getInstance(config.projectName).logEvent(value)
    }

    @Throws(JSONException::class)
    fun trackEvent(eventType: String, values: Map<String, String>) {
        // For example, mapOf("screen" to "home") logs {"screen":"home"}, and an empty map logs the
        // event with empty properties.
        val props = JSONObject()
        for (entry in values.entries) {
            props.put(entry.key, entry.value)
        }
        Amplitude.getInstance(config.projectName)
            .logEvent(eventType, props)
    }

    fun trackSignInEvent(value: AccountAndBilling, userId: String, email: String) {
        // Gson writes the event's fields as a JSON string, which is parsed again into the
        // JSONObject that Amplitude takes as properties.
        val gson = Gson().run { toJson(value) }.run { JSONObject(this) }
        // Subtypes other than SignIn and PassiveSignIn fall back to String.EMPTY as the event
        // name.
        val eventKey =
            when (value) {
                is AccountAndBilling.SignIn -> AccountAndBillingEvent.SIGN_IN.key
                is AccountAndBilling.PassiveSignIn -> AccountAndBillingEvent.PASSIVE_SIGN_IN.key
                else -> String.EMPTY
            }
        Amplitude.getInstance(config.projectName)
            .logEvent(
                eventKey,
                gson
            )
    }

    fun onUserLogin(userId: String, email: UserProperty) {
        Amplitude
            .getInstance(config.projectName).run {
                // This call resolves to the tracker's own trackUserProperty, so the email property
                // is set before the user id.
                trackUserProperty(email)
                setUserId(userId)
            }
    }

    @Throws(JSONException::class)
    fun trackSignOutEvent(value: AccountAndBilling) {
        // Every subtype passed here is logged under SIGN_OUT.
        val gson = Gson().run { toJson(value) }.run { JSONObject(this) }
        Amplitude.getInstance(config.projectName)
            .logEvent(
                AccountAndBillingEvent.SIGN_OUT.key,
                gson
            )
    }
    
    fun onUserLogout() {
        Amplitude
            .getInstance(config.projectName).run {
                // The user id is cleared and a new device id is generated, so later events are not
                // tied to the signed-out user.
                setUserId(null as String?)
                regenerateDeviceId()
            }
    }

    fun trackEngagementEvent(value: Engagement) {
        // Filtering comes first, so both the key match and the JSON use the copied value.
        val newValue = filterEmptyGenre(value)
        // This when has no else branch, so it must cover every Engagement subtype, and a new
        // subtype fails to compile until it is mapped.
        val eventKey = when (newValue) {
            is Engagement.OpenAssetDetails -> EngagementEvent.OPEN_ASSET_DETAIL
            is Engagement.OpenPlaylistDetail -> EngagementEvent.OPEN_PLAYLIST_DETAIL
            is Engagement.OpenCollection -> EngagementEvent.OPEN_COLLECTION
            is Engagement.NavCollections -> EngagementEvent.NAV_COLLECTIONS
            is Engagement.NavAllMovies -> EngagementEvent.NAV_ALL_MOVIES
            is Engagement.NavFeatured -> EngagementEvent.NAV_FEATURED
            is Engagement.NavSettings -> EngagementEvent.NAV_SETTINGS
            is Engagement.VideoPlay -> EngagementEvent.VIDEO_PLAY
            is Engagement.SearchIcon -> EngagementEvent.SEARCH_ICON
            is Engagement.OpenSearchResult -> EngagementEvent.OPEN_SEARCH_RESULT
            is Engagement.CancelSearch -> EngagementEvent.CANCEL_SEARCH
        }
        // Gson skips nulls by default, so a genre list emptied to null is left out rather than
        // sent as [].
        val gson = Gson().run { toJson(newValue) }.run { JSONObject(this) }
        Amplitude.getInstance(config.projectName).logEvent(eventKey.key, gson)
    }

    // Replaces empty genre lists with null
    private fun filterEmptyGenre(value: Engagement) = when (value) {
        is Engagement.OpenAssetDetails -> value.copy(targetScreenGenre = value.targetScreenGenre?.takeIf { it.isNotEmpty() })
        is Engagement.VideoPlay -> value.copy(genre = value.genre?.takeIf { it.isNotEmpty() })
        else -> value
    }

    fun trackAcquisitionEvent(value: Acquisition) {
        // This match must also cover every Acquisition subtype, and no genre filtering applies
        // here.
        val eventKey = when (value) {
            is Acquisition.ChooseAPlan -> AcquisitionEvent.CHOOSE_PLAN
            is Acquisition.CreateAccount -> AcquisitionEvent.CREATE_ACCOUNT
            is Acquisition.UpdateProfile -> AcquisitionEvent.UPDATE_PROFILE
            is Acquisition.TrialCTA -> AcquisitionEvent.TRIAL_CTA
            is Acquisition.TrialStart -> AcquisitionEvent.TRIAL_START
            is Acquisition.PushEnable -> AcquisitionEvent.PUSH_ENABLE
        }
        val gson = Gson().run { toJson(value) }.run { JSONObject(this) }
        Amplitude.getInstance(config.projectName).logEvent(eventKey.key, gson)
    }

    fun trackUserProperty(property: UserProperty) {
        // Null fields of the property are left out under Gson's default settings.
        Amplitude
            .getInstance(config.projectName)
            .setUserProperties(Gson().run { toJson(property) }.run { JSONObject(this) })
    }

}
