/*
 * Callback fired once the overlay's fade-out finishes, before the overlay is removed.
 */
package com.brarelix.android.chromecast.view.overlay

interface OnOverlayDismissedListener {
    fun onOverlayDismissed()
}
