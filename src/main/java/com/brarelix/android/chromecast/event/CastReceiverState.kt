/*
 * Singleton states the receiver-availability stream can emit, from no devices through connected.
 */
package com.brarelix.android.chromecast.event

sealed class CastReceiverState {
    object NoDevices : CastReceiverState()
    object NotConnected : CastReceiverState()
    object Connecting : CastReceiverState()
    object Connected : CastReceiverState()
}
