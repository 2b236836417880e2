/*
 * Gson fills the single field from the JSON key "featured-parallax-lcr-16x9".
 */
package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

data class Files(@SerializedName("featured-parallax-lcr-16x9") val featuredParalax16x9: FeaturedParalax)
