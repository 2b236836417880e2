/*
 * Reports ExoPlayer playback to the MediaMelon smart streaming SDK, whose static
 * MMSmartStreamingExo2 state is shared by every instance in the process. The constructor registers
 * with the SDK only if no registration exists yet, then sets player info, turns off manifest
 * fetching and hands over the application context. For each playback, initializeSession attaches
 * the prepared player along with parser-built metadata and custom fields. onPlay then reports the
 * user start, and onRelease reports the end only if onPlay came first.
 */
package com.brarelix.android.mediaplayer.qos

import android.content.Context
import com.brarelix.android.core.data.config.MediaMelonConfig
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Log
import com.mediamelon.smartstreaming.MMQBRMode
import com.mediamelon.smartstreaming.MMSmartStreamingExo2
import com.mediamelon.smartstreaming.MMSmartStreamingInitializationStatus
import com.mediamelon.smartstreaming.MMSmartStreamingObserver

/**
 * Wrapper for the MediaMelon SDK
 */
class MediaMelonWrapper(
    context: Context,
    gigyaId: String,
    mediaMelonConfig: MediaMelonConfig,
    private val mediaMelonAssetParser: MediaMelonAssetParser
) : MMSmartStreamingObserver {

    private val TAG = "MEDIA-MELON"

    private val PLAYERNAME = "svodandroid-exoplayer"

    private val CUSTOMERID = mediaMelonConfig.customerId

    private val SUBSCRIBERID = gigyaId

    private val DOMAINNAME = mediaMelonConfig.domainName

    private val SUBSCRIBERTYPE = null
    private val SUBSCRIBERTAG = null

    /**
     * Set by onPlay and cleared by onRelease, so the end state is reported at most once per play:
     * a second onRelease, or one without a prior onPlay, sends nothing.
     */
    private var isPlaying = false


    /**
     * Registration is skipped once the SDK reports it done, so a wrapper created later in the same
     * process only logs here; its customer, subscriber and domain values are not sent again, and
     * the SDK keeps the first wrapper's context.
     */
    init {
        // Disable the internal logger
        com.mediamelon.smartstreaming.MMSmartStreamingExo2.enableLogTrace(false)

        // get the version of the sdk
        val version: String? = com.mediamelon.smartstreaming.MMSmartStreamingExo2.getVersion()
        Log.d(TAG, "version: $version")

        Log.d(TAG, "domainName: $DOMAINNAME")
        Log.d(TAG, "customerId: $CUSTOMERID")

        // Verify whether MMSmartStreamingExo2 registration status to avoid duplicate init
        if (!com.mediamelon.smartstreaming.MMSmartStreamingExo2.getRegistrationStatus()) {
            Log.d(TAG, "MediaMelon registered.")

            // Register with the user's id as subscriber id
            MMSmartStreamingExo2.registerMMSmartStreaming(
                PLAYERNAME,
                CUSTOMERID,
                SUBSCRIBERID,
                DOMAINNAME,
                SUBSCRIBERTYPE,
                SUBSCRIBERTAG
            )

            // set the player information
            MMSmartStreamingExo2.reportPlayerInfo(
                "MediaMelon",
                "ExoPlayer/2.11.7",
                "1.0"
            )

            // Setting the manifest fetch
            MMSmartStreamingExo2.disableManifestsFetch(true)

            // Set the app context
            MMSmartStreamingExo2.getInstance()
                .setContext(context.applicationContext)
        }
    }

    /**
     * Builds a new session after the provided [player] preparation.
     */
    fun initializeSession(
        player: SimpleExoPlayer,
        contentUrl: String,
        mediaMelonVideoInfo: MediaMelonVideoInfo
    ) {
        Log.d(TAG, "MediaMelon session initialized: $contentUrl")

        val metaData = mediaMelonAssetParser.createMetaDataObject(mediaMelonVideoInfo.videoInfo)
        Log.d(TAG, "metadata: $metaData")

        // QBR mode is disabled, and passing this as the observer routes the SDK's completion
        // callback to sessionInitializationCompleted.
        MMSmartStreamingExo2.getInstance().initializeSession(
            player,
            MMQBRMode.QBRModeDisabled,
            contentUrl,
            null,
            metaData,
            this
        )

        // Only the first pplId element is reported; an empty collection sends no pplId field at
        // all.
        mediaMelonVideoInfo.videoInfo.pplId.firstOrNull()?.let {
            MMSmartStreamingExo2.getInstance()
                .reportCustomMetadata("pplId", it)
        }

        // Sent on every session as the toString form of isBehindWall, unlike pplId, which may be
        // left out.
        MMSmartStreamingExo2.getInstance()
            .reportCustomMetadata("isBehindWall", mediaMelonVideoInfo.videoInfo.isBehindWall.toString())
    }

    fun onPlay() {
        Log.d(TAG, "Video played.")
        MMSmartStreamingExo2.getInstance()
            .reportUserInitiatedPlayback()
        isPlaying = true
    }

    fun onRelease() {
        if (isPlaying) {
            Log.d(TAG, "Video released.")
            MMSmartStreamingExo2.getInstance()
                .reportPlayerState(false, 4)
        }
        isPlaying = false
    }

    override fun sessionInitializationCompleted(
        initCmdId: Int?,
        status: MMSmartStreamingInitializationStatus?,
        description: String?
    ) {
        // Logs only; a failed status neither stops later reporting nor changes isPlaying.
        Log.d(TAG, "Init Cmd Id ${initCmdId}completed with the status $status$description")
    }
}
