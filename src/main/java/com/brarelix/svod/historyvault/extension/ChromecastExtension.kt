/*
 * Chromecast helpers: one builds the cast payload for a video from the configured brand name,
 * playback progress and device id. The other checks whether that same video is already being cast.
 */
package com.brarelix.svod.historyvault.extension

import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.model.CastMediaInfo
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.UserStates

fun Chromecast.getCastMediaInfo(videoInfo: VideoInfo, progress : Long, deviceId : String) : CastMediaInfo {
    return CastMediaInfo(videoInfo,
        UserStates.getConfig().brandName,
        progress,
        deviceId
    )
}

fun Chromecast.isProgramAlreadyCasted(videoInfo: VideoInfo) : Boolean {
    val videoId = videoInfo.id
    val sessionVideoId = session.getVideoId()
    val isCasting = session.isChromecastCasting

    // Returns false when nothing is casting or when the session has no video id.
    return  isCasting && sessionVideoId != null && sessionVideoId == videoId
}
