/*
 * Hosts the settings screen. Tablets follow the user's rotation, phones are requested portrait,
 * and the current orientation picks the list fragment (portrait) or the disclaimer fragment
 * (landscape) for the same container. onCreate injects dependencies, attaches the presenter and
 * logs a Localytics screen view. Between onResume and onPause the screen sets a TeaTracker screen
 * parameter, shows the Chromecast mini controller if casting, and listens to continuous-playing
 * events. Those events show or remove a next-video fragment or ask the presenter to cast, and the
 * presenter's answer arrives through castSelectedProgram.
 */
package com.brarelix.svod.historyvault.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingEvent
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingFragment
import com.brarelix.android.chromecast.continuousPlaying.newInstance
import com.brarelix.android.chromecast.miniController.ChromecastMiniController
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.add
import com.brarelix.android.core.extensions.remove
import com.brarelix.android.core.extensions.replace
import com.brarelix.android.core.util.DeviceUtil
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.fragment.SettingsDisclaimerFragment
import com.brarelix.svod.historyvault.fragment.SettingsListFragment
import com.brarelix.svod.historyvault.presentation.presenter.SettingsScreenPresenter
import com.brarelix.svod.historyvault.presentation.view.SettingsScreenView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

private const val MINI_CONTROLLER_FRAGMENT_TAG: String = "MINI_CONTROLLER_FRAGMENT"

/**
 * Used both for the Localytics screen view and for the TeaTracker screen_level_one parameter.
 */
private const val SCREEN_NAME: String = "Settings"

class SettingsActivity : AppCompatActivity(), SettingsScreenView {

    @Inject
    lateinit var chromecast: Chromecast

    @Inject
    lateinit var chromecastMiniControllerFragment: ChromecastMiniController

    @Inject
    lateinit var presenter: SettingsScreenPresenter

    /**
     * Filled in onResume and emptied with clear in onPause. Clear disposes the held subscriptions
     * but keeps the container usable, so each resume can add to it again.
     */
    private val chromecastSubscriptions = CompositeDisposable()
    /**
     * Holds the fragment from the latest Show event, or null when none is on screen.
     */
    private var continuousPlayingFragment: ContinuousPlayingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first because presenter is a lateinit field used on the next line.
        injectComponent()
        presenter.attachView(this)
        // The orientation is requested before the layout is inflated.
        setRequestOrientation()
        setContentView(R.layout.activity_settings)
        // Chooses the first fragment from the configuration in effect when the activity is
        // created.
        handleOrientation(resources.configuration.orientation)
        initToolBar()

        val globalData = LocalyticsTracker.getGlobalData()
        val uTag = UTag(globalData, LocalyticsTracker.getScreenViewParams(SCREEN_NAME, null))
        LocalyticsTracker.tagEvent("Screen View", uTag)
    }

    private fun setRequestOrientation() {
        // USER lets tablets follow the device's rotation setting, while phones stay in portrait.
        requestedOrientation = when (DeviceUtil.isTabletDevice(this)) {
            true -> ActivityInfo.SCREEN_ORIENTATION_USER
            false -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun injectComponent() {
        HVaultApplication.appComponent.inject(this)
    }

    private fun handleOrientation(orientation: Int) {
        // Only portrait and landscape place a fragment; any other configuration value leaves the
        // container empty.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> onPortraitOrientation()
            Configuration.ORIENTATION_LANDSCAPE -> onLandscapeOrientation()
        }
    }

    private fun onLandscapeOrientation() {
        replace(SettingsDisclaimerFragment(), false, R.id.setting_menu_list_container)
    }

    private fun onPortraitOrientation() {
        replace(SettingsListFragment(), false, R.id.setting_menu_list_container)
    }

    private fun initToolBar() {
        val toolbar: Toolbar = findViewById(R.id.settings_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Shows the up arrow without the home icon.
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume and reset to an empty string in onPause, so the value applies only
        // while this screen is in front.
        TeaTracker.setGlobalParameter("screen_level_one", SCREEN_NAME)
        TeaTracker.onResume(this)

        initializeChromecastMiniController()

        chromecastSubscriptions.add(addContinuousPlayingSubscription())
    }

    private fun initializeChromecastMiniController() {
        // The cast state is checked once per resume, so a session started later does not add the
        // controller here.
        if (chromecast.session.isChromecastCasting) {
            add(chromecastMiniControllerFragment, false, R.id.mini_controller_container, MINI_CONTROLLER_FRAGMENT_TAG)
        }
    }

    override fun onPause() {
        chromecastSubscriptions.clear()
        TeaTracker.setGlobalParameter("screen_level_one", "")
        super.onPause()
    }

    override fun onBackPressed() {
        // Back is routed through up navigation so both paths finish the activity the same way.
        onSupportNavigateUp()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        // finish runs first, and the return value is whatever the superclass reports.
        return super.onSupportNavigateUp()
    }

    private fun addContinuousPlayingSubscription(): Disposable {
        val continuousPlaying = chromecast.continuousPlaying

        // Errors are only printed. Because an error ends the stream, no more events arrive until
        // the next resume subscribes again.
        return continuousPlaying.event
            .subscribe({ event ->
                onContinuousPlayingEventReceived(event, continuousPlaying)
            }, { error ->
                error.printStackTrace()
            })
    }

    private fun onContinuousPlayingEventReceived(event: ContinuousPlayingEvent,
                                                 continuousPlaying: ChromecastContinuousPlaying) {
        // Show and PlayNow carry data and are matched by type, while Hide is a single object
        // matched by equality. This is a statement, so any unlisted event type is ignored.
        when (event) {
            is ContinuousPlayingEvent.Show -> showContinuousPlayingFragment(event, continuousPlaying)
            is ContinuousPlayingEvent.PlayNow -> castNextVideo(event)
            ContinuousPlayingEvent.Hide -> removeContinuousPlayingFragment()
        }
    }

    private fun showContinuousPlayingFragment(continuousPlayingEvent: ContinuousPlayingEvent.Show,
                                              continuousPlaying: ChromecastContinuousPlaying) {
        // A new fragment is built for each Show event and replaces any earlier one, both in the
        // container and in the field.
        continuousPlayingFragment = newInstance(continuousPlayingEvent.videoInfo, chromecast.session.deviceName)

        replace(continuousPlayingFragment!!, false, R.id.continuous_plaing_fragment_container)

        continuousPlayingFragment?.let { fragment ->
            val contView = fragment.event
            // The fragment's event source is handed to continuousPlaying so actions taken in the
            // fragment reach the cast logic.
            continuousPlaying.attachContinuousPlayingViewEvents(contView)
        }
    }

    private fun castNextVideo(continuousPlayingEvent: ContinuousPlayingEvent.PlayNow) {
        val videoInfo = continuousPlayingEvent.videoInfo
        val videoList = continuousPlayingEvent.videoList
        // The presenter receives only the video and the list, and the progress arrives with the
        // castSelectedProgram callback below.
        presenter.castSelectedProgram(videoInfo, videoList)
    }

    override fun castSelectedProgram(program: VideoInfo, progress: Long, videoList: List<VideoInfo>) {
        // Starts the program on the cast device at the given progress, with videoList passed
        // along.
        chromecast.loadRemoteMedia(program, progress, videoList)
    }

    private fun removeContinuousPlayingFragment() {
        continuousPlayingFragment?.let {
            remove(it)
        }
        // Clearing the field makes a repeated Hide a no-op.
        continuousPlayingFragment = null
    }

    companion object {
        const val LOGOUT_PERFORMED = 412
        const val SETTINGS_REQUEST = 424
    }
}
