/*
 * Holds playlist query settings; the JSON key orderby fills the property order.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

data class PlaylistParams(
    @SerializedName("orderby") val order: String,
    @SerializedName("sort") val sort: String,
    @SerializedName("perpage") val perpage: String
)
