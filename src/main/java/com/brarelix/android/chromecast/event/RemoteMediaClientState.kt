/*
 * Each callback gets its own subclass, and these are plain classes, so match them with `is`, not
 * equality.
 */
package com.brarelix.android.chromecast.event

sealed class RemoteMediaClientState {
    class PreloadStatusUpdated : RemoteMediaClientState()
    class SendingRemoteMediaRequest : RemoteMediaClientState()
    class MetadataUpdated : RemoteMediaClientState()
    class QueueStatusUpdated : RemoteMediaClientState()
    class AdBreakStatusUpdated : RemoteMediaClientState()
    class StatusUpdated : RemoteMediaClientState()
}
