/*
 * Declares the pulse HTTP API for Retrofit. Each path starts with a placeholder token rather than
 * a real address, and PulseEndpointSelector maps these same tokens to configured endpoint strings.
 * Batch calls read or sync progress for many videos, while the single-video calls read, post or
 * delete progress for one id.
 */
package com.brarelix.android.pulse.repository

import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.data.pulse.VideoProgress
import io.reactivex.Flowable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitPulseRepository {

    @GET(VIDEO_PROGRESSES_ENDPOINT)
    fun getVideosProgresses(@Query("ids[]") ids: List<String>): Single<Pulses>

    /**
     * Same path as the ids-only variant, with limit and skip added for paging; for example, count
     * 20 and skip 40 ask for the third page of twenty.
     */
    @GET(VIDEO_PROGRESSES_ENDPOINT)
    fun getVideosProgresses(
        @Query("limit") count: Int,
        @Query("skip") skip: Int,
        @Query("ids[]") ids: List<String>
    ): Single<Pulses>

    /**
     * Constant concatenation gives the path "{video_progresses}/recent".
     */
    @GET("$VIDEO_PROGRESSES_ENDPOINT/recent")
    fun getRecentProgresses(@Query("limit") count: Int, @Query("filter") filter: Boolean): Single<Pulses>

    /**
     * The whole list is sent as the request body to the sync endpoint.
     */
    @POST(VIDEO_PROGRESSES_SYNC_ENDPOINT)
    fun updateVideosProgresses(@Body videoProgress: List<VideoProgress>): Single<Pulses>

    /**
     * Retrofit fills {video_id} from the argument; the leading token stays for endpoint mapping.
     */
    @GET("$VIDEO_PROGRESS_ENDPOINT/{video_id}")
    fun getVideoProgress(@Path("video_id") videoId: String): Single<Pulse>

    @POST("$VIDEO_PROGRESS_ENDPOINT/{video_id}")
    fun updateVideoProgress(
        @Path("video_id") videoId: String,
        @Body videoProgress: SingleVideoProgress
    ): Flowable<Pulse>

    @DELETE("$VIDEO_PROGRESS_ENDPOINT/{video_id}")
    fun deleteVideoProgress(@Path("video_id") videoId: String): Single<Pulse>

    /**
     * Used as the path constants in the annotations above, so they must stay compile-time
     * constants.
     */
    companion object PULSE_ENDPOINTS {
        const val VIDEO_PROGRESS_ENDPOINT = "{video_progress}"
        const val VIDEO_PROGRESSES_ENDPOINT = "{video_progresses}"
        const val VIDEO_PROGRESSES_SYNC_ENDPOINT = "{video_progresses_sync}"
        // Holds each of the three placeholder tokens, in the order they are declared.
        val ENDPOINTS = listOf(VIDEO_PROGRESS_ENDPOINT, VIDEO_PROGRESSES_ENDPOINT, VIDEO_PROGRESSES_SYNC_ENDPOINT)
    }
}
