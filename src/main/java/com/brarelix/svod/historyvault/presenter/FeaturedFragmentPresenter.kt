/*
 * Loads the content of a featured home screen and pushes each result to the attached view, which
 * may be absent, so every view call is null-safe. The hero comes from the first video of the first
 * non-empty home playlist; if there is none, a configured backup video is used, and if that is
 * missing or fails the hero is hidden. Playlists load in a chain: editorial sections, then
 * recently added, then most popular, each started only when the previous stream completes. Every
 * subscription is collected in one shared container, and playback progress for a chosen video is
 * handed off through the pulse provider.
 */
package com.brarelix.svod.historyvault.presenter

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.data.value.TargetScreenType
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.feeds.playlist.VideoPlaylistResult
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.data.recommendation.RecommendationPlaylist
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.storage.provider.PulseProvider
import com.brarelix.android.provider.FeaturedDataProvider
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository
import com.brarelix.svod.historyvault.api.repository.VideosDataRepository
import com.brarelix.svod.historyvault.view.FeaturedView
import com.brarelix.svod.historyvault.view.HeroClickEvent
import com.brarelix.svod.historyvault.view.HeroViewEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Results of the hero and editorial streams are delivered on mainThreadScheduler; the other
 * streams are subscribed without an explicit scheduler.
 */
class FeaturedFragmentPresenter @Inject constructor(
    private val featuredDataProvider: FeaturedDataProvider,
    private val pulseService: PulseService,
    private val pulseProvider: PulseProvider,
    private val videosDataRepository: VideosDataRepository,
    private val recommendationRepository: RecommendationRepository,
    private val tracker: Tracker,
    private val mainThreadScheduler: Scheduler
) : BasePresenter<FeaturedView>() {

    /**
     * Holds every subscription started by this presenter so they can be disposed together.
     */
    private val disposables = CompositeDisposable()

    fun getHeroVideo() {
        // Empty playlists are filtered out first, so the hero lookup finds a video whenever any
        // playlist has one; for example [[], [a, b]] becomes [[a, b]] and the hero is a.
        disposables.add(
            videosDataRepository.getHomeScreenVideos()
                .map { (it.filter { playlist -> playlist.list.isNotEmpty() }) }
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
                .subscribe(
                    { onHomeScreenVideosReceived(it) },
                    { onHomeScreenVideosError(it) })
        )
    }

    private fun onHomeScreenVideosReceived(playlists: List<VideoPlaylistResult>) {
        // No hero was found, which can only mean every playlist was empty.
        if (!showVideoInfo(playlists)) {
            fetchHeroVideoBackup()
        }
    }

    private fun showVideoInfo(playlists: List<VideoPlaylistResult>): Boolean {
        // The same zero index selects both the first playlist and its first video.
        val heroVideo = playlists.getOrNull(FIRST_VIDEO_IN_FIRST_PLAYLIST)
            ?.list?.getOrNull(FIRST_VIDEO_IN_FIRST_PLAYLIST)

        return if (heroVideo != null) {
            // The video's own type decides the hero image and the click event.
            view?.showHeroData(createHeroViewEntity(heroVideo.info, heroVideo.type))
            true
        } else {
            false
        }
    }

    private fun onHomeScreenVideosError(it: Throwable) {
        // A failed home request takes the same backup path as an empty result.
        fetchHeroVideoBackup()
        it.printStackTrace()
    }

    private fun fetchHeroVideoBackup() {
        // The backup id comes from the global user config; null means there is no backup and the
        // hero is hidden.
        val backupHeroVideoId = UserStates.getConfig().backupHeroVideoId
        if (backupHeroVideoId == null) {
            view?.hideHeroData()
        } else {
            callHeroVideoBackup(backupHeroVideoId)
        }
    }

    private fun callHeroVideoBackup(heroId: String) {
        // A backup video is always treated as an exposition, so it shows featuredHDImage and
        // raises an Expositions click.
        val disposable = videosDataRepository.findExpositionInfoById(heroId)
            .subscribeOn(Schedulers.io())
            .observeOn(mainThreadScheduler)
            .subscribe(
                { video ->
                    view?.showHeroData(createHeroViewEntity(video, TYPE_EXPOSITIONS))
                }, {
                    // If the backup request fails, the hero is hidden instead of staying empty.
                    view?.hideHeroData()
                }
            )

        disposables.add(disposable)
    }

    /**
     * Most popular loads only after this stream completes; an error here means it never loads.
     */
    private fun getRecentlyAddedPlaylist() {
        disposables.add(
            featuredDataProvider.getRecentlyAddedPlaylist()
                .doOnComplete { getMostPopularPlayList() }
                .subscribe(
                    { view?.showRecentlyAddedPlaylist(it) },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Fetches up to 20 recent progresses, drops those whose results report hasBeenWatched, then
     * fetches video info for the remaining ids. fromIterable followed by toList keeps the order,
     * so the ids line up with the pulses.
     */
    fun getContinueWatchingPlaylist() {
        disposables.add(
            pulseService.getRecentProgresses(CONTINUE_WATCHING_LIST_REQUEST_LIMIT)
                .flatMap { wrapPulseResultsWithPulse(it) }
                .map { it.filter { pulse -> pulse.results.hasBeenWatched().not() } }
                .flatMap { pulses ->
                    Observable.fromIterable(pulses)
                        .map { it.results.videoId }
                        .toList()
                        .flatMap { recommendationRepository.getContinueWatchingVideoInfo(it) }
                        .map { Pair(pulses, it) }
                }
                .subscribe(
                    {
                        // first is the filtered pulse list and second is what the repository
                        // returned for their ids.
                        view?.showContinueWatching(it.first, it.second)
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Each result is wrapped in a Pulse whose first two arguments are fixed constants, so only the
     * wrapped result carries data.
     */
    private fun wrapPulseResultsWithPulse(result: Pulses): Single<List<Pulse>> =
        Observable.fromIterable(result.results)
            .map { Pulse(0, "", it) }
            .toList()

    /**
     * Entry point of the playlist chain; the editorial list fans out into sections before recently
     * added starts.
     */
    fun getEditorialPlayList(listId: Int) {
        disposables.add(
            featuredDataProvider.getEditorialPlaylist(listId)
                .subscribe(
                    { onEditorialPlaylistFetched(it) },
                    { it.printStackTrace() }
                )
        )
    }

    private fun getMostPopularPlayList() {
        disposables.add(
            recommendationRepository.getMostPopularRecommendations()
                .subscribe(
                    { onMostPopularListFetched(it) },
                    { it.printStackTrace() }
                )
        )
    }

    private fun onMostPopularListFetched(playlist: RecommendationPlaylist) {
        // An empty recommendation list adds no section to the view.
        if (playlist.videos.isNotEmpty()) {
            view?.initializeRecommendationPlaylist(playlist.id, playlist.title, playlist.videos)
        }
    }

    /**
     * For each video, fetches the playlist named by its primaryList. concatMap runs these one at a
     * time in order, so sections reach the view in editorial order. An error stops the rest and
     * skips recently added.
     */
    private fun onEditorialPlaylistFetched(editorialPlayList: VideoPlaylistResult) {
        disposables.add(
            Observable.fromIterable(editorialPlayList.list)
                .concatMap { videoResult ->
                    featuredDataProvider.getEditorialPlaylist(videoResult.info.primaryList)
                        .map {
                            // Only the info of each entry is kept for the section.
                            VideoPlaylist(it.title, it.list.map { result -> result.info })
                        }
                        .map { videoResult to it }
                }
                .observeOn(mainThreadScheduler)
                .doOnComplete { getRecentlyAddedPlaylist() }
                .subscribe(
                    {
                        // second is the fetched section and first is the editorial video it
                        // belongs to.
                        onPrimaryListDataFetched(it.second, it.first.info)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )
    }

    fun providePulse(pulse: Pulse) {
        // Progress is stored only when duration is non-zero; for example, duration 0 clears it.
        // apply returns its non-null receiver, so run executes only when takeIf yields null.
        pulse.results.takeIf { it.duration != 0L }
            ?.apply {
                pulseProvider.videoProgress = VideoProgress(videoId, progress, duration)
            } ?: run {
            clearPulse()
        }
    }

    fun clearPulse() {
        // Null means no video progress is pending.
        pulseProvider.videoProgress = null
    }

    private fun onPrimaryListDataFetched(editorialPlaylist: VideoPlaylist, videoInfo: VideoInfo) {
        view?.initializeEditorialPlaylist(editorialPlaylist.title, editorialPlaylist.videos, videoInfo)
    }

    /**
     * flatMapMaybe may finish requests out of order, so the list can differ in order from the
     * input. It can also be shorter, because failed lookups are dropped.
     */
    fun fetchVideosProgresses(listId: Int, list: List<VideoInfo>) {
        disposables.add(
            Observable.fromIterable(list)
                .flatMapMaybe { getVideoProgress(it) }
                .toList()
                .subscribe(
                    { onVideosProgressesFetched(listId, it) },
                    { it.printStackTrace() }
                )
        )
    }

    private fun onVideosProgressesFetched(listId: Int, pulses: List<Pulse>) {
        view?.onProgressBarsUpdate(listId, pulses)
    }

    private fun getVideoProgress(video: VideoInfo): Maybe<Pulse> {
        // A failed lookup becomes an empty completion, so one bad video does not fail the whole
        // batch.
        return pulseService.getVideoProgress(video.id)
            .toMaybe()
            .onErrorComplete()
    }

    fun trackAssetDetails(title: String, collectionTitle: String, genres: List<String>, contentwise: Boolean) {
        // collectionTitle fills three argument positions of the event.
        tracker.trackEngagementEvent(
            Engagement.OpenAssetDetails(
                collectionTitle,
                genres,
                title,
                TargetScreenType.ASSET_DETAIL,
                collectionTitle,
                ScreenType.HOME,
                contentwise,
                collectionTitle
            )
        )
    }

    /**
     * Obtains, from the given [VideoInfo] instance, the exact data needed
     * to fill in the hero item for this screen, including a click listener.
     */
    private fun createHeroViewEntity(video: VideoInfo, videoType: String): HeroViewEntity {
        val title = video.title
        // An empty flashline becomes null, just like a missing one.
        val flashline = video.flashline?.takeIf { it.isNotEmpty() }
            ?.let { video.flashline }
        // Videos use videoRatio and expositions use featuredHDImage; any other type prefers
        // videoRatio and falls back when it is null.
        val heroUrl = when (videoType) {
            TYPE_VIDEOS -> video.images.sizes.videoRatio
            TYPE_EXPOSITIONS -> video.images.sizes.featuredHDImage
            else -> video.images.sizes.videoRatio ?: video.images.sizes.featuredHDImage
        }

        // Only the exposition type gets an Expositions click; every other type opens as a video.
        val onClick = if (videoType == TYPE_EXPOSITIONS) {
            HeroClickEvent.Expositions(video)
        } else {
            HeroClickEvent.Videos(video)
        }

        return HeroViewEntity(title, flashline, heroUrl, onClick)
    }

    /**
     * Title and video infos of one editorial section.
     */
    private data class VideoPlaylist(
        val title: String,
        val videos: List<VideoInfo>
    )

    private companion object {
        const val FIRST_VIDEO_IN_FIRST_PLAYLIST = 0
        /**
         * Upper bound passed to the recent-progress request.
         */
        const val CONTINUE_WATCHING_LIST_REQUEST_LIMIT = 20
        /**
         * Compared with the type of home screen results; the exposition value is also assigned to
         * backup heroes.
         */
        const val TYPE_VIDEOS = "videos"
        const val TYPE_EXPOSITIONS = "expositions"
    }
}
