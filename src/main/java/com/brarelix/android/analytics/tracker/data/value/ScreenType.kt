/*
 * Lists source screens for analytics events; Gson writes each one as its annotated label.
 */
package com.brarelix.android.analytics.tracker.data.value

import com.google.gson.annotations.SerializedName

enum class ScreenType {
    @SerializedName("Home")
    HOME,

    @SerializedName("Asset Detail")
    ASSET_DETAIL,

    @SerializedName("Collection")
    COLLECTION,

    @SerializedName("Settings")
    SETTINGS,

    @SerializedName("Sign In")
    SIGN_IN,

    /**
     * PRE_STORE and STORE share the "Store" label, so serialized events cannot tell them apart.
     */
    @SerializedName("Store")
    PRE_STORE,

    @SerializedName("Store")
    STORE,

    /**
     * CREATE_PROFILE, TELL_US and START_WATCHING all serialize as "Registration", so these three
     * screens merge in the output.
     */
    @SerializedName("Registration")
    CREATE_PROFILE,

    @SerializedName("Registration")
    TELL_US,

    @SerializedName("Registration")
    START_WATCHING,

    @SerializedName("Roadblock")
    ROADBLOCK,

    @SerializedName("Search")
    SEARCH,

    @SerializedName("")
    EMPTY
}
