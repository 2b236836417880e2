package com.brarelix.android.analytics.model

import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus
import org.json.JSONObject

data class VideoPlayIterableEvent(
    private val brandName: String,
    private val videoTitle: String,
    private val videoCategory: String,
    private val videoAction: FastfollowStatus,
    private val videoType: LongFormStatus,
    private val videoSeason: String,
    private val videoEpisodeNumber: String,
    private val timeWatched: Long,
    override val subscriptionStatus: SubscriptionStatus,
) : IterableEvent() {
    /**
     * Only this name tells a play from a resume; the attributes match VideoResumeIterableEvent key
     * for key.
     */
    override val name = "video_play"

    override val attributes: JSONObject get() {
        return JSONObject().apply {
            put("brand_name", brandName)
            put("video_title", videoTitle)
            put("video_category", videoCategory)
            put("video_action", videoAction.value)
            put("video_type", videoType.value)
            put("video_season", videoSeason)
            put("video_episode_number", videoEpisodeNumber)
            // The key differs from the property name. The Long goes in as a JSON number, while
            // season and episode stay strings.
            put("total_time_watched", timeWatched)
            put("subscription_status", getSubscriptionStatus(subscriptionStatus))
        }
    }
}
