/*
 * Holds one screen snapshot, made of a screen type, a free-form info string and a button
 * placement, which ScreenStateQueue stores.
 */
package com.brarelix.android.analytics.tracker.state

import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType

data class ScreenState(
    val screen: ScreenType,
    val additionalInfo: String,
    val buttonPlacement: ButtonPlacement
)
