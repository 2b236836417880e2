/*
 * Lists push responses carried by PushEnable; Gson writes them as annotated labels such as "Remind
 * Me Later".
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class PushResponse {

    @SerializedName("Yes")
    YES,

    @SerializedName("Remind Me Later")
    REMIND_ME_LATER,

    @SerializedName("No Thanks")
    NO_THANKS
}
