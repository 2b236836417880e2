/*
 * Lists account states; Gson writes each one as its annotated title-case label instead of the
 * constant name.
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class AccountStatus {
    @SerializedName("Trial")
    TRIAL,

    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Lapsed")
    LAPSED,

    @SerializedName("Cancelled")
    CANCELLED,

    @SerializedName("Unknown")
    UNKNOWN
}
