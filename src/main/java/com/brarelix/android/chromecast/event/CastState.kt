/*
 * One event class for each Cast listener callback.
 */
package com.brarelix.android.chromecast.event

import com.google.android.gms.cast.ApplicationMetadata

sealed class CastState {
    /**
     * The constructor arguments have no val, so they are not kept as properties and subscribers
     * can tell events apart only by class.
     */
    class ActiveInputStateChanged(activeInputState: Int) : CastState()
    class ApplicationDisconnected(reason: Int) : CastState()
    class VolumeChanged : CastState()
    class ApplicationStatusChanged : CastState()
    class ApplicationMetadataChanged(applicationMetadata: ApplicationMetadata?) : CastState()
    class StandbyStateChanged(standbyState: Int) : CastState()
}
