/*
 * Runs the video player's presenter and player end to end under Robolectric. startAndSignIn
 * fetches the config, logs in and signs the user in. Each test then builds a Playback, which wires
 * one video's objects through the module factories. Screen plays the view's part: it feeds the
 * player and records each video it is told to show, and the tests assert on that record, on
 * ExoPlayer and on progress read back from the pulse service. Waits go through runUntil and await,
 * which idle the main looper, and the timed progress updates move only when a test advances ticks.
 */
package com.brarelix.svod.historyvault.video

import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.brarelix.android.analytics.tracker.MetaRouterTracker
import com.brarelix.android.cedexis.CedexisService_Factory
import com.brarelix.android.core.CedexisFallbackUrlProvider
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.repository.PulseRepository
import com.brarelix.android.mediaplayer.AETNVideoPlayer
import com.brarelix.android.mediaplayer.qos.MediaMelonVideoInfo
import com.brarelix.android.mediaplayer.view.VideoPlayerLayout
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.android.pulse.service.PulseService_Factory
import com.brarelix.android.signature.VideoSignatureService_Factory
import com.brarelix.android.signature.VideoSignatureService_MembersInjector
import com.brarelix.svod.historyvault.AppHost
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.UserStatesBridge
import com.brarelix.svod.historyvault.di.modules.TrackingModule
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableEventFactoryFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableTrackerFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideTrackerFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetDecryptKeyProviderFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetPlaylistUrlExtractorFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetVideoSignatureGeneratorFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideAETNVideoPlayerFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideExoPlayerFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideTrackSelectorFactory
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideVideoPlayerPresenterFactory
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule_ProvideAccountRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.CedexisHttpModule
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideEntitlementsDtaProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.CedexisHttpModule_ProvideCedexisRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideAPIProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideOkHttpClientFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideSignatureProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseFactory
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideAdobeTargetFactory
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideRecommendationRepositoryFactory
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter
import com.brarelix.svod.historyvault.presentation.view.VideoPlayerView
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import com.brarelix.svod.historyvault.video.queue.state.PlaylistState
import com.brarelix.svod.historyvault.video.queue.VideoPlaylistProvider
import com.brarelix.svod.historyvault.video.queue.VideoPlayerQueue
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import com.iterable.iterableapi.IterableApi
import com.brarelix.android.core.data.pulse.VideoProgress
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The playback jobs through the player's presenter and player as VideoPlayerModule's factories
 * build them, with the app-level bindings made as the app's modules make them, against
 * stubs/backend. The host gives ExoPlayer plain decoders (Robolectric has none).
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = PreferencesStorage(app)
    private val http = HttpModule()
    /**
     * One client, made when the test object is built, is passed to every repository this class
     * creates.
     */
    private val client = HttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(http)
    /**
     * Lazy, so it is built at its first use in startAndSignIn's login, after the config fetch
     * there has finished, and not when the test object is constructed.
     */
    private val api by lazy { HttpModule_ProvideAPIProviderFactory.provideAPIProvider(http, storage) }
    private val signatureHeader by lazy {
        // One interceptor serves the pulse repository of startAndSignIn and the recommendation
        // repository of each Playback; like api, it is built on first use.
        SignatureHeaderInterceptor(
            HttpModule_ProvideSignatureProviderFactory.provideSignatureProvider(http, storage),
            PreferencesSignatureDataProvider(storage), AppCommandHolder()
        )
    }
    /**
     * Set in startAndSignIn. pulses writes progress directly, and pulseService is the same service
     * every presenter gets, so reads and the presenter's writes go through one service.
     */
    private lateinit var pulses: PulseRepository
    private lateinit var pulseService: PulseService
    /** Each video the screen was told to play: the video, its signed stream URL and where the player starts (ms). */
    private val shown = mutableListOf<Triple<VideoInfo, String, Long>>()
    /**
     * Made the computation scheduler in startAndSignIn, so work timed on it runs only when a test
     * calls advanceTimeBy.
     */
    private val ticks = TestScheduler()
    private val tracking = TrackingModule()

    /** What VideoPlayerActivityV2 (it needs the app's graph) does with the presenter's answers. */
    private inner class Screen(val player: AETNVideoPlayer) : VideoPlayerView {
        // Set in Playback right after the screen is built and before any attachView, because
        // showVideoProgress calls into it.
        lateinit var presenter: VideoPlayerPresenter
        // Empty until showUpNextInfo hands over a title; the up-next test waits on this.
        var upNext = ""
        var finished = false
        override fun trackVideoPlay() {}
        override fun finishVideoPlayer() { finished = true }
        // Starts the progress updates first, then prepares and plays from the given progress. The
        // recorded start is read back from the player rather than taken from the argument, so for
        // the first test's 600 s save it is 600_000 ms.
        override fun showVideoProgress(videoInfo: VideoInfo, progress: Long, signedVideoUrl: String) {
            // The supplier is read at each update, so it reports where the player is at that
            // moment, in seconds. After seekTo(300_000) it gives 300, the value the progress test
            // waits to read back.
            presenter.startUpdatingVideoProgress(videoInfo.id, {
                SingleVideoProgress(player.getCurrentProgress(TimeUnit.SECONDS), player.getCurrentDuration(TimeUnit.SECONDS))
            }, {}, {})
            player.prepare(signedVideoUrl, MediaMelonVideoInfo(videoInfo))
            player.play(progress)
            shown += Triple(videoInfo, signedVideoUrl, player.getCurrentProgress())
        }
        // The error callbacks throw what they receive instead of showing it, because no test
        // expects a progress or signature error.
        override fun showVideoProgressError(videoInfo: VideoInfo, throwable: Throwable, signedVideoUrl: String) = throw throwable
        override fun showVideoProgressError(throwable: Throwable) = throw throwable
        override fun showSignatureError() = throw AssertionError("signature error")
        override fun showUpNextInfo(title: String) { upNext = title }
    }

    @Before
    fun startAndSignIn() {
        // the 30 s progress updates run on this clock
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        // Waited for with blockingGet, so the fetch has finished before api and signatureHeader
        // are first built in the login below.
        ConfigHttpModule_ProvideConfigRepositoryFactory.provideConfigRepository(ConfigHttpModule(), client, storage)
            .getNewConfig().blockingGet()
        UserStates.init(app)
        val login = AccountHttpModule_ProvideAccountRepositoryFactory.provideAccountRepository(
            AccountHttpModule(), client, api, HttpModule_ProvideEntitlementsDtaProviderFactory.provideEntitlementsDtaProvider(http, storage)
        )
            .login(LoginInformation("reader@historyvault.example", "history1")).blockingGet()
        // signOut comes before signIn, so each test signs in afresh on the shared UserStates.
        UserStates.signOut()
        UserStates.signIn("reader@historyvault.example", "Reader", login.results)
        pulses = PulseHttpModule_ProvidePulseRepositoryFactory.providePulseRepository(PulseHttpModule(), client, api, signatureHeader)
        // The main-thread scheduler passed here means whatever the service schedules on it runs
        // only while the main looper is idled, which is why reads of it go through await.
        pulseService = PulseService_Factory.newInstance(pulses, AndroidSchedulers.mainThread())
        // the device: an ANDROID_ID and the H.264/AAC decoders that Robolectric lacks
        AppHost()
    }

    /**
     * Lazy, so it is first built inside a test, after startAndSignIn. It has a config repository
     * of its own on the same client and storage.
     */
    private val feeds by lazy {
        FeedsHttpModule_ProvideFeedsDataRepositoryFactory.provideFeedsDataRepository(
            FeedsHttpModule(),
            FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory.provideHttpFeedsDataRepository(
                FeedsHttpModule(), client, api,
                ConfigHttpModule_ProvideConfigRepositoryFactory.provideConfigRepository(ConfigHttpModule(), client, storage)
            )
        )
    }

    /**
     * Finds the video by id in the list's feed. first throws NoSuchElementException when the list
     * does not hold that id, and await keeps waiting while the feed has not answered.
     */
    private fun video(id: String, listId: Int) = feeds.getListsById(listId).await().list.map { it.info }.first { it.id == id }

    /** The player screen's objects for a video of a list, as the player's component builds them. */
    private inner class Playback(videoId: String, listId: Int) {
        /**
         * Loaded while the Playback is built, so building one already waits on the feed.
         */
        val video = video(videoId, listId)
        /**
         * The module takes the VideoPlayerLayout found in the activity's own layout, inflated
         * without a parent under an AppCompat theme. It also gets the video and its list id as
         * text.
         */
        val module = VideoPlayerModule(
            LayoutInflater.from(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_NoActionBar))
                .inflate(R.layout.activity_video_player_v2, null).findViewById<VideoPlayerLayout>(R.id.videoPlayerLayout),
            video, listId.toString(), "Ancient Worlds"
        )
        /**
         * The same track selector goes to ExoPlayer and to the player that wraps it.
         */
        val trackSelector = VideoPlayerModule_ProvideTrackSelectorFactory.provideTrackSelector(module)
        val exoPlayer = VideoPlayerModule_ProvideExoPlayerFactory.provideExoPlayer(module, trackSelector)
        val player = VideoPlayerModule_ProvideAETNVideoPlayerFactory.provideAETNVideoPlayer(
            module, app, exoPlayer, trackSelector, PreferencesApplicationIdProvider(storage)
        )
        /**
         * Kept as a field so a test can inspect what the presenter handed it, as the progress test
         * does with videoProgress.
         */
        val pulseProvider = PulseHttpModule_ProvidePulseFactory.providePulse(PulseHttpModule())
        /**
         * The signature service is put together by hand from a cedexis service and the module's
         * URL extractor and signature generator. newInstance only runs its constructor, so
         * UserStates is then set through its members injector.
         */
        val presenter = VideoPlayerModule_ProvideVideoPlayerPresenterFactory.provideVideoPlayerPresenter(
            module, feeds, pulseService,
            RecommendationHttpModule().let {
                RecommendationHttpModule_ProvideRecommendationRepositoryFactory.provideRecommendationRepository(
                    it, app, client, api, signatureHeader, feeds, RecommendationHttpModule_ProvideAdobeTargetFactory.provideAdobeTarget(it)
                )
            },
            VideoSignatureService_Factory.newInstance(
                CedexisService_Factory.newInstance(
                    CedexisHttpModule_ProvideCedexisRepositoryFactory.provideCedexisRepository(CedexisHttpModule(), client, api),
                    CedexisFallbackUrlProvider(UserStatesBridge()), AndroidSchedulers.mainThread()
                ),
                VideoPlayerModule_GetPlaylistUrlExtractorFactory.getPlaylistUrlExtractor(module),
                VideoPlayerModule_GetVideoSignatureGeneratorFactory.getVideoSignatureGenerator(
                    module, VideoPlayerModule_GetDecryptKeyProviderFactory.getDecryptKeyProvider(module)
                )
            ).also { VideoSignatureService_MembersInjector.injectUserStates(it, UserStatesBridge()) },
            TrackingModule_ProvideTrackerFactory.provideTracker(tracking, app, storage), pulseProvider,
            MetaRouterTracker(app, "test"), // what MetaRouterModule binds
            TrackingModule_ProvideIterableTrackerFactory.provideIterableTracker(tracking),
            TrackingModule_ProvideIterableEventFactoryFactory.provideIterableEventFactory(tracking, UserStatesBridge())
        )
        /**
         * The presenter is set on the screen here, before any test attaches the screen, because
         * the screen's showVideoProgress calls back into it.
         */
        val screen = Screen(player).also { it.presenter = presenter }
    }

    /** Runs the main looper (and the clock of the player's own thread) until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        // A 20 s wall-clock limit; once it passes, check throws IllegalStateException with "timed
        // out".
        val end = System.currentTimeMillis() + 20_000
        // The condition is tested before any idling, so a condition that already holds returns at
        // once. Each round then moves the main looper 10 ms and sleeps 5 ms of real time for the
        // other threads. Within 20 s that allows at most 4,000 rounds, or about 40 s of looper
        // time.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** The app's streams answer on the main thread: its looper runs while waiting. */
    private fun <T : Any> Observable<T>.await(): T {
        var value: T? = null
        // Only onNext is handled. A stream that completes without a value leaves value null, so
        // runUntil ends in its timeout.
        val subscription = subscribe { value = it }
        runUntil { value != null }
        // Disposed once a value is there. If several values came within one round, the last one
        // seen is returned.
        subscription.dispose()
        return value!!
    }

    /**
     * Reads the video's saved seconds from the pulse service. Any error of that call becomes -1,
     * the value the up-next test expects for the video it moved away from.
     */
    private fun savedProgress(videoId: String) = pulseService.getVideoProgress(videoId).toObservable()
        .map { it.results.progress }.onErrorReturnItem(-1).await()

    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun playSignsTheUrlAndPreparesTheStreamAtTheSavedPosition() {
        // Saved straight through the repository before the Playback exists: 600 s of a 2640 s
        // video. The assertions below read these as 600_000 and 2_640_000 ms.
        pulses.updateVideoProgress("1001", SingleVideoProgress(600, 2640)).blockingFirst()
        val playback = Playback("1001", 401)

        playback.presenter.attachView(playback.screen)
        // Waits for ExoPlayer itself and not only for the screen's record, so the duration and
        // position below come from the loaded stream.
        runUntil { playback.exoPlayer.playbackState == Player.STATE_READY }

        // single fails unless the screen was told to show exactly one video.
        val (played, url, start) = shown.single()
        assertEquals("1001", played.id)
        // the backend redirects only a URL whose signature and expiry it verified
        assertEquals("https://link.historyvault.example/hls/1001/master.m3u8", url)
        assertEquals(600_000L, start)
        // ready: the stream's playlists and first segments were loaded and decoded
        assertEquals(2_640_000L, playback.exoPlayer.duration)
        // At least, not equal, because playback may already have moved past the start when this is
        // read.
        assertTrue(playback.exoPlayer.currentPosition >= 600_000L)
    }

    @Test
    fun progressIsSavedReadBackAndSyncedEvery30SecondsAlsoAfterAStop() {
        val playback = Playback("1002", 401)
        // on pause
        playback.presenter.updateVideoProgress("1002") { SingleVideoProgress(120, 2610) }
        // Each check asks the service again, so the loop ends once the write has landed and reads
        // back as 120.
        runUntil { savedProgress("1002") == 120L }
        // The presenter also hands the same progress to the pulse provider, as a VideoProgress
        // carrying the video's id.
        assertEquals(VideoProgress("1002", 120, 2610), playback.pulseProvider.videoProgress)

        playback.presenter.attachView(playback.screen)
        runUntil { shown.isNotEmpty() }
        // The 120 s just saved becomes a start of 120_000 ms.
        assertEquals(120_000L, shown.single().third)
        // The player is paused so its position stays put while the clock jumps, which lets the
        // read-back equal the position exactly. The second round, at 400, runs after a detach and
        // attach, so it shows that the updates resumed.
        for (position in listOf(300L, 400L)) {
            playback.player.pause()
            // seekTo takes milliseconds and the supplier reports seconds: 300 becomes 300_000 and
            // is read back as 300.
            playback.player.seekTo(position * 1000)
            // the updates subscribe on an io thread: the clock moves on until that subscription has ticked
            runUntil { ticks.advanceTimeBy(30, TimeUnit.SECONDS); savedProgress("1002") == position }
            // onStop, onStart
            playback.presenter.detachView()
            playback.presenter.attachView(playback.screen)
        }
    }

    @Test
    fun upNextMovesToTheNextVideoOfTheListAndItsProgressOnly() {
        val playback = Playback("1103", 402)
        playback.presenter.attachView(playback.screen)
        runUntil { shown.isNotEmpty() }

        playback.presenter.loadUpNextInfo()
        runUntil { playback.screen.upNext.isNotEmpty() }
        assertEquals("Gallipoli", shown.single().first.title)
        assertEquals("The Home Front", playback.screen.upNext)
        // The presenter shows the next video through the screen again, so shown grows to two
        // entries.
        playback.presenter.loadNextVideo()
        runUntil { shown.size == 2 }
        assertEquals("1104", shown[1].first.id)

        // the next video's position is saved under its id, and no longer under the previous one's
        playback.player.pause()
        playback.player.seekTo(90_000)
        // Each check moves the clock another 30 s until the 90_000 ms position is read back as 90.
        runUntil { ticks.advanceTimeBy(30, TimeUnit.SECONDS); savedProgress("1104") == 90L }
        assertEquals(-1L, savedProgress("1103"))
    }

    @Test
    fun watchedTimeReachesIterable() {
        val playback = Playback("1201", 403)

        // The presenter is called directly, with no view attached. The event checked is the last
        // one IterableApi's instance holds, so this call's event must be the latest.
        playback.presenter.logWatchedTime(playback.video, "P1201", 95)

        val event = IterableApi.getInstance().trackedEvents.last()
        assertEquals("video_play", event.name)
        val fields = event.data.getJSONObject("event_data_fields")
        assertEquals("Vikings in Vinland", fields.getString("video_title"))
        assertEquals(95, fields.getInt("total_time_watched"))
    }

    @Test
    fun upNextQueueHoldsTheVideosAfterTheCurrentOneOfItsList() {
        val current = video("1505", 403)
        // The provider gets the list id as text, as the player's module does.
        val queue = VideoPlaylistProvider(feeds, VideoPlayerQueue(), "403", current)

        assertEquals("1505", queue.getVideo().await().id)
        // getUpNextVideo only looks ahead: the first getNextVideo still returns 1506, and the
        // second finds nothing after it in list 403.
        assertEquals("1506", queue.getUpNextVideo().await().id)
        assertEquals("1506", (queue.getNextVideo() as PlaylistState.NextContent).video.id)
        assertEquals(PlaylistState.PlaylistEmpty, queue.getNextVideo())
        // without a list: the video alone, nothing next
        val alone = VideoPlaylistProvider(feeds, VideoPlayerQueue(), "", current)
        assertEquals(current, alone.getVideo().await())
        assertEquals(PlaylistState.PlaylistEmpty, alone.getNextVideo())
        // a list that does not hold the video: the video alone too
        assertEquals(current, VideoPlaylistProvider(feeds, VideoPlayerQueue(), "402", current).getVideo().await())
    }
}
