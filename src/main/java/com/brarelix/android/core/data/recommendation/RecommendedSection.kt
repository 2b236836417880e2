package com.brarelix.android.core.data.recommendation

import com.google.gson.annotations.SerializedName

/**
 * Response of a recommendation call: the recommended items of type [T] in result.list.
 */
data class RecommendedSection<T>(
    @SerializedName("result")
    val result: Result<T>
) {
    data class Result<T>(
        @SerializedName("list")
        val list: List<T>
    )
}
