/*
 * Receiver message types, each paired with the string key that identifies it.
 */
package com.brarelix.android.chromecast.event

enum class ReceiverMessageState(val key: String) {
    PLAYING_ENDED("media-playback-ended"),
    PLAYING_STARTED("media-playback-started"),
    LOADING_CONTENT_FAILED("media-load-fail"),
    CONTINUOUS_PLAYING_STARTED("media-upnext-started");
}
