/*
 * Lists plan types carried by ChooseAPlan; Gson writes them as their annotated labels.
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class PlanType {

    @SerializedName("Annual")
    ANNUAL,

    @SerializedName("Monthly")
    MONTHLY,

    @SerializedName("Unknown")
    UNKNOWN
}
