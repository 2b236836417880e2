/*
 * Receives the pinch direction reported by the detector wrapper.
 */
package com.brarelix.android.core.gestures

interface PinchGestureListener {

    fun onPinchIn()

    fun onPinchOut()
}
