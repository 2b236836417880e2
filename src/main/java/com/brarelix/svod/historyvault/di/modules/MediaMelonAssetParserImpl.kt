/*
 * Builds the metadata JSON for a video for MediaMelon QoS reporting, adding each field only when
 * it has a value. The putNotEmpty overloads skip null values, and also blank strings and empty
 * lists. Absent fields are therefore left out of the object rather than written as empty.
 */
package com.brarelix.svod.historyvault.di.modules

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.mediaplayer.qos.MediaMelonAssetParser
import org.json.JSONObject

class MediaMelonAssetParserImpl : MediaMelonAssetParser {

    override fun createMetaDataObject(videoInfo: VideoInfo): JSONObject {
        val metaJsonObject = JSONObject()

        metaJsonObject.putNotEmpty("seriesTitle", videoInfo.seriesTitle)
        metaJsonObject.putNotEmpty("assetName", videoInfo.title)
        metaJsonObject.putNotEmpty("contentType", videoInfo.videoType)
        metaJsonObject.putNotEmpty("assetId", videoInfo.id)

        // Season and episode numbers are skipped for special content
        if(!videoInfo.videoType.contains("Special")) {
            // The check is a case-sensitive substring match, so a type such as "Special Episode"
            // skips these two fields, but "special" does not.
            metaJsonObject.putNotEmpty("season", videoInfo.tvSeasonNumber)
            metaJsonObject.putNotEmpty("episodeNumber", videoInfo.tvSeasonEpisodeNumber)
        }

        return metaJsonObject
    }

    private fun JSONObject.putNotEmpty(key: String, value: Boolean?) {
        value?.let { put(key, value) }
    }

    private fun JSONObject.putNotEmpty(key: String, value: String?) {
        if (!value.isNullOrBlank()) {
            put(key, value)
        }
    }

    private fun JSONObject.putNotEmpty(key: String, value: Number?) {
        value?.let { put(key, value) }
    }

    private fun JSONObject.putNotEmpty(key: String, value: List<String>?) {
        if (!value.isNullOrEmpty()) {
            put(key, value)
        }
    }
}
