/*
 * Builds the Cast MediaInfo for one video. The title, description and optional image go into the
 * metadata, and the playback details travel as JSON custom data. getMediaInfo calls getVideoJson,
 * which calls getCastMediaInfo to gather these details into a CastVideoInfo. That object is
 * wrapped in an autoplaying CastVideoRequest, serialized with Gson and parsed back as a
 * JSONObject.
 */
package com.brarelix.android.chromecast.model

import android.net.Uri

import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylistItem
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.storage.provider.SignatureProvider
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson

import org.json.JSONObject

private const val EMPTY_MEDIA_CONTENT = "EMPTY_CONTENT_ID"
private const val CONTENT_TYPE = "application/x-mpegURL"

class CastMediaInfo(val videoInfo: VideoInfo,
                    private val product: String,
                    private val videoProgress: Long,
                    private val deviceId: String
) {

    internal fun getMediaInfo(signatureProvider: SignatureProvider,
                              subscriberState: String,
                              playlist: List<ContinuousPlaylistItem>): MediaInfo {

        val json = getVideoJson(signatureProvider, subscriberState, playlist)

        val mediaMetaData = MediaMetadata()
        mediaMetaData.putString(MediaMetadata.KEY_TITLE, videoInfo.title)
        mediaMetaData.putString(MediaMetadata.KEY_SUBTITLE, videoInfo.description)
        // An image is added only when videoRatio holds a non-null URL string.
        videoInfo.images.sizes.videoRatio?.run {
            mediaMetaData.addImage(WebImage(Uri.parse(this)))
        }

        // Every MediaInfo shares this constant content id, so the receiver can tell videos apart
        // only through the custom data.
        return MediaInfo.Builder(EMPTY_MEDIA_CONTENT)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(CONTENT_TYPE)
            .setCustomData(json)
            .setMetadata(mediaMetaData)
            .build()
    }

    private fun getVideoJson(signatureProvider: SignatureProvider,
                             subscriberState: String,
                             videoList: List<ContinuousPlaylistItem>): JSONObject {
        val castMediaInfo = getCastMediaInfo(signatureProvider, videoList, subscriberState)
        val videoRequest = CastVideoRequest(castMediaInfo, autoplay = true)
        // Converting through a Gson string makes CastVideoInfo fields appear under their
        // SerializedName keys in the JSONObject that setCustomData accepts.
        return JSONObject(Gson().toJson(videoRequest))
    }

    private fun getCastMediaInfo(signatureProvider: SignatureProvider,
                                 videoList: List<ContinuousPlaylistItem>,
                                 subscriberState: String): CastVideoInfo {

        // This local shadows the constructor property; for example, a deviceId of abc becomes
        // uuid=abc;.
        val deviceId = "uuid=$deviceId;"
        val signature = signatureProvider.completeSignature
        val seriesTitle = videoInfo.seriesTitle ?: String.EMPTY
        // A fully watched video starts over from the beginning
        val videoProgress = if (videoProgress == videoInfo.duration) 0L else videoProgress

        // Arguments are positional, so the formatted device id fills xRdid, the adjusted progress
        // fills startTime and the series title fills featurePosition. For example, progress 120
        // with duration 120 is sent as 0.
        return CastVideoInfo(videoInfo.id,
                signature,
                deviceId,
                product,
                videoProgress,
                videoList,
                seriesTitle,
                subscriberState
        )
    }
}
