/*
 * A ScaleGestureDetector whose scale events are turned into pinch-in and pinch-out callbacks by
 * PinchGestureDetectorWrapper.
 */
package com.brarelix.android.core.gestures

import android.content.Context
import android.view.ScaleGestureDetector

class PinchGestureDetector(context: Context, listener: PinchGestureListener) :
    ScaleGestureDetector(context, PinchGestureDetectorWrapper(listener))
