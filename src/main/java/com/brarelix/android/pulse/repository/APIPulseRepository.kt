/*
 * Implements PulseRepository by passing each call straight to a Retrofit interface obtained from
 * the provider injected under the "pulse" name, returning its reactive types as they come. The
 * service is created once, in the constructor, and shared by every call. The only changes made on
 * the way through are selecting an overload and fixing a query flag.
 */
package com.brarelix.android.pulse.repository

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.repository.PulseRepository
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class APIPulseRepository @Inject constructor(@Named("pulse") serviceProvider: HttpServiceProvider): PulseRepository {
    /**
     * Built during construction, so the provider must already be able to supply this interface
     * when the repository is injected.
     */
    private val pulseRepository: RetrofitPulseRepository =
            serviceProvider.getService(RetrofitPulseRepository::class.java)

    override fun getVideosProgresses(ids: List<String>): Single<Pulses> {
        // The named argument picks the overload that takes only ids, so no limit or skip query
        // parameters are sent.
        return pulseRepository.getVideosProgresses(ids = ids)
    }

    override fun getVideosProgresses(count: Int, skip: Int, ids: List<String>): Single<Pulses> {
        return pulseRepository.getVideosProgresses(count, skip, ids)
    }

    override fun getRecentProgresses(limit: Int): Single<Pulses> {
        // The filter flag is always sent as true; callers cannot change it through this method.
        return pulseRepository.getRecentProgresses(limit, true)
    }

    override fun updateVideosProgresses(videosProgresses: List<VideoProgress>): Single<Pulses> {
        return pulseRepository.updateVideosProgresses(videosProgresses)
    }

    override fun getVideoProgress(videoId: String): Single<Pulse> {
        return pulseRepository.getVideoProgress(videoId)
    }

    /**
     * Unlike the other calls here, this one returns a Flowable, matching the interface's
     * declaration.
     */
    override fun updateVideoProgress(videoId: String, videoProgress: SingleVideoProgress): Flowable<Pulse> {
        return pulseRepository.updateVideoProgress(videoId, videoProgress)
    }

    override fun deleteVideoProgress(videoId: String): Single<Pulse> {
        return pulseRepository.deleteVideoProgress(videoId)
    }
}
