/*
 * Common contract through which CustomTextInputLayout reaches either delegate's inner input
 * layout.
 */
package com.brarelix.android.registration.ui.input.delegate

import com.brarelix.android.registration.ui.input.HintColorTextInputLayout

interface LayoutDelegate {

    val textInputLayout: HintColorTextInputLayout
}
