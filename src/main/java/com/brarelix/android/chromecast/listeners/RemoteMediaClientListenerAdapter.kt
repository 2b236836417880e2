package com.brarelix.android.chromecast.listeners

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * A [RemoteMediaClient.Listener] whose callbacks do nothing, so a subclass overrides only the ones
 * it needs.
 */
open class RemoteMediaClientListenerAdapter : RemoteMediaClient.Listener {
    override fun onStatusUpdated() {}
    override fun onMetadataUpdated() {}
    override fun onQueueStatusUpdated() {}
    override fun onPreloadStatusUpdated() {}
    override fun onSendingRemoteMediaRequest() {}
    override fun onAdBreakStatusUpdated() {}
}
