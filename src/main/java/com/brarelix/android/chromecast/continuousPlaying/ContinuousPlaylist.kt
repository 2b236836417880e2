/*
 * Holds playlist items that Gson maps to and from a JSON "playlist" field.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.google.gson.annotations.SerializedName

/**
 * The annotation keeps the JSON key fixed if the property is renamed.
 */
data class ContinuousPlaylist(@SerializedName("playlist") val playlist: List<ContinuousPlaylistItem>)
