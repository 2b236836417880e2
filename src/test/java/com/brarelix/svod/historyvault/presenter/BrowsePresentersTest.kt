/*
 * Drives the app's browse presenters against the stub backend, each built through generated
 * factories with real repositories rather than fakes. Per test instance, the fields build one
 * OkHttp client, API provider, config repository and storage. The heavier collaborators are lazy,
 * so none is built before @Before has initialised UserStates and set ANDROID_ID. Setup signs in
 * and seeds two progress records, which later tests read back as pulses. Every check goes through
 * await, which idles the main looper and polls a value that a fake view's callback fills in.
 */
package com.brarelix.svod.historyvault.presenter

import android.os.Looper
import android.provider.Settings
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.data.pulse.SingleVideoProgress
import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.search.QueryTextListenerDelegate
import com.brarelix.android.core.search.SearchStrategy
import com.brarelix.android.programservice.v2.FeedsV2DataRepository_Factory
import com.brarelix.android.pulse.service.PulseService_Factory
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory
import com.brarelix.svod.historyvault.di.modules.TrackingModule
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideTrackerFactory
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule_ProvideAccountRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.ExpositionHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ExpositionHttpModule_ProvideExpositionDataProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.FeaturedHttpModule
import com.brarelix.svod.historyvault.di.modules.http.FeaturedHttpModule_ProvideFeaturedDataProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideVideosDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideAPIProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideEntitlementsDtaProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideOkHttpClientFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideSignatureProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseFactory
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideAdobeTargetFactory
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideRecommendationRepositoryFactory
import com.brarelix.svod.historyvault.presentation.presenter.NewAssetDetailsPresenter_Factory
import com.brarelix.svod.historyvault.presentation.presenter.SearchPresenter_Factory
import com.brarelix.svod.historyvault.presentation.view.CollectionDetailsView
import com.brarelix.svod.historyvault.presentation.view.NewAssetDetailsView
import com.brarelix.svod.historyvault.presentation.view.PlaylistDetailsView
import com.brarelix.svod.historyvault.presentation.view.SearchView
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider
import com.brarelix.svod.historyvault.view.CollectionView
import com.brarelix.svod.historyvault.view.FeaturedView
import com.brarelix.svod.historyvault.view.HeroViewEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The browse jobs through their presenters, built by the generated factories as the app graph
 * builds them, against stubs/backend with the seeded account signed in.
 */
@RunWith(RobolectricTestRunner::class)
class BrowsePresentersTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = PreferencesStorage(app)
    private val http = HttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(HttpModule())
    private val api = HttpModule_ProvideAPIProviderFactory.provideAPIProvider(HttpModule(), storage)
    private val config = ConfigHttpModule_ProvideConfigRepositoryFactory.provideConfigRepository(ConfigHttpModule(), http, storage)
    /**
     * Built on first use: the HTTP feeds repository gets the shared client, API provider and
     * config repository, and the plain feeds repository wraps it.
     */
    private val feeds by lazy {
        val feedsHttp = FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory.provideHttpFeedsDataRepository(FeedsHttpModule(), http, api, config)
        FeedsHttpModule_ProvideFeedsDataRepositoryFactory.provideFeedsDataRepository(FeedsHttpModule(), feedsHttp)
    }
    // AppModule's bindings (scheduler, signature interceptor, screen queue) as AppModule makes them
    private val signatureHeader by lazy {
        // One interceptor is shared by the pulse repository and the recommendation repository; its
        // signature provider and data provider both sit on the shared storage.
        SignatureHeaderInterceptor(HttpModule_ProvideSignatureProviderFactory.provideSignatureProvider(HttpModule(), storage),
            PreferencesSignatureDataProvider(storage), AppCommandHolder())
    }
    private val pulseRepository by lazy {
        PulseHttpModule_ProvidePulseRepositoryFactory.providePulseRepository(PulseHttpModule(), http, api, signatureHeader)
    }
    /**
     * Handed the main-thread scheduler, the same one the featured and search presenters get.
     */
    private val pulseService by lazy { PulseService_Factory.newInstance(pulseRepository, AndroidSchedulers.mainThread()) }
    /**
     * Eager and shared across presenters: the playlist details presenter leaves a tapped video's
     * progress here, and the asset details test reads it back through a second presenter.
     */
    private val pulseProvider = PulseHttpModule_ProvidePulseFactory.providePulse(PulseHttpModule())
    private val tracker by lazy { TrackingModule_ProvideTrackerFactory.provideTracker(TrackingModule(), app, storage) }
    /**
     * One RecommendationHttpModule instance supplies both the repository and the target object
     * passed into it; the repository also takes the shared interceptor and feeds.
     */
    private val recommendations by lazy {
        val module = RecommendationHttpModule()
        RecommendationHttpModule_ProvideRecommendationRepositoryFactory.provideRecommendationRepository(module, app, http, api,
            signatureHeader, feeds, RecommendationHttpModule_ProvideAdobeTargetFactory.provideAdobeTarget(module))
    }

    /**
     * Each test starts from this state. UserStates is initialised, the device gets an ANDROID_ID,
     * and config is fetched and stored. The account is then logged in against the backend and
     * recorded in UserStates, and two progress records are written, in that order.
     */
    @Before
    fun signInWithSavedProgress() {
        UserStates.init(app)
        // a device has an ANDROID_ID, which the recommendation headers carry; Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Only the side effect of storing the config is wanted; the returned value is discarded.
        config.getNewConfig().blockingGet()
        val entitlements = HttpModule_ProvideEntitlementsDtaProviderFactory.provideEntitlementsDtaProvider(HttpModule(), storage)
        val login = AccountHttpModule_ProvideAccountRepositoryFactory.provideAccountRepository(AccountHttpModule(), http, api, entitlements)
            .login(LoginInformation("reader@historyvault.example", "history1")).blockingGet()
        // The login results go into UserStates along with the account's mail and display name.
        UserStates.signIn("reader@historyvault.example", "Reader", login.results)
        // "The King of Kings" is watched for ten minutes, "The City-States of Greece" to its end
        pulseRepository.updateVideoProgress("1003", SingleVideoProgress(2570, 2580)).blockingFirst()
        pulseRepository.updateVideoProgress("1002", SingleVideoProgress(600, 2610)).blockingFirst()
    }

    /** Runs the main looper until [value] gives something (the presenters deliver there). */
    private fun <T : Any> await(value: () -> T?): T {
        // check throws IllegalStateException once 15 seconds pass, so a callback that never fires
        // fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null value ends the wait. Callers that need a count return null until
            // it is reached, through takeIf or getOrNull.
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "nothing arrived" }
            // The short sleep gives the network threads time between looper passes, so the loop
            // does not spin idle.
            Thread.sleep(20)
        }
    }

    @Test
    fun featuredShowsHeroEditorialRecentlyAddedMostPopularAndContinueWatching() {
        // The fake view keeps what each callback received. Editorial rows accumulate in call
        // order, and the other callbacks keep only their latest argument.
        val view = object : FeaturedView {
            var hero: HeroViewEntity? = null
            val editorial = mutableListOf<Pair<String, List<VideoInfo>>>()
            var recentlyAdded: List<VideoInfo>? = null
            var mostPopular: Pair<String, List<VideoInfo>>? = null
            var continueWatching: Pair<List<Pulse>, List<VideoInfo>>? = null
            override fun initializeRecommendationPlaylist(id: String, title: String, playlist: List<VideoInfo>) { mostPopular = title to playlist }
            override fun initializeEditorialPlaylist(title: String, playlist: List<VideoInfo>, activeVideo: VideoInfo) { editorial += title to playlist }
            override fun showRecentlyAddedPlaylist(playlist: List<VideoInfo>) { recentlyAdded = playlist }
            override fun onProgressBarsUpdate(playlistTag: Int, updatedPulses: List<Pulse>) {}
            override fun showHeroData(viewEntity: HeroViewEntity) { hero = viewEntity }
            override fun showContinueWatching(lastPulses: List<Pulse>, previousList: List<VideoInfo>) { continueWatching = lastPulses to previousList }
            override fun hideHeroData() {}
        }
        // One FeedsHttpModule instance feeds all four factory calls; the videos repository
        // combines the v1 feeds, a v2 feeds repository and the videos HTTP repository with the
        // config.
        val videos = FeedsHttpModule().let {
            FeedsHttpModule_ProvideVideosDataRepositoryFactory.provideVideosDataRepository(it, feeds,
                FeedsV2DataRepository_Factory.newInstance(FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory.provideHttpFeedsV2DataRepository(it, http, api)),
                FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory.provideVideosHttpDataRepository(it, http, api), config)
        }
        // Gets the featured data provider, the shared pulse and recommendation collaborators, the
        // videos repository and the main-thread scheduler.
        val presenter = FeaturedFragmentPresenter_Factory.newInstance(
            FeaturedHttpModule_ProvideFeaturedDataProviderFactory.provideFeaturedDataProvider(FeaturedHttpModule(), feeds),
            pulseService, pulseProvider, videos, recommendations, tracker, AndroidSchedulers.mainThread())
        presenter.attachView(view)

        // The three requests are started before any waiting, so their answers may interleave; each
        // assertion waits on its own field.
        presenter.getHeroVideo()
        presenter.getEditorialPlayList(376)
        presenter.getContinueWatchingPlaylist()

        // the hero is the first video of the hero screen's first list (373)
        assertEquals("The Last Days of Pompeii", await { view.hero }.title)
        // rows follow the editorial list's collections, one after another, then recently added, then most popular
        val mostPopular = await { view.mostPopular }
        // Most popular is awaited first because it is delivered after the editorial rows and
        // recently added, so those are complete by now.
        assertEquals(listOf("Ancient Worlds", "Wars That Shaped the World", "Explorers", "The Age of Invention"), view.editorial.map { it.first })
        // Nine videos in the first row, the same count the collections test expects for that
        // exposition.
        assertEquals(9, view.editorial[0].second.size)
        assertEquals("The Library of Alexandria", view.recentlyAdded!!.first().title)
        assertEquals("MOST POPULAR", mostPopular.first)
        assertTrue(mostPopular.second.isNotEmpty())
        // a video watched to its end is not continued
        val (pulses, continued) = await { view.continueWatching }
        assertEquals(listOf("The King of Kings"), continued.map { it.title })
        // Only the partly watched video is continued, and its pulse carries the 600 position
        // seeded in @Before.
        assertEquals(600L, pulses.single().results.progress)
    }

    @Test
    fun collectionsListEveryExpositionWithItsNumberOfVideos() {
        // Each delivery appends one list, so the outer list's size counts the answers received so
        // far.
        val collections = mutableListOf<List<Exposition>>()
        val presenter = CollectionsFragmentPresenter_Factory.newInstance(
            ExpositionHttpModule_ProvideExpositionDataProviderFactory.provideExpositionDataProvider(ExpositionHttpModule(),
                FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory.provideExpositionHttpDataRepository(FeedsHttpModule(), http, api), feeds))
        presenter.attachView(object : CollectionView {
            override fun initializeCollectionList(collectionList: List<Exposition>) { collections += collectionList }
        })

        // asked twice before the first answer comes, then once more from what was loaded
        repeat(2) { presenter.getCollection(UserStates.getConfig().pageQueryParameter, UserStates.getConfig().videosOrderBy) }
        // Waits for both early requests to answer before asking the third time.
        await { collections.takeIf { it.size == 2 } }
        presenter.getCollection(UserStates.getConfig().pageQueryParameter, UserStates.getConfig().videosOrderBy)

        // ordered by title, as the config asks
        val found = await { collections.getOrNull(2) }
        // The first exposition by title, with its primary list size, and six expositions in total.
        assertEquals("Ancient Worlds" to 9, found.first().let { it.videoInfo.title to it.primaryListSize })
        assertEquals(6, found.size)
    }

    @Test
    fun collectionDetailsShowTheCollectionsVideosAndTheirProgress() {
        // The fake view stores the last playlist and the last pulse list it received; casting is
        // not exercised.
        val view = object : CollectionDetailsView {
            var videos: List<VideoInfo>? = null
            var pulses: List<Pulse>? = null
            override fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>) {}
            override fun showPlayList(videoPlaylist: List<VideoInfo>) { videos = videoPlaylist }
            override fun onProgressBarsUpdate(pulses: List<Pulse>) { this.pulses = pulses }
        }
        // The module is given the collection's title; the screen state queue is a fresh one for
        // this test.
        val presenter = CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory.provideCollectionDetailsPresenter(
            CollectionDetailsModule("Ancient Worlds"), tracker, feeds, pulseService, ScreenStateQueue())
        presenter.attachView(view)

        presenter.fetchPlaylist(401)
        val videos = await { view.videos }
        // Progress is requested only after the playlist has arrived, because the request takes
        // that video list.
        presenter.fetchVideosProgresses(videos)

        assertEquals("The Kingdom on the Nile", videos.first().title)
        // only the videos with saved progress have a pulse
        assertEquals(setOf("1002", "1003"), await { view.pulses }.map { it.results.videoId }.toSet())
    }

    /**
     * Builds a playlist details presenter whose fake view appends shown playlists and opened
     * videos to the caller's lists, so a test can wait on their sizes. The presenter also gets the
     * shared pulseProvider, which is where the tapped video's progress is expected to end up.
     */
    private fun playlistDetails(opened: MutableList<VideoInfo>, shown: MutableList<VideoInfo>) =
        PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory.providePlaylistDetailsPresenter(
            PlaylistDetailsModule("Ancient Worlds"), tracker, feeds, pulseService, pulseProvider).apply {
            attachView(object : PlaylistDetailsView {
                override fun showPlayList(playlist: List<VideoInfo>) { shown += playlist }
                override fun openAssetDetail(videoInfo: VideoInfo) { opened += videoInfo }
                override fun close() {}
            })
        }

    @Test
    fun playlistDetailsFetchTheListByIdAndKeepTheTappedVideosProgress() {
        val opened = mutableListOf<VideoInfo>()
        val shown = mutableListOf<VideoInfo>()
        val presenter = playlistDetails(opened, shown)

        // the id the featured row header passes when the screen gets no videos
        presenter.fetchPlaylist(401)
        await { shown.takeIf { it.isNotEmpty() } }
        // The assertions below expect this tap to open the video and to leave its seeded 600
        // position in the shared pulseProvider.
        presenter.fetchVideoProgress(shown.first { it.id == "1002" })

        assertEquals("The King of Kings", await { opened.firstOrNull() }.title)
        // Reads the provider directly, since the playlist presenter only reports the opened video
        // to its view.
        assertEquals(600L, pulseProvider.videoProgress!!.progress)
    }

    @Test
    fun assetDetailsOfferResumeWithSavedProgressAndPlayWithout() {
        // Each play bar callback appends one entry, so bars.size counts how many taps the asset
        // presenter has already bound.
        val bars = mutableListOf<String>()
        val presenter = NewAssetDetailsPresenter_Factory.newInstance(pulseProvider, recommendations, tracker)
        var moreLikeThis: String? = null
        presenter.attachView(object : NewAssetDetailsView {
            override fun showPlayBarWithProgress(duration: Long, position: Long) { bars += "resume $position/$duration" }
            override fun showPlayBarWithoutProgress() { bars += "play" }
            override fun showMoreMoviesLikeThisList(title: String, list: List<VideoInfo>) { moreLikeThis = title }
            override fun showMoreMoviesLikeThisListError() { moreLikeThis = "" }
        })
        val opened = mutableListOf<VideoInfo>()
        val shown = mutableListOf<VideoInfo>()
        val playlist = playlistDetails(opened, shown)
        playlist.fetchPlaylist(401)
        await { shown.takeIf { it.isNotEmpty() } }

        // tapped in a list, a video with saved progress, then one without ("The Han Dynasty")
        for (id in listOf("1002", "1005")) {
            playlist.fetchVideoProgress(shown.first { it.id == id })
            // opened has one more entry than bars exactly when this tap's video has opened and
            // every earlier tap already produced its bar.
            await { opened.takeIf { it.size == bars.size + 1 } }
            presenter.bindVideoProgresses()
        }
        // Starts the more-like-this request. The error callback would store an empty string, which
        // fails the title check below.
        presenter.onVideoInfo(opened.first())

        // 1002 carries the seeded 600 of 2610 and 1005 has no record, which gives one resume bar
        // and then one plain play bar.
        assertEquals(listOf("resume 600/2610", "play"), bars)
        assertEquals("MORE LIKE THIS", await { moreLikeThis })
    }

    @Test
    fun searchShowsTheTitleHitsAndTheCantFindTextForNone() {
        // Each showVideos call becomes one comma-joined string of titles, and the empty-result
        // text becomes a marker, so events keeps the order of what the view was told.
        val view = object : SearchView {
            val events = mutableListOf<String>()
            override fun showVideos(searchVideoItems: List<VideoInfo>) { events += searchVideoItems.joinToString { it.title } }
            override fun clearVideoList() {}
            override fun showProgressBar() {}
            override fun hideProgressBar() {}
            override fun showSearchCantFindText() { events += "can't find" }
            override fun hideSearchCantFindText() {}
            override fun hideKeyboard() {}
            override fun onProgressBarUpdate(videoInfo: VideoInfo, pulse: Pulse) {}
            override fun onProgressBarUpdateError(videoInfo: VideoInfo) {}
        }
        val presenter = SearchPresenter_Factory.newInstance(feeds, pulseService, SearchStrategy(), tracker, pulseProvider,
            AndroidSchedulers.mainThread())
        presenter.attachView(view)
        // The delegate's query stream is handed to the presenter before any text changes, so the
        // first change already reaches it.
        val query = QueryTextListenerDelegate()
        presenter.handleSearchQueryEvent(query.queryEvent)

        // The hits are expected as one delivery, with the four titles in this exact order.
        query.onQueryTextChange("revolution")
        assertEquals("The American Revolution, The French Revolution, The Haitian Revolution, The Industrial Revolution",
            await { view.events.firstOrNull() })
        query.onQueryTextChange("zeppelin")
        // The second event has to be the marker, so this query must not deliver a video list
        // before it.
        assertEquals("can't find", await { view.events.getOrNull(1) })
    }
}
