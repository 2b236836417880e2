/*
 * Models account events as a sealed hierarchy of analytics payloads; Gson writes each property
 * under the key in its SerializedName annotation, not under the Kotlin name.
 */
package com.brarelix.android.analytics.tracker.data.key

import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.google.gson.annotations.SerializedName

sealed class AccountAndBilling {

    /**
     * SignIn, PassiveSignIn and SignOut carry the same three fields under the same keys, so only
     * the subclass type tells these events apart.
     */
    class SignIn(
        @SerializedName("Button Placement") val buttonPlacement: ButtonPlacement,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType
    ) : AccountAndBilling()

    class PassiveSignIn(
        @SerializedName("Button Placement") val buttonPlacement: ButtonPlacement,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType
    ) : AccountAndBilling()

    class SignOut(
        @SerializedName("Button Placement") val buttonPlacement: ButtonPlacement,
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType
    ) : AccountAndBilling()
}
