/*
 * Drives the cast sender end to end under Robolectric. Repositories fetch a video list, and a
 * Chromecast is built from the same parts as the app's module. Each connected test selects the
 * single listed receiver route, loads a video and moves the paused main looper's clock to let the
 * receiver reply. Kotlin runs the field initializers in declaration order, so the config is
 * fetched before the feeds and providers that follow it. The last two tests check the receiver
 * request and the queue on their own, with no connection.
 */
package com.brarelix.android.chromecast

import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouter
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingButton
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingEvent
import com.brarelix.android.chromecast.continuousPlaying.queue.ContinuousPlayingQueue
import com.brarelix.android.chromecast.continuousPlaying.queue.QueueState
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.brarelix.android.chromecast.mediaLoader.RemoteMedia
import com.brarelix.android.chromecast.miniController.ChromecastMiniController
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.storage.provider.BrandNameDataProvider
import com.brarelix.android.core.typeface.CustomTypeface
import com.brarelix.android.core.typeface.TypefaceProvider
import com.brarelix.android.pulse.service.PulseService_Factory
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule_ProvideAccountRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideAPIProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideEntitlementsDtaProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideOkHttpClientFactory
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideSignatureProviderFactory
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseRepositoryFactory
import com.brarelix.svod.historyvault.presentation.presenter.ExpandedControllerPresenter_Factory
import com.brarelix.svod.historyvault.presentation.view.ExpandedControllerView
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import com.brarelix.svod.historyvault.storage.provider.PreferenceSubscriberStateProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider
import com.brarelix.svod.historyvault.storage.provider.VideoInfoDataProvider
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromecastTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = PreferencesStorage(app)
    private val http = HttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(HttpModule())
    private val api = HttpModule_ProvideAPIProviderFactory.provideAPIProvider(HttpModule(), storage)
    /**
     * Fetches the config at once and blocks until it arrives, so everything declared below is made
     * after that fetch.
     */
    private val configRepository = ConfigHttpModule_ProvideConfigRepositoryFactory
        .provideConfigRepository(ConfigHttpModule(), http, storage)
        .also { it.getNewConfig().blockingGet() }
    private val httpFeeds = FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory.provideHttpFeedsDataRepository(
        FeedsHttpModule(), http, api, configRepository
    )
    private val feeds = FeedsHttpModule_ProvideFeedsDataRepositoryFactory.provideFeedsDataRepository(FeedsHttpModule(), httpFeeds)
    /**
     * The info of each entry in list 373, fetched once per test instance. The tests use indexes 0
     * to 2, and the playlists in the queue and request tests only add up if the list holds exactly
     * three videos.
     */
    private val videos = httpFeeds.getListsById(373).blockingFirst().list.map { it.info }

    // What ChromecastModule.provideChromecastComponent builds, with the SDK's expanded controller
    // in place of CustomExpandedControllerActivity, which needs the app's Dagger graph.
    private val continuousPlaying = ChromecastContinuousPlaying(ContinuousPlayingQueue(), VideoInfoDataProvider(feeds))
    // the module reads the ANDROID_ID, which a device has and Robolectric's has not until one is put
    private val deviceId: String = Settings.Secure.ANDROID_ID.let {
        // Writes the id first and then reads it back the way the module does, so deviceId is the
        // value the sender sends; the request test expects it inside x-rdid.
        Settings.Secure.putString(app.contentResolver, it, "a1b2c3")
        Settings.Secure.getString(app.contentResolver, it)
    }
    /**
     * RemoteMedia and the sender get the same continuousPlaying instance, as the module wires
     * them.
     */
    private val remoteMedia = RemoteMedia(
        deviceId, BrandNameDataProvider(storage), HttpModule_ProvideSignatureProviderFactory.provideSignatureProvider(HttpModule(), storage),
        continuousPlaying, PreferenceSubscriberStateProvider(storage)
    )
    private val chromecast: Chromecast by lazy {
        ChromecastSender.Builder(app, remoteMedia, continuousPlaying, ExpandedControllerActivity::class.java)
            .setApplicationId(PreferencesApplicationIdProvider(storage).applicationId)
            .setExpandedControllerActivity(ExpandedControllerActivity::class.java.name)
            .build()
    }

    // Robolectric gives each test a new application and resets the framework's media router, but
    // not androidx's process-wide router, which would go on using the last test's.
    @Before
    fun dropTheMediaRouterOfTheLastTest() =
        MediaRouter::class.java.getDeclaredField("sGlobal").run { isAccessible = true; set(null, null) }

    /**
     * The paused main looper does not run on its own. This moves its clock ahead by ms and runs
     * each task that falls due, so idle(0) runs only what is due now.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Picks the receiver that the cast button's route chooser lists, as a tap on it does. */
    private fun connectToTheReceiver() {
        // AppCompat menus and action providers need an AppCompat theme, so the application context
        // is wrapped in one before inflating.
        val themed = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat)
        val menu = MenuBuilder(themed).also { SupportMenuInflater(themed).inflate(R.menu.expanded_controller, it) }
        // The sender sets up the item's action provider, including its route selector. The cast on
        // the next line fails unless that provider is a MediaRouteActionProvider.
        chromecast.setMenuCastButton(menu, R.id.media_route_menu_item)
        val button = MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) as MediaRouteActionProvider
        // Runs the route work posted to the main looper, so the receiver's route is listed before
        // the search.
        idle(0)
        // single() fails unless exactly one non-default route matches the button's selector, so a
        // second receiver or a missing one stops the test here.
        MediaRouter.getInstance(app).routes.single { !it.isDefault && it.matchesSelector(button.routeSelector) }.select()
        // Runs what the selection posted, so the session is active when this returns, as the first
        // test asserts.
        idle(0)
    }

    /**
     * Looked up again at each read, so it always reflects the current cast session; the tests use
     * it only after connectToTheReceiver.
     */
    private val client get() = CastContext.getSharedInstance(app).sessionManager.currentCastSession.remoteMediaClient

    @Test
    fun theSenderLoadsAVideoThatTheReceiverPlays() {
        connectToTheReceiver()
        assertTrue(chromecast.session.sessionActivated())
        // Subscribed before the load so that the PLAYING_STARTED reply is recorded.
        val messages = chromecast.session.receiverMessageEvent.test()

        // The position is in seconds: 120 becomes the 120_000 ms stream position checked below.
        chromecast.loadRemoteMedia(videos[0], 120, videos)
        // One second of looper time lets the load, the receiver's reply and the status updates go
        // through.
        idle(1000)

        assertEquals(listOf(ReceiverMessageState.PLAYING_STARTED), messages.values())
        assertTrue(client.isPlaying && chromecast.session.isChromecastCasting)
        assertEquals(videos[0].id, chromecast.session.getVideoId())
        assertEquals(120_000L, client.approximateStreamPosition)
        // Loading also starts the expanded controller named to the builder. nextStartedActivity
        // returns that activity and takes it off Robolectric's list.
        assertEquals(ExpandedControllerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSecondProgramCastOverTheFirstOpensTheControllerOnlyUntilItPlays() {
        connectToTheReceiver()
        chromecast.loadRemoteMedia(videos[0], 0, videos)
        idle(1000)
        chromecast.loadRemoteMedia(videos[1], 0, videos)
        idle(1000)
        // Each nextStartedActivity call removes one started activity, so this loop empties what
        // both loads started. Any activity found later was started after this point.
        while (shadowOf(app).nextStartedActivity != null) continue

        // a status update once the second program plays, as a pause gives
        client.togglePlayback()
        idle(1000)

        assertTrue(client.isPaused)
        // The status update after the second program plays opens no controller.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theMiniControllerShowsWhatIsCastAndPausesIt() {
        // the icon font that the application's start would load (TypefaceProvider.create): a plain one
        TypefaceProvider::class.java.getDeclaredField("mCustomFontsMap").run { isAccessible = true; get(null) as SparseArray<Typeface> }
            .put(CustomTypeface.TYPEFACE_ICON_FONTS, Typeface.DEFAULT)
        // AppCompatActivity will not create without an AppCompat theme, so the theme is set before
        // setup() runs onCreate.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // as ChromecastModule.provideChromecastMiniController gives it to the screens
        val miniController = ChromecastMiniController().apply { attachChromecast(chromecast) }
        // commitNow adds the fragment at once, so its view exists for the check that follows.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, miniController).commitNow()
        // Hidden while nothing is cast.
        assertEquals(View.GONE, miniController.requireView().visibility)

        connectToTheReceiver()
        chromecast.loadRemoteMedia(videos[0], 0, videos)
        idle(1000)
        // Shown once a video is cast, with that video's title.
        assertEquals(View.VISIBLE, miniController.requireView().visibility)
        assertEquals(videos[0].title, activity.findViewById<TextView>(R.id.videoTitleTextView).text.toString())

        // No looper time passes between the click and the pause check.
        activity.findViewById<ImageView>(R.id.playPauseImageView).performClick()
        assertTrue(client.isPaused)
    }

    @Test
    fun theReceiverShowsUpNextThenPlaysTheNextVideoOfTheList() {
        connectToTheReceiver()
        // Records each up next event from the continuousPlaying that the sender shares.
        val events = continuousPlaying.event.test()

        chromecast.loadRemoteMedia(videos[0], 0, videos)
        // streamDuration is in ms: one second for the load, the whole video, and one more second,
        // which plays past its end.
        idle(1000 + client.streamDuration + 1000)

        // Exactly one Show event was sent, and it offered videos[1].
        assertEquals(listOf(videos[1]), events.values().filterIsInstance<ContinuousPlayingEvent.Show>().map { it.videoInfo })
        // Hide is a single object, so assertSame checks that it was the last event.
        assertSame(ContinuousPlayingEvent.Hide, events.values().last())
        assertEquals(videos[1].id, chromecast.session.getVideoId())
        // After the switch, the receiver's playlist holds only the video after the new one.
        assertEquals(listOf(videos[2].id), chromecast.session.receiverPlaylist.playlist.map { it.videoId })
        assertTrue(client.isPlaying)
    }

    @Test
    fun playNowOnUpNextCastsTheNextVideoFromItsStart() {
        // Builds the presenter's chain as the app does, for a signed-in user: UserStates, a log
        // in, the signature header, the pulse repository, and the pulse service on the main
        // thread.
        UserStates.init(app)
        val entitlements = HttpModule_ProvideEntitlementsDtaProviderFactory.provideEntitlementsDtaProvider(HttpModule(), storage)
        val login = AccountHttpModule_ProvideAccountRepositoryFactory.provideAccountRepository(AccountHttpModule(), http, api, entitlements)
            .login(LoginInformation("reader@historyvault.example", "history1")).blockingGet()
        UserStates.signIn("reader@historyvault.example", "Reader", login.results)
        val signatureHeader = SignatureHeaderInterceptor(HttpModule_ProvideSignatureProviderFactory.provideSignatureProvider(HttpModule(), storage),
            PreferencesSignatureDataProvider(storage), AppCommandHolder())
        val pulseRepository = PulseHttpModule_ProvidePulseRepositoryFactory.providePulseRepository(PulseHttpModule(), http, api, signatureHeader)
        val presenter = ExpandedControllerPresenter_Factory.newInstance(PulseService_Factory.newInstance(pulseRepository, AndroidSchedulers.mainThread()))
        // what CustomExpandedControllerActivity does with the presenter's answer
        presenter.attachView(object : ExpandedControllerView {
            // The view answers by casting straight away, so the presenter's choice of video,
            // position and list reaches the sender.
            override fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>) =
                chromecast.loadRemoteMedia(program, progress, videoList)
        })
        connectToTheReceiver()
        val events = continuousPlaying.event.test()
        chromecast.loadRemoteMedia(videos[0], 0, videos)
        // Stops ten seconds before the first video ends.
        idle(1000 + client.streamDuration - 10_000)

        // Sends a Play Now press for videos[1], as the up next card would.
        continuousPlaying.attachContinuousPlayingViewEvents(Flowable.just(ContinuousPlayingButton.PlayNow(videos[1])))
        // The PlayNow event carries the chosen video and the list; await polls until one is
        // recorded.
        val playNow = await { events.values().filterIsInstance<ContinuousPlayingEvent.PlayNow>().firstOrNull() }
        // No position is passed here; the 0L check below shows that the presenter starts the video
        // from its beginning.
        presenter.castSelectedProgram(playNow.videoInfo, playNow.videoList)
        // Waits, with the clock stopped, until the receiver reports videos[1].
        await { chromecast.session.getVideoId().takeIf { it == videos[1].id } }
        idle(1000)

        assertTrue(client.isPlaying)
        assertEquals(0L, client.approximateStreamPosition)
        assertEquals(listOf(videos[2].id), chromecast.session.receiverPlaylist.playlist.map { it.videoId })
    }

    /** Runs the main looper, its clock stopped, until [value] gives something (the servers answer there). */
    private fun <T : Any> await(value: () -> T?): T {
        // A 15 s limit in real time, since the looper's clock does not move while waiting.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // idle(0) runs what is due without moving the clock, so playback time does not advance
            // during the wait.
            idle(0)
            value()?.let { return it }
            // Throws IllegalStateException once the limit has passed.
            check(System.currentTimeMillis() < end) { "nothing arrived" }
            // Gives the network threads real time to answer before the next pass.
            Thread.sleep(20)
        }
    }

    @Test
    fun closingUpNextEndsCastingAfterTheCurrentVideo() {
        connectToTheReceiver()
        val messages = chromecast.session.receiverMessageEvent.test()
        chromecast.loadRemoteMedia(videos[0], 0, videos)
        idle(1000 + client.streamDuration - 10_000)

        // Closes the up next card ten seconds before the end.
        continuousPlaying.attachContinuousPlayingViewEvents(Flowable.just(ContinuousPlayingButton.ExitButton()))
        // Plays the last ten seconds.
        idle(10_000)

        assertEquals(ReceiverMessageState.PLAYING_ENDED, messages.values().last())
        // No next video was loaded after the close.
        assertEquals(videos[0].id, chromecast.session.getVideoId())
        assertFalse(chromecast.session.isChromecastCasting)
    }

    @Test
    fun theReceiverRequestCarriesTheVideoTheRestOfTheListAndTheViewer() {
        val watched = videos[1]
        // The progress passed is the video's full duration. start_time below comes out 0, while 42
        // on the last line stays 42.
        val media = remoteMedia.getMediaInfo(watched, watched.duration, videos)
        // The receiver's request sits under the "aetn" key of the media's custom data.
        val request = media.customData.getJSONObject("aetn")

        assertEquals(watched.id, request.getString("video_id"))
        assertEquals(0, request.getLong("start_time"))
        // The playlist holds only the videos after the watched one: videos[2], a single entry.
        assertEquals(videos[2].id, request.getJSONArray("playlist").getJSONObject(0).getString("video_id"))
        assertEquals(1, request.getJSONArray("playlist").length())
        // The device id from the field above, wrapped as uuid=...;.
        assertEquals("uuid=$deviceId;", request.getString("x-rdid"))
        assertEquals("History Vault", request.getString("product"))
        // Nobody is signed in during this test, so the state is unpaid.
        assertEquals("NotPaidSubscriber", request.getString("subscriberState"))
        assertTrue(media.customData.getBoolean("autoplay"))
        assertEquals(watched.title, media.metadata.getString(MediaMetadata.KEY_TITLE))
        assertEquals(42L, remoteMedia.getMediaInfo(watched, 42, videos).customData.getJSONObject("aetn").getLong("start_time"))
    }

    @Test
    fun theQueueHandsOutTheVideosAfterTheCurrentOneOnce() {
        val queue = ContinuousPlayingQueue()
        // Built from the list and the current video; the playlist is what follows the current one.
        queue.create(videos, videos[0])
        assertEquals(videos.drop(1).map { it.id }, queue.getPlaylist().map { it.videoId })
        // next() hands out the following video and removes it from the playlist.
        assertSame(videos[1], (queue.next() as QueueState.NextElement).videoInfo)
        assertEquals(listOf(videos[2].id), queue.getPlaylist().map { it.videoId })

        // videos[0] is not in this list, so nothing is dropped and both entries stay.
        queue.create(videos.drop(1), videos[0])
        assertEquals(2, queue.getPlaylist().size)
        // With the last video current, nothing follows, so next() gives EmptyQueue.
        queue.create(videos, videos.last())
        assertSame(QueueState.EmptyQueue, queue.next())
    }
}
