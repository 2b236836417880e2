/*
 * Models the two item kinds a details list can hold: a play entry with the full video list, the
 * chosen video and its saved progress, and a per-video card with optional pulse data.
 */
package com.brarelix.svod.historyvault.adapters.data

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse

sealed class EditorialDetailsCardItem {
    class EditorialDetailsPlayButton(
        val videos: List<VideoInfo>,
        val videoInfo: VideoInfo,
        val progress: Long,
        val playlistTitle: String,
        val playlistId: String
    ) : EditorialDetailsCardItem()

    class EditorialDetailsCard(
        val videoInfo: VideoInfo,
        val playlistTitle: String,
        val playlistId: String,
        val pulse: Pulse?
    ) : EditorialDetailsCardItem()
}
