/*
 * Describes the app's configuration in the shape of a JSON document that Gson fills in: scalar
 * settings, nested typed sections, a map of Message entries keyed by string, and string arrays for
 * store and roadblock.
 */
package com.brarelix.android.core.data.config

import com.brarelix.android.core.models.Message
import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("env")
    val env: String,
    @SerializedName("privacyPolicyURL")
    val privacyPolicyUrl: String,
    @SerializedName("privacyPolicyJson")
    val privacyPolicyJson: String,
    @SerializedName("termsAndConditionsURL")
    val termsAndConditionsUrl: String,
    @SerializedName("termsAndConditionsJson")
    val termsAndConditionsJson: String,
    @SerializedName("accessibilityURL")
    val accessibilityURL: String,
    @SerializedName("faqURL")
    val faqUrl: String,
    @SerializedName("logLevel")
    val logLevel: String,
    @SerializedName("eNetworkPass")
    val eNetworkPass: String,
    @SerializedName("brandName")
    val brandName: String,
    @SerializedName("videoURLParameter")
    val videoUrlParameter: String,
    @SerializedName("pageQueryParameter")
    val pageQueryParameter: Int,
    @SerializedName("videosOrderBy")
    val videosOrderBy: String,
    @SerializedName("requiredToNotify")
    val requiredToNotify: Boolean,
    @SerializedName("api")
    val api: API,
    @SerializedName("vendor")
    val vendor: Vendor,
    @SerializedName("services")
    val services: Services,
    @SerializedName("endPoints")
    val endpoints: EndPoints,
    @SerializedName("messages")
    val messages: HashMap<String, Message>,
    @SerializedName("store")
    val store: Array<String>,
    @SerializedName("roadblock")
    val roadblock: Array<String>,
    @SerializedName("googlePlay")
    val googlePlay: GooglePlay,
    @SerializedName("homeScreenID")
    val homeScreenId: Int,
    @SerializedName("heroScreenID")
    val heroScreenID: Int,
    @SerializedName("backupHeroVideoId")
    val backupHeroVideoId: String?,
    @SerializedName("googleCastID")
    val applicationId: String,
    @SerializedName("defaultBoxArtImage")
    val defaultBoxArtImage: String,
    @SerializedName("recentlyAddedPlaylistURLParams")
    val playlistParams: PlaylistParams,
    @SerializedName("adobeTarget")
    val adobeTarget: AdobeTarget,
    @SerializedName("allMoviesPlaylistURLParams")
    val allMoviesPlaylistParams: PlaylistParams,
    @SerializedName("signing")
    val signingConfig: SigningConfig
)
