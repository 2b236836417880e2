/*
 * Serializable wrapper whose single id field Gson reads from the JSON key "$id".
 */
package com.brarelix.android.core.data.feeds.playlist

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Id(@SerializedName("\$id") val id: String) : Serializable
