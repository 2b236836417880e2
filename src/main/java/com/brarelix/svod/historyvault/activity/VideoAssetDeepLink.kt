/*
 * Carries a video deep link and its program across a Parcel. writeToParcel writes the asset first
 * and then the program, and CREATOR reads them back in that same order, so the two must stay in
 * step.
 */
package com.brarelix.svod.historyvault.activity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.deeplink.VideoDeepLink
import kotlinx.parcelize.parcelableCreator

/**
 * Deep link result holding a video asset and the program it belongs to.
 */
data class VideoAssetDeepLink(val asset: VideoDeepLink, val program: VideoInfo) : DeepLinkResult() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asset.writeToParcel(parcel, flags)
        parcel.writeParcelable(program, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAssetDeepLink> = object : Parcelable.Creator<VideoAssetDeepLink> {
            // Reads the asset through its parcelize creator, then the program with this class's
            // class loader; a null program throws at the non-null assertion.
            override fun createFromParcel(parcel: Parcel): VideoAssetDeepLink {
                return VideoAssetDeepLink(
                    parcelableCreator<VideoDeepLink>().createFromParcel(parcel),
                    parcel.readParcelable(VideoAssetDeepLink::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<VideoAssetDeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
