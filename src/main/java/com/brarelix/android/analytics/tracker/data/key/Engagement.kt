/*
 * Defines the payloads of engagement analytics events as one closed family of data classes, one
 * class per user action such as navigation, opening content, search and video playback. Gson's
 * @SerializedName maps each property to a spaced, capitalised JSON key, so the key, not the Kotlin
 * name, is what a serialized event carries. Several classes reuse the same keys for source and
 * target screens, which keeps those property names consistent across events.
 */
package com.brarelix.android.analytics.tracker.data.key

import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.data.value.TargetScreenType
import com.brarelix.android.analytics.tracker.data.value.VideoViewType
import com.google.gson.annotations.SerializedName

/**
 * Every subclass is nested here, so a when over Engagement can cover all cases without an else
 * branch, and adding a subclass breaks such a when until it handles the new case.
 */
sealed class Engagement {

    /**
     * The Kotlin names screenValue and screenType serialize under the Source Screen keys; renaming
     * a property leaves the JSON unchanged, while editing an annotation changes the key. The genre
     * here is a nullable list.
     */
    data class OpenAssetDetails(
        @SerializedName("Target Screen Collection") val targetScreenCollection: String,
        @SerializedName("Target Screen Genre") val targetScreenGenre: List<String>?,
        @SerializedName("Target Screen Value") val targetScreenValue: String,
        @SerializedName("Target Screen Type") val targetScreenType: TargetScreenType,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
        @SerializedName("Contentwise") val contentwise: Boolean,
        @SerializedName("Playlist Title") val playlistTitle: String
    ) : Engagement()

    /**
     * The same Target Screen Genre key holds a single String here but a list in OpenAssetDetails.
     */
    data class OpenCollection(
        @SerializedName("Target Screen Collection") val targetScreenCollection: String,
        @SerializedName("Target Screen Genre") val targetScreenGenre: String,
        @SerializedName("Target Screen Value") val targetScreenValue: String,
        @SerializedName("Target Screen Type") val targetScreenType: TargetScreenType,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    data class OpenPlaylistDetail(
        @SerializedName("Playlist Title") val playlistTitle: String,
        @SerializedName("Target Screen Value") val targetScreenValue: String,
        @SerializedName("Target Screen Type") val targetScreenType: TargetScreenType,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    /**
     * Unlike the other navigation events, this carries only the source screen type, with no screen
     * value.
     */
    data class NavAllMovies(
        @SerializedName("Source Screen Type") val screenType: ScreenType
    ) : Engagement()

    data class NavSettings(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    data class NavFeatured(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    data class NavCollections(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    /**
     * The seconds and minutes durations are separate fields; nothing here derives one from the
     * other or checks them against runTime.
     */
    data class VideoPlay(
        @SerializedName("View Type") val viewType: VideoViewType,
        @SerializedName("Run Time") val runTime: Long,
        @SerializedName("Starting Percentage") val startingPercentage: Int,
        @SerializedName("Finished") val finished: Boolean,
        @SerializedName("Percent Complete") val percentComplete: Int,
        @SerializedName("Collection") val collection: String,
        @SerializedName("Genre") val genre: List<String>?,
        @SerializedName("DurationSec") val durationSec: Long,
        @SerializedName("DurationMin") val durationMin: Long,
        @SerializedName("Video Title") val videoTitle: String,
    ) : Engagement()

    data class SearchIcon(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
    ) : Engagement()

    /**
     * The plural Search Terms key holds one String, not a list.
     */
    data class OpenSearchResult(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
        @SerializedName("Search Terms") val searchTerm: String
    ) : Engagement()

    data class CancelSearch(
        @SerializedName("Search Terms") val searchTerm: String
    ) : Engagement()
}
