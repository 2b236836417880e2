/*
 * Sends playback analytics to two trackers: when pulse updates start it reports a start or a view,
 * on stop a completion, and on each pulse it detects the move into the next chapter. A chapter is
 * a fixed span of PULSE_PERIOD_MILLISECONDS * 15 of playback, numbered from 1. Every event is
 * preceded by updateAnalyticsParameters, which rebuilds the shared parameter maps for the given
 * chapter. oldChapterNumber and lastPosition carry the previous pulse's chapter and position
 * between trackPulseChange calls, and trackOnResume and trackOnPause set and remove the
 * screen-level global parameters.
 */
package com.brarelix.svod.historyvault.video.tracking

import android.app.Activity

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.AnalyticsHelper
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.mediaplayer.AETNVideoPlayer
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.R

import java.util.concurrent.TimeUnit

class VideoPlayerTracker {

    /**
     * Rebuilt by updateAnalyticsParameters before every event that sends them.
     */
    private lateinit var mLocParams: HashMap<String, String>
    private lateinit var mTeaParams: HashMap<String, String>
    /**
     * Chapter and millisecond position seen at the previous pulse; a new tracker starts from
     * chapter 1 at position 0.
     */
    private var oldChapterNumber = 1
    private var lastPosition = 0
    private val startFromBeginning: Long = 0
    private var mCallerPlayListName: String? = null

    fun trackStartPulseService(videoPlayer: AETNVideoPlayer, videoInfo: VideoInfo) {

        // Only a position of exactly 0 ms counts as a start from the beginning; it reports an
        // episode start and a Localytics video play for chapter 1.
        if (videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS) == startFromBeginning) {

            updateAnalyticsParameters(videoInfo, 1)
            TeaTracker.trackEvent("episode start", UTag(TeaTracker.getGlobalData(), mTeaParams))
            LocalyticsTracker.tagEvent("Video Play", UTag(LocalyticsTracker.getGlobalData(), mLocParams))

        } else {

            // Resuming mid-video reports a view of the chapter that holds the current position.
            val progressMillis: Double = videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS).toDouble()
            val chapterLengthMillis: Double = (Const.PULSE_PERIOD_MILLISECONDS * 15).toDouble()
            // With P = PULSE_PERIOD_MILLISECONDS * 15, a progress of 2.5P gives chapter 3.
            val videoChapter = (progressMillis / chapterLengthMillis + 1.0).toInt()

            updateAnalyticsParameters(videoInfo, videoChapter)
            TeaTracker.trackEvent("video view", UTag(TeaTracker.getGlobalData(), mTeaParams))
        }
    }

    fun trackStopPulseService(videoPlayer: AETNVideoPlayer, videoInfo: VideoInfo) {

        // A completion is sent only when the position has reached or passed the duration; stopping
        // earlier sends nothing.
        if (videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS) >= videoPlayer.getCurrentDuration(TimeUnit.MILLISECONDS)) {

            val progressMillis: Double = videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS).toDouble()
            val chapterLengthMillis: Double = (Const.PULSE_PERIOD_MILLISECONDS * 15).toDouble()
            val videoChapter = (progressMillis / chapterLengthMillis + 1.0).toInt()

            updateAnalyticsParameters(videoInfo, videoChapter)
            TeaTracker.trackEvent("episode complete", UTag(TeaTracker.getGlobalData(), mTeaParams))
        }
    }

    fun trackPulseChange(videoPlayer: AETNVideoPlayer, videoInfo: VideoInfo) {

        val progressMillis: Double = videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS).toDouble()
        val chapterLengthMillis: Double = (Const.PULSE_PERIOD_MILLISECONDS * 15).toDouble()
        val videoChapter = (progressMillis / chapterLengthMillis + 1.0).toInt()

        // Events fire only when the chapter grew by exactly one since the last pulse and the
        // position moved forward by 1 to 2000 ms, so seeks and stalls send nothing. With chapter
        // length P, going from lastPosition P - 500 to P + 1000 is a 1500 ms move, so chapter 1
        // completes and chapter 2 is viewed.
        if (videoChapter - oldChapterNumber == 1) {

            val seek = videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS).toInt() - lastPosition

            if (seek in 1..2000) {
                updateAnalyticsParameters(videoInfo, oldChapterNumber)
                TeaTracker.trackEvent("video complete", UTag(TeaTracker.getGlobalData(), mTeaParams))
                updateAnalyticsParameters(videoInfo, videoChapter)
                TeaTracker.trackEvent("video view", UTag(TeaTracker.getGlobalData(), mTeaParams))
            }

        }

        // Updated on every pulse, even when nothing was sent, so the next pulse compares against
        // this one.
        oldChapterNumber = videoChapter
        lastPosition = videoPlayer.getCurrentProgress(TimeUnit.MILLISECONDS).toInt()
    }

    fun trackOnResume(activity: Activity, videoInfo: VideoInfo) {
        // is_featured defaults to 1 and, when a playlist name is known, stays 1 only if that name
        // equals the featured fragment's string, otherwise 0.
        mCallerPlayListName = TeaTracker.getGlobalParameter("playlist_name")
        TeaTracker.setGlobalParameter("playlist_name", mCallerPlayListName)
        TeaTracker.setGlobalParameter("screen_level_one", "Video Player")
        TeaTracker.setGlobalParameter("screen_level_two", videoInfo.title)
        TeaTracker.setGlobalParameter("playlist_name", mCallerPlayListName)
        TeaTracker.setGlobalParameter("is_featured", "1")
        mCallerPlayListName?.let {
            TeaTracker.setGlobalParameter("is_featured",
                    if (it == activity.getString(R.string.fragment_featured)) "1" else "0")
        }
        TeaTracker.onResume(activity)
    }

    fun trackOnPause() {
        // Removes the screen-level parameters added on resume; playlist_name stays set.
        TeaTracker.removeGlobalParameter("screen_level_one")
        TeaTracker.removeGlobalParameter("screen_level_two")
        TeaTracker.removeGlobalParameter("is_featured")
    }

    private fun updateAnalyticsParameters(videoInfo: VideoInfo, chapterNumber: Int) {

        // The first pplId is sent, or 0 when the list is empty.
        val video = TeaTracker.getVideo(
                chapterNumber,
                videoInfo.tvSeasonEpisodeNumber.toInt(),
                videoInfo.title,
                videoInfo.duration.toInt(),
                videoInfo.analyticsVideoCategory,
                videoInfo.seriesId,
                videoInfo.originalAirDate.toString(),
                videoInfo.videoType,
                videoInfo.analyticsVideoCategory,
                videoInfo.analyticsMediaTitle,
                if (videoInfo.pplId.isNotEmpty()) videoInfo.pplId[0] else "0",
                videoInfo.isLongForm)

        mTeaParams = video

        // The Localytics map takes only the title and the long-form flag from the video; the other
        // arguments are fixed.
        mLocParams = AnalyticsHelper.getVideo(
                videoInfo.title,
                "category",
                videoInfo.isLongForm,
                true,
                "episode",
                "fastFollow")

    }
}
