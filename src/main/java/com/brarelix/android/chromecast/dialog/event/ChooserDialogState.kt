/*
 * Two singleton states marking whether the chooser dialog is shown or hidden.
 */
package com.brarelix.android.chromecast.dialog.event

sealed class ChooserDialogState {
    object Shown : ChooserDialogState()
    object Hidden : ChooserDialogState()
}
