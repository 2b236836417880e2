package com.brarelix.android.core.data.recommendation

import com.google.gson.annotations.SerializedName

/**
 * A video recommended next to another one, known by its ppl id.
 */
data class YouMayAlsoLikeMovie(
    @SerializedName("ppl_id")
    val pplId: String
)
