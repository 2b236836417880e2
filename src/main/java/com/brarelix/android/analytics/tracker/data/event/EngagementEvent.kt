/*
 * Pairs engagement actions (opening detail screens, navigation tabs, video playback and search)
 * with fixed key strings prefixed ENG.
 */
package com.brarelix.android.analytics.tracker.data.event

internal enum class EngagementEvent(val key: String) {
    OPEN_ASSET_DETAIL(key = "ENG Open Asset Detail"),
    OPEN_COLLECTION(key = "ENG Open Collection"),
    OPEN_PLAYLIST_DETAIL(key = "ENG Open Playlist Detail"),
    /**
     * The NAV constants cover the top-level navigation destinations.
     */
    NAV_ALL_MOVIES(key = "ENG Nav All Movies"),
    NAV_SETTINGS(key = "ENG Nav Settings"),
    NAV_FEATURED(key = "ENG Nav Featured"),
    NAV_COLLECTIONS(key = "ENG Nav Collections"),
    VIDEO_PLAY(key = "ENG Video Play"),
    SEARCH_ICON(key = "ENG Search Icon"),
    OPEN_SEARCH_RESULT(key = "ENG Open Search Result"),
    CANCEL_SEARCH(key = "ENG Cancel Search")
}
