/*
 * Wraps the cast context's current session for the sender. Each accessor reads the session anew
 * from the session manager, so values follow whichever session is current and fall back to empty,
 * zero or null when there is none. It also builds the connection, cast-state and receiver-message
 * streams, and the message handler is fed the connection stream. The video id and the continuous
 * playlist are read from the current media's custom data under the META_DATA_KEY object.
 */
package com.brarelix.android.chromecast

import android.annotation.SuppressLint
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlaylist
import com.brarelix.android.chromecast.event.CastHandler
import com.brarelix.android.chromecast.event.CastSessionHandler
import com.brarelix.android.chromecast.event.CastState
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.brarelix.android.chromecast.messageBus.ReceiverMessageHandler
import com.brarelix.android.core.extensions.EMPTY
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.gson.Gson
import io.reactivex.Flowable

class ChromecastSession(private val castContext: CastContext) {

    private val sessionHandler: CastSessionHandler = CastSessionHandler(
            castContext,
            this
    )

    private val castSessionEvent: CastHandler =
            CastHandler(castContext)

    val connectionEvent: Flowable<ConnectionState> = sessionHandler.getConnectionEvent()

    /**
     * This must stay below connectionEvent, which it takes as input; initializers run in order, so
     * moving it above would pass null.
     */
    private val receiverMessageHandler: ReceiverMessageHandler =
            ReceiverMessageHandler(connectionEvent)

    val castEvent: Flowable<CastState> = castSessionEvent.getCastEvent()

    // Reads always come from the cast context's current session; the stored value is not used.
    internal var session: CastSession? = null
        get() = castContext.sessionManager.currentCastSession


    internal val remoteMediaClient: RemoteMediaClient?
        get() = session?.remoteMediaClient

    val deviceName: String
        get() = session?.castDevice?.friendlyName ?: String.EMPTY

    /**
     * Returns DEFAULT_VOLUME when no session is current.
     */
    fun getVolume() = session?.volume ?: DEFAULT_VOLUME


    fun setVolume(value: Double) {
        // Does nothing when no session is current.
        session?.volume = value
    }

    /**
     * Returns null if the session, client, media info or custom data is missing. getJSONObject
     * throws JSONException when custom data lacks the META_DATA_KEY object, while a missing
     * CURRENT_VIDEO_ID field gives an empty string.
     */
    fun getVideoId() = session?.remoteMediaClient?.mediaInfo?.customData?.getJSONObject(META_DATA_KEY)
            ?.optString(
                    CURRENT_VIDEO_ID, String.EMPTY
            )


    /**
     * True only when a current session is connected and has a cast device.
     */
    fun sessionActivated() =
            session?.isConnected == true && session?.castDevice != null


    @SuppressLint("CheckResult")
    fun sendMessage(namespace: String, message: String) {


        session?.sendMessage(
                namespace,
                message
        )
    }

    @get:SuppressLint("CheckResult")
    val receiverMessageEvent: Flowable<ReceiverMessageState>
        get() = receiverMessageHandler.messageEvent

    /**
     * False when there is no current session or media client.
     */
    val isChromecastCasting: Boolean get() = remoteMediaClient?.isChromecastCasting() == true

    /**
     * Without a session or metadata, a JSON object with an empty playlist is passed to Gson, which
     * yields an empty playlist.
     */
    val receiverPlaylist: ContinuousPlaylist get() = Gson()
            .fromJson(
                    session?.remoteMediaClient?.mediaInfo?.customData?.getJSONObject(
                            META_DATA_KEY
                    )?.toString() ?: """{"playlist":[]}""",
                    ContinuousPlaylist::class.java
            )

}

/**
 * True when the client is playing, buffering, paused or loading its next item.
 */
internal fun RemoteMediaClient.isChromecastCasting() =
        isPlaying || isBuffering || isPaused || isLoadingNextItem

/**
 * CURRENT_VIDEO_ID names the id field inside the object stored under META_DATA_KEY in the media
 * custom data.
 */
private const val CURRENT_VIDEO_ID = "video_id"
private const val META_DATA_KEY = "aetn"
/**
 * Volume reported by getVolume when no session is current.
 */
private const val DEFAULT_VOLUME = 0.0
