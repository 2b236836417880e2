/*
 * Inflates the video details layout into itself and fills the title, metadata and description text
 * views from a VideoInfo. The metadata line comes from getVideoMetaData, so it has the duration
 * with seconds, the air year, the rating and an optional CC. Call showVideoInfo again to replace
 * all three texts at once.
 */
package com.brarelix.svod.historyvault.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.video.utils.getVideoMetaData
import java.text.SimpleDateFormat
import java.util.Locale

class VideoDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_details, this)
    }

    fun showVideoInfo(videoInfo: VideoInfo) {
        findViewById<TextView>(R.id.videoTitle).text = videoInfo.title
        findViewById<TextView>(R.id.videoMetadata).text = metadata(videoInfo)
        findViewById<TextView>(R.id.videoDescription).text = videoInfo.description
    }

    private fun metadata(videoInfo: VideoInfo): String {
        return getVideoMetaData(videoInfo)
    }

    private fun formatDisplayDate(date: Number): String {
        // SimpleDateFormat formats a Number as epoch milliseconds, and this pattern gives text
        // such as "March 05, 2006" in an English locale.
        val sdf = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        return sdf.format(date)
    }
}
