/*
 * Gson maps the JSON keys "url" and "extension" onto these two string fields.
 */
package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

data class FeaturedParalax(@SerializedName("url") val url: String,
                                @SerializedName("extension") val extension: String
)
