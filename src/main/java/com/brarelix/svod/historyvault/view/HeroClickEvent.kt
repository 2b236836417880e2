/*
 * Sealed set of two hero click kinds, both carrying a VideoInfo.
 */
package com.brarelix.svod.historyvault.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

sealed class HeroClickEvent {
    class Videos(val video: VideoInfo): HeroClickEvent()
    class Expositions(val video: VideoInfo): HeroClickEvent()
}
