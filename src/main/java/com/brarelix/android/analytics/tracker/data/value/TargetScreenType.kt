/*
 * Lists target screen types that Gson writes as annotated labels; unlike ScreenType, it has no
 * EMPTY constant and adds Featured and Playlist Detail.
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class TargetScreenType {

    @SerializedName("Featured")
    FEATURED,

    @SerializedName("Asset Detail")
    ASSET_DETAIL,

    @SerializedName("Collection")
    COLLECTION,

    @SerializedName("Playlist Detail")
    PLAYLIST_DETAIL,

    @SerializedName("Home")
    HOME
}
