/*
 * Builds IterableEvent instances that all carry a fixed brand name. The free trial, paying and
 * expired events have fixed statuses. The sign-in and video events take the current status from
 * the UserStatesDelegate at the moment they are built. The resume flag of the public
 * createVideoPlayEvent picks the video event type, whose fields come from VideoInfo, with the
 * fast-follow and long-form flags turned into their enum labels.
 */
package com.brarelix.android.analytics.model

import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.feeds.playlist.VideoInfo

class IterableEventFactory(
    private val brandName: String,
    private val userStatesDelegate: UserStatesDelegate
) {

    fun createFreeTrialEvent(): IterableEvent = FreeTrialIterableEvent(brandName)

    fun createPayingSubscriberEventEvent(): IterableEvent = PayingSubscriberIterableEvent(brandName)

    fun createExpiredSubscriptionEvent(): IterableEvent = ExpiredIterableEvent(brandName)

    /**
     * The subscription status is captured when the event is built, not when it is later sent.
     */
    fun createSignInEvent(): IterableEvent = SignInIterableEvent(brandName, userStatesDelegate.currentSubscriptionStatus)

    /**
     * Public entry point; its false branch calls the private two-argument overload with the same
     * name. For example, isResumed = true yields a VideoResumeIterableEvent, and false yields a
     * VideoPlayIterableEvent, both filled with the same fields.
     */
    fun createVideoPlayEvent(videoInfo: VideoInfo, timeWatched: Long, isResumed: Boolean) =
        if (isResumed) createVideoResumeEvent(videoInfo, timeWatched)
        else createVideoPlayEvent(videoInfo, timeWatched)


    /**
     * videoTitle and videoCategory both take the video title; season and episode numbers are sent
     * as strings via toString().
     */
    private fun createVideoPlayEvent(videoInfo: VideoInfo, timeWatched: Long): IterableEvent =
        VideoPlayIterableEvent(
            brandName = brandName,
            videoTitle = videoInfo.title,
            videoCategory = videoInfo.title,
            videoAction = getVideoAction(videoInfo),
            videoType = getVideoType(videoInfo),
            videoSeason = videoInfo.tvSeasonNumber.toString(),
            videoEpisodeNumber = videoInfo.tvSeasonEpisodeNumber.toString(),
            timeWatched = timeWatched,
            subscriptionStatus = userStatesDelegate.currentSubscriptionStatus
        )


    /**
     * Uses exactly the same field mapping as the play event and differs only in the event type, so
     * a change to one mapping must be copied to the other.
     */
    private fun createVideoResumeEvent(videoInfo: VideoInfo, timeWatched: Long): IterableEvent =
        VideoResumeIterableEvent(
            brandName = brandName,
            videoTitle = videoInfo.title,
            videoCategory = videoInfo.title,
            videoAction = getVideoAction(videoInfo),
            videoType = getVideoType(videoInfo),
            videoSeason = videoInfo.tvSeasonNumber.toString(),
            videoEpisodeNumber = videoInfo.tvSeasonEpisodeNumber.toString(),
            timeWatched = timeWatched,
            subscriptionStatus = userStatesDelegate.currentSubscriptionStatus
        )

    /**
     * isFastFollow true gives FASTFOLLOW; any other value gives ARCHIVED.
     */
    private fun getVideoAction(videoInfo: VideoInfo): FastfollowStatus =
        if (videoInfo.isFastFollow) FastfollowStatus.FASTFOLLOW
        else FastfollowStatus.ARCHIVED

    /**
     * isLongForm true gives LONGFORM; any other value gives SHORTFORM.
     */
    private fun getVideoType(videoInfo: VideoInfo) =
        if (videoInfo.isLongForm) LongFormStatus.LONGFORM
        else LongFormStatus.SHORTFORM
}
