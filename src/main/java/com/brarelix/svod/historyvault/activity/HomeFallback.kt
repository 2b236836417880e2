/*
 * Deep-link result that means no target, so the home screen stays as it is.
 */
package com.brarelix.svod.historyvault.activity

import android.os.Parcel
import android.os.Parcelable

object HomeFallback : DeepLinkResult() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<HomeFallback> = object : Parcelable.Creator<HomeFallback> {
        // Reads the placeholder int and returns the same singleton, so HomeActivity's match on
        // HomeFallback still holds after unparceling.
        override fun createFromParcel(source: Parcel): HomeFallback = HomeFallback.apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<HomeFallback?> = arrayOfNulls(size)
    }
}
