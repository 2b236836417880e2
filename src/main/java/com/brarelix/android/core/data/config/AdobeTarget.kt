/*
 * Holds configuration strings and one string list that Gson reads from a JSON object, each
 * property bound to the key named in its annotation.
 */
package com.brarelix.android.core.data.config

import com.google.gson.annotations.SerializedName

/**
 * JSON keys must match the annotation values exactly as spelled. genreRecommendationRows is the
 * only field read from a JSON array of strings, and every other field is read as a single string.
 */
data class AdobeTarget(
    @SerializedName("assetDetailParam") val assetDetailParam: String,
    @SerializedName("assetDetailAssetParam") val assetDetailAssetParam: String,
    @SerializedName("mostPopularParam") val mostPopularParam: String,
    @SerializedName("mostPopularTitle") val mostPopularTitle: String,
    @SerializedName("genresParam") val genresParam: String,
    @SerializedName("genresCategoryParam") val genresCategoryParam: String,
    @SerializedName("youMayAlsoLikeTitle") val youMayAlsoLikeTitle: String,
    @SerializedName("dramaTitle") val dramaTitle: String,
    @SerializedName("romanceTitle") val romanceTitle: String,
    @SerializedName("suspenceTitle") val suspenceTitle: String,
    @SerializedName("teenTitle") val teenTitle: String,
    @SerializedName("trueStoryTitle") val trueStoryTitle: String,
    @SerializedName("genreRecommendationRows") val genreRecommendationRows: List<String>,
    @SerializedName("viewActionPath") val viewActionPath: String,
    @SerializedName("viewActionPlayTimeParam") val viewActionPlayTimeParam: String,
)
