/*
 * Lists where a tracked button sits; Gson writes each constant as its SerializedName label, so
 * ASSET_DETAIL becomes "Asset Detail" and HOME becomes "Home".
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class ButtonPlacement {
    @SerializedName("Home")
    HOME,

    @SerializedName("Asset Detail")
    ASSET_DETAIL,

    @SerializedName("Collection")
    COLLECTION,

    @SerializedName("Settings")
    SETTINGS,

    @SerializedName("Store")
    STORE,

    @SerializedName("Roadblock")
    ROADBLOCK,

    @SerializedName("Registration")
    REGISTRATION,

    @SerializedName("Login")
    LOGIN,

    @SerializedName("")
    EMPTY
}
