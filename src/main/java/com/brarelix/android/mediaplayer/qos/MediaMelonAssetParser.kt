package com.brarelix.android.mediaplayer.qos

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import org.json.JSONObject

/**
 * Parses an asset into MediaMelon's metadata model.
 */
interface MediaMelonAssetParser {
	/**
	 * Called once per session by MediaMelonWrapper.initializeSession, before the session starts.
	 */
	fun createMetaDataObject(videoInfo : VideoInfo) : JSONObject
}
