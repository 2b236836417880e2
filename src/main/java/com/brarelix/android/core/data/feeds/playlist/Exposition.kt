/*
 * Parcelable wrapper pairing a VideoInfo with a mutable primaryListSize that defaults to zero.
 */
package com.brarelix.android.core.data.feeds.playlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Exposition  (val videoInfo: VideoInfo, var primaryListSize: Int = 0) : Parcelable
