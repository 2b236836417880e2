/*
 * Deep-link result that carries only an exposition, used to open its collection details from home.
 * It parcels the exposition and rebuilds itself from it.
 */
package com.brarelix.svod.historyvault.activity

import android.os.Parcel
import android.os.Parcelable
import com.brarelix.android.core.data.feeds.playlist.Exposition

data class CollectionDetailsHomeDeepLink(
        val exposition: Exposition
) : DeepLinkResult() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(exposition, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDetailsHomeDeepLink> = object : Parcelable.Creator<CollectionDetailsHomeDeepLink> {
            // Reading back throws if the parcel held null where the exposition was written.
            override fun createFromParcel(source: Parcel): CollectionDetailsHomeDeepLink = CollectionDetailsHomeDeepLink(
                    source.readParcelable<Exposition>(CollectionDetailsHomeDeepLink::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<CollectionDetailsHomeDeepLink?> = arrayOfNulls(size)
        }
    }
}
