/*
 * Models acquisition analytics payloads as a sealed hierarchy whose properties Gson writes under
 * their SerializedName keys, with enum fields written as their own annotated labels.
 */
package com.brarelix.android.analytics.tracker.data.key

import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.PlanType
import com.brarelix.android.analytics.tracker.data.value.PushResponse
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.google.gson.annotations.SerializedName

sealed class Acquisition {

    class TrialCTA(
        @SerializedName("Source Screen Value") val screenValue: String,
        @SerializedName("Source Screen Type") val screenType: ScreenType,
        @SerializedName("Button Placement") val buttonPlacement: ButtonPlacement
    ) : Acquisition()

    class ChooseAPlan(
        @SerializedName("Plan Type") val planType: PlanType
    ) : Acquisition()

    /**
     * These three events declare no fields, so Gson writes them as empty objects and only the
     * subclass identifies the event.
     */
    class TrialStart : Acquisition()
    class CreateAccount : Acquisition()
    class UpdateProfile : Acquisition()

    class PushEnable(
        @SerializedName("Push Response") val pushResponse: PushResponse
    ) : Acquisition()
}
