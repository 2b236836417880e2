/*
 * Shows a full-screen controller for media playing on a cast receiver, built on the Cast
 * framework's ExpandedControllerActivity and its UIMediaController. onCreate reads a caption flag
 * from the intent, injects the presenter and Chromecast, sets up the toolbar and binds the views
 * to the remote media client. onStart attaches the presenter, adds a status listener and
 * subscribes to continuous-playing and receiver-message streams; onStop undoes each of these, and
 * onDestroy detaches the custom views. Continuous-playing events show an up-next fragment, hand
 * the next program to the presenter, or remove the fragment, and casting a program or a receiver
 * end or failure message finishes the activity.
 */
package com.brarelix.svod.historyvault.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingEvent
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingFragment
import com.brarelix.android.chromecast.continuousPlaying.newInstance
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.brarelix.android.chromecast.listeners.RemoteMediaClientListenerAdapter
import com.brarelix.android.chromecast.messageBus.ChromecastSessionMessage
import com.brarelix.android.chromecast.messageBus.MessageMetadata
import com.brarelix.android.chromecast.view.ChromecastLoadingBar
import com.brarelix.android.chromecast.view.ChromecastMediaController
import com.brarelix.android.chromecast.view.ChromecastProgressBar
import com.brarelix.android.chromecast.view.ChromecastVolumeController
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.remove
import com.brarelix.android.core.extensions.replace
import com.brarelix.android.ui.FontIcon
import com.brarelix.android.ui.IconDrawable
import com.brarelix.android.ui.utils.IconProperties
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.presentation.presenter.ExpandedControllerPresenter
import com.brarelix.svod.historyvault.presentation.view.ExpandedControllerView
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class CustomExpandedControllerActivity: ExpandedControllerActivity(), ExpandedControllerView {

    @Inject
    lateinit var presenter: ExpandedControllerPresenter
    @Inject
    lateinit var chromecast: Chromecast

    /**
     * Created in init so it exists before any lifecycle callback; holds the subscriptions made in
     * onStart until onStop clears them.
     */
    private lateinit var chromecastSubscriptions: CompositeDisposable
    private lateinit var chromecastMediaController: ChromecastMediaController
    /**
     * Taken from the base class in bindView; every binding and the listener add and remove go
     * through its remoteMediaClient, which may be null, so each use is null-safe.
     */
    private lateinit var uiMediaController: UIMediaController
    private lateinit var volumeController: ChromecastVolumeController
    private lateinit var chromecastLoadingBar: ChromecastLoadingBar
    /**
     * Assigned in initializeClosedCaption during onCreate, so it is set before onStart registers
     * the listener that reads it.
     */
    private lateinit var closedCaption: View
    private lateinit var chromecastProgressBar: ChromecastProgressBar
    private var continuousPlayingFragment: ContinuousPlayingFragment? = null
    /**
     * Comes from the "ClosedCaptionEnabledKey" intent extra and defaults to false; reset after one
     * programmatic click so the caption state is synced at most once.
     */
    private var closedCaptionEnabledOnVideoPlayer = false

    private val remoteMediaClientListener = object : RemoteMediaClientListenerAdapter() {

        // Runs on every status update, but toggles only while the caption view is enabled; after
        // the first toggle the flag is false, so later updates do nothing.
        override fun onStatusUpdated() {
            if (closedCaption.isEnabled) {
                toggleClosedCaption()
            }
        }
    }

    /**
     * A simulated tap fires the click listener from initializeClosedCaption, which sends the
     * caption message to the receiver. With the extra set to true, the first status update with an
     * enabled view clicks once and clears the flag; every later call skips.
     */
    private fun toggleClosedCaption() {
        if (closedCaptionEnabledOnVideoPlayer) {
            closedCaption.performClick()
            closedCaptionEnabledOnVideoPlayer = false
        }
    }

    init {
        chromecastSubscriptions = CompositeDisposable()
    }

    /**
     * The layout must be set before setUpToolbar and bindView look up views, and injection must
     * come before bindView, because the volume controller and caption listener use chromecast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closedCaptionEnabledOnVideoPlayer = intent.getBooleanExtra("ClosedCaptionEnabledKey", false)
        setContentView(R.layout.activity_expanded_controller)
        setOrientation()
        injectComponents()
        setUpToolbar()
        bindView()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached before the subscriptions start, since a PlayNow event calls
        // into it.
        presenter.attachView(this)
        addRemoteMediaClientListener()
        // These are added in onStart and released in onStop.
        chromecastSubscriptions.add(addContinuousPlayingSubscription())
        chromecastSubscriptions.add(subscribeReceiverMessageEvent())
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume so the title shows the current device name.
        setUpToolbarTitle()
        showSystemUI()
    }

    private fun subscribeReceiverMessageEvent(): Disposable {
        // Finishes the activity when the receiver reports that playback ended or content failed to
        // load; other states are ignored.
        return chromecast.session.receiverMessageEvent
                .subscribe { state ->
                    when (state) {
                        ReceiverMessageState.PLAYING_ENDED,
                        ReceiverMessageState.LOADING_CONTENT_FAILED -> finish()
                        else -> {}
                    }
                }
    }

    private fun addRemoteMediaClientListener() {
        uiMediaController.remoteMediaClient?.addListener(remoteMediaClientListener)
    }

    override fun onStop() {
        // Tears down in roughly the reverse of onStart: presenter, then subscriptions, then the
        // status listener.
        presenter.detachView()
        // clear(), not dispose(), keeps the container reusable for the next onStart. Disposables
        // added later to a disposed container would be disposed at once.
        chromecastSubscriptions.clear()
        removeRemoteMediaClientListener()
        super.onStop()
    }

    override fun onDestroy() {
        // Views are detached from the remote media client before the base class destroys the
        // activity.
        unBindView()
        super.onDestroy()
    }

    private fun removeRemoteMediaClientListener() {
        uiMediaController.remoteMediaClient?.removeListener(remoteMediaClientListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the system UI flag on every focus change as well as on resume.
        showSystemUI()
    }

    private fun showSystemUI() {
        val decorView = window.decorView
        // Assigning the whole field replaces any other visibility flags, such as fullscreen or
        // hide-navigation, leaving only the stable layout flag.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun setOrientation() {
        // Forces portrait only when the resource integer equals the portrait constant; otherwise
        // the orientation is left as declared elsewhere.
        if (resources.getInteger(R.integer.chromecast_activity_orientation) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun injectComponents() {
        HVaultApplication.appComponent.addExpandedControllerComponent().inject(this)
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        setUpToolbarHomeIndicator()
    }

    private fun setUpToolbarHomeIndicator() {
        // Builds the up indicator from the ARROW_DOWN font glyph, sized by a dimension resource
        // and drawn in white.
        val chevronProperties = IconProperties(
                FontIcon.ARROW_DOWN.toString(),
                resources.getDimension(R.dimen.toolbar_down_arrow_icon_size),
                2,
                Color.WHITE
        )

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(IconDrawable(this, chevronProperties))
    }

    private fun setUpToolbarTitle() {
        val deviceName = chromecast.session.deviceName

        supportActionBar?.apply {
            // The action bar's own title is hidden so that only the custom text view shows the
            // casting title with the device name.
            setDisplayShowTitleEnabled(false)
        }

        findViewById<TextView>(R.id.toolbar_title_text_view).apply {
            text = getString(R.string.casting_title, deviceName)
        }
    }

    private fun addContinuousPlayingSubscription(): Disposable {
        val chromecastContinuousPlaying = chromecast.continuousPlaying

        // Errors are printed and end the subscription; the returned Disposable is stored by
        // onStart and released by onStop.
        return chromecastContinuousPlaying.event
                .subscribe({ event ->
                    onContinuousPlayingEventReceived(event, chromecastContinuousPlaying)
                }, Throwable::printStackTrace)
    }

    private fun onContinuousPlayingEventReceived(event: ContinuousPlayingEvent,
                                                 chromecastContinuousPlaying: ChromecastContinuousPlaying) {
        // Each of the three event types maps to one action: show the fragment, cast the next
        // video, or remove the fragment.
        when(event) {
            is ContinuousPlayingEvent.Show -> showContinuousPlayingFragment(event, chromecastContinuousPlaying)
            is ContinuousPlayingEvent.PlayNow -> castNextVideo(event)
            is ContinuousPlayingEvent.Hide -> removeContinuousPlayingFragment()
        }
    }

    private fun showContinuousPlayingFragment(event: ContinuousPlayingEvent.Show,
                                              chromecastContinuousPlaying: ChromecastContinuousPlaying) {
        // Each Show creates a new fragment and replaces whatever the container holds; the
        // reference is kept so a later Hide can remove it.
        continuousPlayingFragment = newInstance(event.videoInfo, chromecast.session.deviceName).also { fragment ->
            replace(fragment, false, R.id.continuous_plaing_fragment_container)
        }

        // Hands the fragment's event stream to chromecastContinuousPlaying so it can observe the
        // fragment's view events.
        continuousPlayingFragment?.let { fragment ->
            chromecastContinuousPlaying.attachContinuousPlayingViewEvents(fragment.event)
        }
    }

    private fun castNextVideo(continuousPlayingEvent: ContinuousPlayingEvent.PlayNow) {
        // Passes the next video and its list to the presenter rather than loading it directly.
        presenter.castSelectedProgram(continuousPlayingEvent.videoInfo, continuousPlayingEvent.videoList)
    }

    override fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>) {
        // Loads the program on the receiver from the given progress with the list, then closes
        // this controller.
        chromecast.loadRemoteMedia(program, progress, videoList)
        finish()
    }

    private fun removeContinuousPlayingFragment() {
        // Safe to call with no fragment shown; the reference is cleared either way.
        continuousPlayingFragment?.let { fragment ->
            remove(fragment)
        }
        continuousPlayingFragment = null
    }

    private fun bindView() {
        // Must be fetched first, since every bind step below reads it.
        uiMediaController = getUIMediaController()

        bindPreviewImage()
        bindChromecastMediaController()
        bindMetaData()
        bindVolumeController()
        bindSeekBar()
        bindLoadingBar()
    }

    private fun unBindView() {
        // The volume controller is always released; the other three views are detached only when a
        // remote media client exists.
        volumeController.onDestroy()

        uiMediaController.remoteMediaClient?.let { remoteMediaClient ->
            chromecastLoadingBar.detachRemoteMediaClient(remoteMediaClient)
            chromecastMediaController.detachRemoteMediaClient(remoteMediaClient)
            chromecastProgressBar.detachRemoteMediaClient(remoteMediaClient)
        }
    }

    private fun bindLoadingBar() {
        chromecastLoadingBar = findViewById(R.id.loading_bar)
        // Unlike the other views, this receives the client even when it is null.
        chromecastLoadingBar.attachRemoteMediaClient(uiMediaController.remoteMediaClient)
    }

    private fun bindPreviewImage() {
        val imageView: ImageView = findViewById(R.id.preview_image_view)

        // Width and height come from integer resources; the placeholder drawable appears when the
        // current item has no image.
        val imageHints = ImageHints(
                -1,
                resources.getInteger(R.integer.default_chromecast_image_width),
                resources.getInteger(R.integer.default_chromecast_image_height))

        uiMediaController.bindImageViewToImageOfCurrentItem(imageView, imageHints, R.drawable.h_vault_placeholder)
    }

    private fun bindChromecastMediaController() {
        chromecastMediaController = findViewById(R.id.chromecast_media_controller)
        bindPlayPauseButton(chromecastMediaController)
        bindRewindButton()
        initializeClosedCaption(chromecastMediaController)
        uiMediaController.remoteMediaClient?.let { remoteMediaClient ->
            chromecastMediaController.attachRemoteMediaClient(remoteMediaClient)
        }
    }

    private fun bindPlayPauseButton(chromecastMediaController: ChromecastMediaController) {
        val imageView: ImageView = findViewById(R.id.playPauseImageView)
        // The play and pause drawables come from the custom controller; no stop drawable or
        // loading indicator is given, and the view is not hidden while loading.
        uiMediaController.bindImageViewToPlayPauseToggle(imageView,
                chromecastMediaController.playIconDrawable,
                chromecastMediaController.pauseIconDrawable,
                null,
                null,
                false)
    }

    private fun bindRewindButton() {
        val view: View = findViewById(R.id.rewindImageView)
        // Each tap rewinds 10 seconds, which is 10000 ms.
        uiMediaController.bindViewToRewind(view, TimeUnit.SECONDS.toMillis(10))
    }

    private fun initializeClosedCaption(chromecastMediaController: ChromecastMediaController) {
        closedCaption = chromecastMediaController.findViewById(R.id.closedCaptionView)
        // Tells the receiver the current caption selection on every click
        closedCaption.setOnClickListener {
            // Sends the view's selected state as the string "true" or "false".
            val message = ChromecastSessionMessage(MessageMetadata.ClosedCaption(closedCaption.isSelected.toString()))
            chromecast.session.sendMessage(message.messageId, message.message)
        }
    }

    private fun bindMetaData() {
        val titleTextView: TextView = findViewById(R.id.video_title_text_view)
        val descriptionTextView: TextView = findViewById(R.id.preview_description_text_view)

        // Title and subtitle of the current item fill the two text views and follow item changes.
        uiMediaController.bindTextViewToMetadataOfCurrentItem(titleTextView, MediaMetadata.KEY_TITLE)
        uiMediaController.bindTextViewToMetadataOfCurrentItem(descriptionTextView, MediaMetadata.KEY_SUBTITLE)
    }

    private fun bindVolumeController() {
        volumeController = findViewById(R.id.volume_controller)
        // Hands the cast session to the volume controller so it can act on it.
        volumeController.setCastSession(chromecast.session)
    }

    private fun bindSeekBar() {
        chromecastProgressBar = findViewById(R.id.chromecast_progress_bar)

        // The progress bar follows the client when one exists, and its inner SeekBar is bound to
        // UIMediaController for seeking.
        uiMediaController.remoteMediaClient?.let { remoteMediaClient ->
            chromecastProgressBar.attachRemoteMediaClient(remoteMediaClient)
        }

        uiMediaController.bindSeekBar(chromecastProgressBar.getSeekBar())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.expanded_controller, menu)

        // Places the cast route button into the inflated menu item.
        chromecast.setMenuCastButton(menu, R.id.media_route_menu_item)

        return true
    }

    // Swallows the home button while buffering or without a media session
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // With no client, hasSession is false, so a home press returns true and nothing else
        // happens. With a session that is not buffering it returns false, which lets AppCompat
        // fall through to onSupportNavigateUp and finish. Any other item also returns false.
        val hasSession = uiMediaController.remoteMediaClient?.hasMediaSession() ?: false
        val isBuffering = uiMediaController.remoteMediaClient?.isBuffering ?: false
        return menuItem.itemId == android.R.id.home && (isBuffering || !hasSession)
    }

    override fun onBackPressed() {
        val isBuffering = uiMediaController.remoteMediaClient?.isBuffering ?: false
        val isPlaying = uiMediaController.remoteMediaClient?.isPlaying ?: false
        val isPaused = uiMediaController.remoteMediaClient?.isPaused ?: false
        // Reads as (not buffering and playing) or paused. Paused goes back even while buffering;
        // playing while buffering, or idle, ignores the back press.
        if (!isBuffering && isPlaying || isPaused) {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes the controller on up navigation and reports the event as handled.
        finish()
        return true
    }
}
