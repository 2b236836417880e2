/*
 * Builds a ContinuousPlayingFragment with its video and cast device name stored as Serializable
 * arguments. The JvmName lets Java callers reach the factory as
 * ContinuousPlayingFragmentKt.newInstance.
 */
@file:JvmName("ContinuousPlayingFragmentKt")

package com.brarelix.android.chromecast.continuousPlaying

import android.os.Bundle
import com.brarelix.android.core.data.feeds.playlist.VideoInfo

/**
 * These keys must match the literal strings that ContinuousPlayingFragment.onCreate reads.
 */
private const val VIDEO_INFO_KEY = "VideoInfoKey"
private const val CAST_DEVICE_KEY = "castDeviceKey"

/**
 * Use this factory method to create a new instance of
 * this fragment.
 */
fun newInstance(video: VideoInfo, castDevice: String): ContinuousPlayingFragment {
    val fragment = ContinuousPlayingFragment()
    val args = Bundle()
    args.putSerializable(VIDEO_INFO_KEY, video)
    args.putSerializable(CAST_DEVICE_KEY, castDevice)
    fragment.arguments = args
    return fragment
}
