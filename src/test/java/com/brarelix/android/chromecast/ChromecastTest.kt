package com.brarelix.android.chromecast

import android.os.Looper
import android.provider.Settings
import android.view.ContextThemeWrapper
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
import com.brarelix.android.core.api.HttpClientProvider
import com.brarelix.android.core.api.Timeout
import com.brarelix.android.core.api.interceptor.header.CompleteSignatureProvider
import com.brarelix.android.core.storage.provider.BrandNameDataProvider
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import com.brarelix.svod.historyvault.storage.provider.PreferenceSubscriberStateProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesAPIProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider
import com.brarelix.svod.historyvault.storage.provider.VideoInfoDataProvider
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import io.reactivex.Flowable
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromecastTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = PreferencesStorage(app)
    private val http = HttpClientProvider(Timeout(3, TimeUnit.SECONDS))
    private val configRepository = ConfigHttpModule_ProvideConfigRepositoryFactory
        .provideConfigRepository(ConfigHttpModule(), http, storage)
        .also { it.getNewConfig().blockingGet() }
    private val httpFeeds = FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory.provideHttpFeedsDataRepository(
        FeedsHttpModule(), http, PreferencesAPIProvider(storage), configRepository
    )
    private val feeds = FeedsHttpModule_ProvideFeedsDataRepositoryFactory.provideFeedsDataRepository(FeedsHttpModule(), httpFeeds)
    private val videos = httpFeeds.getListsById(373).blockingFirst().list.map { it.info }

    // What ChromecastModule.provideChromecastComponent builds. The module stays out of the build
    // until its CustomExpandedControllerActivity (the app's Dagger graph) comes in, so the sender
    // opens the SDK's expanded controller here.
    private val continuousPlaying = ChromecastContinuousPlaying(ContinuousPlayingQueue(), VideoInfoDataProvider(feeds))
    // a device has an ANDROID_ID; Robolectric's has none until one is put
    private val deviceId = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        .let { Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) }
    private val remoteMedia = RemoteMedia(
        deviceId, BrandNameDataProvider(storage), CompleteSignatureProvider(PreferencesSignatureDataProvider(storage)),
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

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Picks the receiver that the cast button's route chooser lists, as a tap on it does. */
    private fun connectToTheReceiver() {
        val themed = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat)
        val menu = MenuBuilder(themed).also { SupportMenuInflater(themed).inflate(R.menu.expanded_controller, it) }
        chromecast.setMenuCastButton(menu, R.id.media_route_menu_item)
        val button = MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) as MediaRouteActionProvider
        idle(0)
        MediaRouter.getInstance(app).routes.single { !it.isDefault && it.matchesSelector(button.routeSelector) }.select()
        idle(0)
    }

    private val client get() = CastContext.getSharedInstance(app).sessionManager.currentCastSession.remoteMediaClient

    @Test
    fun theSenderLoadsAVideoThatTheReceiverPlays() {
        connectToTheReceiver()
        assertTrue(chromecast.session.sessionActivated())
        val messages = chromecast.session.receiverMessageEvent.test()

        chromecast.loadRemoteMedia(videos[0], 120, videos)
        idle(1000)

        assertEquals(listOf(ReceiverMessageState.PLAYING_STARTED), messages.values())
        assertTrue(client.isPlaying && chromecast.session.isChromecastCasting)
        assertEquals(videos[0].id, chromecast.session.getVideoId())
        assertEquals(120_000L, client.approximateStreamPosition)
        assertEquals(ExpandedControllerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theReceiverShowsUpNextThenPlaysTheNextVideoOfTheList() {
        connectToTheReceiver()
        val events = continuousPlaying.event.test()

        chromecast.loadRemoteMedia(videos[0], 0, videos)
        idle(1000 + client.streamDuration + 1000)

        assertEquals(listOf(videos[1]), events.values().filterIsInstance<ContinuousPlayingEvent.Show>().map { it.videoInfo })
        assertSame(ContinuousPlayingEvent.Hide, events.values().last())
        assertEquals(videos[1].id, chromecast.session.getVideoId())
        assertEquals(listOf(videos[2].id), chromecast.session.receiverPlaylist.playlist.map { it.videoId })
        assertTrue(client.isPlaying)
    }

    @Test
    fun closingUpNextEndsCastingAfterTheCurrentVideo() {
        connectToTheReceiver()
        val messages = chromecast.session.receiverMessageEvent.test()
        chromecast.loadRemoteMedia(videos[0], 0, videos)
        idle(1000 + client.streamDuration - 10_000)

        continuousPlaying.attachContinuousPlayingViewEvents(Flowable.just(ContinuousPlayingButton.ExitButton()))
        idle(10_000)

        assertEquals(ReceiverMessageState.PLAYING_ENDED, messages.values().last())
        assertEquals(videos[0].id, chromecast.session.getVideoId())
        assertFalse(chromecast.session.isChromecastCasting)
    }

    @Test
    fun theReceiverRequestCarriesTheVideoTheRestOfTheListAndTheViewer() {
        val watched = videos[1]
        val media = remoteMedia.getMediaInfo(watched, watched.duration, videos)
        val request = media.customData.getJSONObject("aetn")

        assertEquals(watched.id, request.getString("video_id"))
        assertEquals(0, request.getLong("start_time"))
        assertEquals(videos[2].id, request.getJSONArray("playlist").getJSONObject(0).getString("video_id"))
        assertEquals(1, request.getJSONArray("playlist").length())
        assertEquals("uuid=$deviceId;", request.getString("x-rdid"))
        assertEquals("History Vault", request.getString("product"))
        assertEquals("NotPaidSubscriber", request.getString("subscriberState"))
        assertTrue(media.customData.getBoolean("autoplay"))
        assertEquals(watched.title, media.metadata.getString(MediaMetadata.KEY_TITLE))
        assertEquals(42L, remoteMedia.getMediaInfo(watched, 42, videos).customData.getJSONObject("aetn").getLong("start_time"))
    }

    @Test
    fun theQueueHandsOutTheVideosAfterTheCurrentOneOnce() {
        val queue = ContinuousPlayingQueue()
        queue.create(videos, videos[0])
        assertEquals(videos.drop(1).map { it.id }, queue.getPlaylist().map { it.videoId })
        assertSame(videos[1], (queue.next() as QueueState.NextElement).videoInfo)
        assertEquals(listOf(videos[2].id), queue.getPlaylist().map { it.videoId })

        queue.create(videos.drop(1), videos[0])
        assertEquals(2, queue.getPlaylist().size)
        queue.create(videos, videos.last())
        assertSame(QueueState.EmptyQueue, queue.next())
    }
}
