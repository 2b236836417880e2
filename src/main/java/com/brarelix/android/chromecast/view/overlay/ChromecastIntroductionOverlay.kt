/*
 * Contract for an introduction overlay tied to a menu button, with show, remove and dismiss
 * notification.
 */
package com.brarelix.android.chromecast.view.overlay

import android.view.MenuItem

interface ChromecastIntroductionOverlay {
    fun setOnOverlayDismissListener(listener: OnOverlayDismissedListener)
    fun remove()
    fun show()
    fun setMenuButton(menuButton: MenuItem): ChromecastIntroductionOverlay
}
