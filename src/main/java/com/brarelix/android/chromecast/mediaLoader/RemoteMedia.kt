/*
 * Builds the Cast SDK MediaInfo for one program. It combines a CastMediaInfo, made from the
 * program, the current brand name, the playback position and the device id, with the
 * continuous-play list, then adds the signature provider and the subscriber state when converting.
 */
package com.brarelix.android.chromecast.mediaLoader

import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylistItem
import com.brarelix.android.chromecast.model.CastMediaInfo
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.storage.provider.BrandNameProvider
import com.brarelix.android.core.storage.provider.SignatureProvider
import com.brarelix.android.core.storage.provider.SubscriberStateProvider
import com.google.android.gms.cast.MediaInfo

class RemoteMedia(
        private val deviceId: String,
        private val brandNameProvider: BrandNameProvider,
        private val signatureProvider: SignatureProvider,
        private val continuousPlaying: ChromecastContinuousPlaying,
        private val subscriberStateProvider: SubscriberStateProvider
) {

    /**
     * The brand name and the subscriber state are read from their providers on every call, so each
     * load reflects their values at that moment.
     */
    fun getMediaInfo(
            program: VideoInfo,
            videoProgress: Long,
            videoList: List<VideoInfo>
    ): MediaInfo {
        val castMediaInfo = getCastMediaInfo(program, videoProgress)
        val continuousPlayingList = getContinuousPlayingList(videoList, program)

        return castMediaInfo.getMediaInfo(
                signatureProvider,
                subscriberStateProvider.subscriberState,
                continuousPlayingList
        )
    }

    private fun getCastMediaInfo(
            program: VideoInfo,
            videoProgress: Long
    ): CastMediaInfo {
        val brandName = brandNameProvider.brandName

        // The videoProgress value passed to getMediaInfo is carried into CastMediaInfo unchanged.
        return CastMediaInfo(program, brandName, videoProgress, deviceId)
    }

    /**
     * The shared continuousPlaying instance is handed the whole list and the current program
     * first, and only then asked for the playlist. Keep this order when changing the method,
     * because each call to getMediaInfo repeats it on the same instance.
     */
    private fun getContinuousPlayingList(
            videoList: List<VideoInfo>,
            program: VideoInfo
    ): List<ContinuousPlaylistItem> {
        continuousPlaying.attachVideoList(videoList, program)

        return continuousPlaying.getContinuousPlaylist()
    }
}
