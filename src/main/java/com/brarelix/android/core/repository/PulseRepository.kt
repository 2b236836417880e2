/*
 * Reads, deletes and writes progress records (Pulse) for one video or for several videos in a
 * batch returned as Pulses.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.data.pulse.VideoProgress
import io.reactivex.Flowable
import io.reactivex.Single

interface PulseRepository {

    fun getRecentProgresses(limit: Int): Single<Pulses>

    fun getVideosProgresses(ids: List<String>): Single<Pulses>

    fun getVideosProgresses(count: Int, skip: Int, ids: List<String>): Single<Pulses>

    fun getVideoProgress(videoId: String): Single<Pulse>

    fun deleteVideoProgress(videoId: String): Single<Pulse>

    /**
     * Unlike the other calls here, this returns a Flowable rather than a Single, so one update may
     * emit more than one Pulse.
     */
    fun updateVideoProgress(videoId: String, videoProgress: SingleVideoProgress): Flowable<Pulse>

    fun updateVideosProgresses(videosProgresses: List<VideoProgress>): Single<Pulses>

}
