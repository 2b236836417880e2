/*
 * Wraps PulseRepository calls so that each subscribes on the io scheduler and delivers results on
 * the injected main-thread scheduler. The polling method emits on a fixed timer and sends the
 * current progress to the repository on each tick. The other methods are one-shot reads or writes
 * with the same threading.
 */
package com.brarelix.android.pulse.service

import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.repository.PulseRepository
import com.brarelix.android.pulse.utils.PULSE_REQUEST_INTERVAL
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PulseService @Inject constructor(private val pulseRepository: PulseRepository,
                                       private val mainThreadScheduler: Scheduler) {

    fun startUpdatingVideoProgress(videoId: String,
                                   getProgress: () -> SingleVideoProgress): Flowable<Pulse> {
        // The first tick comes one full interval after subscription, not at once. The timer runs
        // on Flowable.interval's default computation scheduler, so getProgress is called there
        // rather than on the main thread. It is re-invoked on every tick, so each request carries
        // fresh progress. flatMap lets a slow request overlap the next tick. The stream never
        // completes on its own, so callers must dispose it.
        return Flowable.interval(PULSE_REQUEST_INTERVAL, TimeUnit.SECONDS)
                .flatMap { pulseRepository.updateVideoProgress(videoId, getProgress.invoke()) }
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
    }

    fun getRecentProgresses(limit: Int): Single<Pulses> {
        return pulseRepository.getRecentProgresses(limit)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
    }

    /**
     * A single immediate update, unlike the timed stream above.
     */
    fun updateVideoProgress(videoId: String, videoProgress: SingleVideoProgress): Flowable<Pulse> {
        return pulseRepository
                .updateVideoProgress(videoId, videoProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
    }

    fun getVideoProgress(videoId: String): Single<Pulse> {
        return pulseRepository
                .getVideoProgress(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
    }

    fun getVideosProgresses(ids: List<String>): Single<Pulses> {
        return pulseRepository
                .getVideosProgresses(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
    }
}
