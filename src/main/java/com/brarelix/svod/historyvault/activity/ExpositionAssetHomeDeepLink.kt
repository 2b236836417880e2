/*
 * Deep-link result that carries an exposition, the program to show and the ExpositionDeepLink
 * options, used to open a video asset screen from home. writeToParcel and CREATOR must handle the
 * three values in the same order: exposition, then program, then the inline ExpositionDeepLink
 * fields.
 */
package com.brarelix.svod.historyvault.activity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.deeplink.ExpositionDeepLink
import kotlinx.parcelize.parcelableCreator

data class ExpositionAssetHomeDeepLink(
        val exposition: Exposition,
        val program: VideoInfo,
        val expositionDeepLink: ExpositionDeepLink
) : DeepLinkResult() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(exposition, flags)
        parcel.writeParcelable(program, flags)
        // Fields are written inline with no class header, so they are read back through
        // ExpositionDeepLink's creator directly, not readParcelable.
        expositionDeepLink.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpositionAssetHomeDeepLink> = object : Parcelable.Creator<ExpositionAssetHomeDeepLink> {
            // Reads follow the write order. parcelableCreator returns the Parcelize-generated
            // creator, which consumes exactly the fields ExpositionDeepLink wrote. A null
            // exposition or program throws.
            override fun createFromParcel(source: Parcel): ExpositionAssetHomeDeepLink = ExpositionAssetHomeDeepLink(
                    source.readParcelable<Exposition>(ExpositionAssetHomeDeepLink::class.java.classLoader)!!,
                    source.readParcelable<VideoInfo>(ExpositionAssetHomeDeepLink::class.java.classLoader)!!,
                    parcelableCreator<ExpositionDeepLink>().createFromParcel(source)
            )

            override fun newArray(size: Int): Array<ExpositionAssetHomeDeepLink?> = arrayOfNulls(size)
        }
    }

}
