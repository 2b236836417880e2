package com.brarelix.android.core.data.recommendation

import com.google.gson.annotations.SerializedName

/**
 * A video of the most popular list, known by its ppl id.
 */
data class MostPopularMovie(
    @SerializedName("ppl_id")
    val pplId: String
)
