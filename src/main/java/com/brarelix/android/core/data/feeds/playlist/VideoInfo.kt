/*
 * Holds one video record that Gson fills from JSON keys and that can cross Android component
 * boundaries through either Java serialization or a Parcel. The Parcel path is a mirror pair:
 * writeToParcel emits every property in constructor order and the Parcel constructor reads them
 * back in exactly that order, so the two lists must change together. Strings and string lists use
 * their own Parcel calls, booleans become ints, and the Number, Images and Lists values go through
 * Java serialization. The framework rebuilds instances through CREATOR.
 */
package com.brarelix.android.core.data.feeds.playlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson ignores Kotlin nullability, so a non-null property can still hold null when its JSON key is
 * missing. seriesTitle has no SerializedName, so Gson matches it by the field name itself. Only
 * title, publicUrl and seriesTitle can be reassigned after parsing.
 */
data class VideoInfo(
    @SerializedName("id") val id: String,
    @SerializedName("siteUrl") val siteUrl: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("title") var title: String,
    @SerializedName("description") val description: String,
    @SerializedName("added") val added: Number,
    @SerializedName("updated") val updated: Number,
    @SerializedName("ingested") val ingested: Number,
    @SerializedName("availableDate") val availableDate: Number,
    @SerializedName("expirationDate") val expirationDate: Number,
    @SerializedName("rating") val rating: String,
    @SerializedName("subRatings") val subRatings: List<String>,
    @SerializedName("ppl_id") val pplId: List<String>,
    @SerializedName("analyticsMediaTitle") val analyticsMediaTitle: String,
    @SerializedName("analyticsVideoCategory") val analyticsVideoCategory: String,
    @SerializedName("seriesId") val seriesId: String,
    @SerializedName("programId") val programId: String,
    @SerializedName("isAudioOnly") val isAudioOnly: Boolean,
    @SerializedName("isAdSupported") val isAdSupported: Boolean,
    @SerializedName("isBehindWall") val isBehindWall: Boolean,
    @SerializedName("isClosedCaption") val isClosedCaption: Boolean,
    @SerializedName("isEmbeddable") val isEmbeddable: Boolean,
    @SerializedName("isFastFollow") val isFastFollow: Boolean,
    @SerializedName("isHD") val isHD: Boolean,
    @SerializedName("isLongForm") val isLongForm: Boolean,
    @SerializedName("mrssLengthType") val mrssLengthType: String,
    @SerializedName("network") val network: String,
    @SerializedName("originalAirDate") val originalAirDate: Number,
    @SerializedName("tvNtvMix") val tvNtvMix: String,
    @SerializedName("videoType") val videoType: String,
    @SerializedName("omnitureTag") val omnitureTag: String,
    @SerializedName("publicUrl") var publicUrl: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("images") val images: Images,
    @SerializedName("categories") val categories: List<String>,
    @SerializedName("genres") val genres: List<String>,
    @SerializedName("supplierName") val supplierName: String,
    @SerializedName("canonical") val canonical: String,
    @SerializedName("programTitle") val programTitle: String,
    @SerializedName("tvSeasonNumber") val tvSeasonNumber: Int,
    @SerializedName("tvSeasonEpisodeNumber") val tvSeasonEpisodeNumber: Float,
    @SerializedName("seriesName") val seriesName: String,
    var seriesTitle: String?,
    @SerializedName("longDescription") val longDescription: String?,
    @SerializedName("flashline") val flashline: String?,
    @SerializedName("lists") val lists: Lists?
) : Serializable, Parcelable {
    val primaryList: Int
        get() {
            // The !! throws NullPointerException whenever lists is null, which its nullable type
            // allows, for example when the JSON had no "lists" key.
            return lists!!.primaryList
        }
    // Each argument consumes the next value from the parcel, so position matters. Every
    // readString()!! throws if null was written for that slot. Only the last four values
    // (seriesTitle, longDescription, flashline, lists) are read without that check.
    constructor(parcel: Parcel) : this(
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readSerializable() as Number,
        parcel.readSerializable() as Number,
        parcel.readSerializable() as Number,
        parcel.readSerializable() as Number,
        parcel.readSerializable() as Number,
        parcel.readString() !!,
        parcel.createStringArrayList() as List<String>,
        parcel.createStringArrayList() as List<String>,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readSerializable() as Number,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readLong(),
        parcel.readSerializable() as Images,
        parcel.createStringArrayList() as List<String>,
        parcel.createStringArrayList() as List<String>,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readString() !!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString() !!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Lists?
    )
    // The write order here must match the constructor's read order. For example, the eight flags
    // from isAudioOnly to isLongForm are written as 1 or 0 and read back with != 0, so 1 becomes
    // true and 0 becomes false.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(siteUrl)
        parcel.writeString(slug)
        parcel.writeString(title)
        parcel.writeString(description)
        // Kotlin's Number is not statically Serializable, so the cast is needed. readSerializable
        // restores the same runtime class, which the constructor then casts back to Number.
        parcel.writeSerializable(added as Serializable)
        parcel.writeSerializable(updated as Serializable)
        parcel.writeSerializable(ingested as Serializable)
        parcel.writeSerializable(availableDate as Serializable)
        parcel.writeSerializable(expirationDate as Serializable)
        parcel.writeString(rating)
        parcel.writeStringList(subRatings)
        parcel.writeStringList(pplId)
        parcel.writeString(analyticsMediaTitle)
        parcel.writeString(analyticsVideoCategory)
        parcel.writeString(seriesId)
        parcel.writeString(programId)
        parcel.writeInt(if (isAudioOnly) 1 else 0)
        parcel.writeInt(if (isAdSupported) 1 else 0)
        parcel.writeInt(if (isBehindWall) 1 else 0)
        parcel.writeInt(if (isClosedCaption) 1 else 0)
        parcel.writeInt(if (isEmbeddable) 1 else 0)
        parcel.writeInt(if (isFastFollow) 1 else 0)
        parcel.writeInt(if (isHD) 1 else 0)
        parcel.writeInt(if (isLongForm) 1 else 0)
        parcel.writeString(mrssLengthType)
        parcel.writeString(network)
        parcel.writeSerializable(originalAirDate as Serializable)
        parcel.writeString(tvNtvMix)
        parcel.writeString(videoType)
        parcel.writeString(omnitureTag)
        parcel.writeString(publicUrl)
        parcel.writeLong(duration)
        // Images must be Serializable for this call to compile. A null value here would break the
        // non-null cast when the object is read back.
        parcel.writeSerializable(images)
        parcel.writeStringList(categories)
        parcel.writeStringList(genres)
        parcel.writeString(supplierName)
        parcel.writeString(canonical)
        parcel.writeString(programTitle)
        // The episode number is a Float and the season number is an Int, so the read side must use
        // readInt and readFloat in this same order.
        parcel.writeInt(tvSeasonNumber)
        parcel.writeFloat(tvSeasonEpisodeNumber)
        parcel.writeString(seriesName)
        parcel.writeString(seriesTitle)
        parcel.writeString(longDescription)
        parcel.writeString(flashline)
        // A null lists is written as a null marker and read back as null, which matches the Lists?
        // cast in the constructor.
        parcel.writeSerializable(lists)
    }
    // Zero declares that the flattened content carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
    // unparceling this type.
    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            return VideoInfo(parcel)
        }
        /**
         * Returns an array of the requested size filled with nulls, which the framework then
         * fills.
         */
        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
