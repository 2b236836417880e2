/*
 * Turns URI strings into ExoPlayer media sources paired with their original string. buildContent
 * parses the URI, picks a content type from a "switch" query parameter or from the path, and
 * dispatches to one factory method per type; buildContentList applies it to each string. Every
 * factory method gets its data sources from buildDataSourceFactory. One shared bandwidth meter is
 * attached only where segments or HLS data are downloaded, so manifest fetches and progressive
 * files do not feed its estimate.
 */
package com.brarelix.android.mediaplayer.source

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util

/**
 * Exoplayer MediaSource builder.
 */
class MediaSourceBuilder(
    val context: Context
) : SourceBuilder {

    private val emptyQueryParameter = ""
    private val switchQueryParameter = "switch"
    private val hlsType = "hls"

    /**
     * Shared by all sources built here, so bandwidth estimates carry over between contents created
     * by the same builder.
     */
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    override fun buildContent(uriString: String): Content {
        val uri = Uri.parse(uriString)

        // The original uriString, not the parsed Uri, is what the Content keeps.
        return Content(
            when (val type = getMediaSourceType(uri)) {
                C.TYPE_DASH -> createDashContent(uri)
                C.TYPE_HLS -> createHlsMediaSource(uri)
                C.TYPE_OTHER -> createProgressiveMediaSource(uri)
                C.TYPE_SS -> createSsMediaSource(uri)
                else -> {
                    // Any other content type value throws IllegalStateException out of
                    // buildContent.
                    throw IllegalStateException("Unsupported type: $type")
                }
            }, uriString
        )
    }

    private fun createProgressiveMediaSource(uri: Uri): ProgressiveMediaSource {
        val dataSourceFactory: DataSource.Factory = buildDataSourceFactory(false)
        val extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            dataSourceFactory,
            extractorsFactory
        )
        return mediaSourceFactory.createMediaSource(uri)
    }

    private fun createSsMediaSource(uri: Uri): SsMediaSource {
        val dataSourceFactory: DataSource.Factory = buildDataSourceFactory(false)
        // Chunk downloads use the metered factory, while the manifest factory above is unmetered.
        val ssChunkSourceFactory: SsChunkSource.Factory = DefaultSsChunkSource.Factory(
            buildDataSourceFactory(
                true
            )
        )
        val mediaSourceFactory =
            SsMediaSource.Factory(ssChunkSourceFactory, dataSourceFactory)
        return mediaSourceFactory.createMediaSource(uri)
    }

    private fun createDashContent(uri: Uri): DashMediaSource {
        val dataSourceFactory: DataSource.Factory = buildDataSourceFactory(false)
        // As with Smooth Streaming, segments are metered and the manifest is not.
        val dashChunkSourceFactory: DashChunkSource.Factory = DefaultDashChunkSource.Factory(
            buildDataSourceFactory(
                true
            )
        )
        val mediaSourceFactory =
            DashMediaSource.Factory(dashChunkSourceFactory, dataSourceFactory)
        return mediaSourceFactory.createMediaSource(uri)
    }

    private fun createHlsMediaSource(uri: Uri): HlsMediaSource {
        // HLS uses one metered factory for playlists and segments alike.
        val dataSourceFactory: DataSource.Factory = buildDataSourceFactory(true)
        val mediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
        return mediaSourceFactory.createMediaSource(uri)
    }

    override fun buildContentList(uriStrings: Collection<String>): Collection<Content> {
        // Input order is kept; the first URI of an unsupported type throws, and no list is
        // returned.
        return uriStrings.map { buildContent(it) }.toList()
    }

    @C.ContentType
    private fun getMediaSourceType(uri: Uri): Int {
        // A "switch" query value containing "hls" forces HLS whatever the path says:
        // ".../movie.mpd?switch=hls" gives TYPE_HLS, although the extension alone would give
        // TYPE_DASH. Otherwise Util.inferContentType decides from the path, for example .m3u8 to
        // HLS and .ism to SS. Unknown extensions go to TYPE_OTHER, which is built as a progressive
        // source.
        return if ((uri.getQueryParameter(switchQueryParameter) ?: emptyQueryParameter).contains(hlsType)) {
            C.TYPE_HLS
        } else {
            Util.inferContentType(uri)
        }
    }

    /**
     * Returns a new DataSource factory.
     * @param useBandwidthMeter Whether to set [bandwidthMeter] as a listener to the new
     * DataSource factory.
     * @return A new DataSource factory.
     */
    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        // Shadows the field: with false, null goes to both factories, so no transfer on this path
        // reaches the meter.
        val bandwidthMeter = if (useBandwidthMeter) bandwidthMeter else null
        // DefaultDataSourceFactory serves local schemes such as file and asset itself and hands
        // http and https to the HTTP factory, which gets the same listener.
        return DefaultDataSourceFactory(
            context, bandwidthMeter,
            buildHttpDataSourceFactory(bandwidthMeter)
        )
    }

    /**
     * Returns a new HttpDataSource factory.
     * @param bandwidthMeter Transfer listener of the new factory, or null for none.
     * @return A new HttpDataSource factory.
     */
    private fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        // The two defaults are the connect and read timeouts. True allows redirects between HTTP and
        // HTTPS.
        return DefaultHttpDataSourceFactory(
            Util.getUserAgent(context, "ExoPlayerDemo"),
            bandwidthMeter,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            true
        )
    }
}
