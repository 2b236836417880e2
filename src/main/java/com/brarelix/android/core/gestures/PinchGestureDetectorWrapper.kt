/*
 * Adapts scale gesture events to PinchGestureListener, reporting a direction on every scale step
 * rather than once per gesture.
 */
package com.brarelix.android.core.gestures

import android.view.ScaleGestureDetector
import com.brarelix.android.core.log.Log

internal class PinchGestureDetectorWrapper(
    private val listener: PinchGestureListener
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    private val TAG = "PINCH_GESTURE_DETECTOR"

    /**
     * Returning true lets the detector go on to deliver onScale events for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        Log.d(TAG, "scaleFactor: $scaleFactor")

        // A factor of exactly 1 reports nothing. For example, 1.05 calls onPinchOut and 0.95 calls
        // onPinchIn, once for each onScale call.
        if (scaleFactor > 1F) {
            listener.onPinchOut()
        } else if (scaleFactor < 1F) {
            listener.onPinchIn()
        }

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        //do nothing
    }
}
