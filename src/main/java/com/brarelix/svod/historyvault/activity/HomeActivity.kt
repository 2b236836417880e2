/*
 * Runs the home screen: a swipeable two-tab pager of featured items and collections, a toolbar
 * menu for search, settings and sign in or out, Chromecast controls, and routing of a deep link
 * passed in the start intent. User actions go to HomePresenter, which is attached to this activity
 * as its HomeView and can call back through methods such as onUserLogOut and castSelectedProgram.
 * Chromecast subscriptions are opened in onResume into one CompositeDisposable and cleared in
 * onPause, so they live only while the screen is in front. Fragments that need to know about
 * sign-out register listeners here.
 */
package com.brarelix.svod.historyvault.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.chromecast.Chromecast
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingEvent
import com.brarelix.android.chromecast.continuousPlaying.ContinuousPlayingFragment
import com.brarelix.android.chromecast.continuousPlaying.newInstance
import com.brarelix.android.chromecast.event.CastReceiverState
import com.brarelix.android.chromecast.event.ConnectionState
import com.brarelix.android.chromecast.miniController.ChromecastMiniController
import com.brarelix.android.chromecast.view.overlay.ChromecastOverlay
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.extensions.remove
import com.brarelix.android.core.extensions.replace
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.core.utils.setLayoutStable
import com.brarelix.android.ui.util.WaitingDialog
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity
import com.brarelix.svod.historyvault.activity.registration.LoginActivity
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity
import com.brarelix.svod.historyvault.adapters.ViewPagerAdapter
import com.brarelix.svod.historyvault.deeplink.ExpositionDeepLink
import com.brarelix.svod.historyvault.deeplink.VideoDeepLink
import com.brarelix.svod.historyvault.fragments.CollectionsFragment
import com.brarelix.svod.historyvault.fragments.FeaturedFragment
import com.brarelix.svod.historyvault.presentation.presenter.HomePresenter
import com.brarelix.svod.historyvault.presentation.view.HomeView
import com.brarelix.svod.historyvault.search.SearchActivity
import com.brarelix.svod.historyvault.util.NavigationUtils
import com.brarelix.svod.historyvault.util.UserUtil
import com.brarelix.svod.historyvault.view.CustomGestureDetector
import com.brarelix.svod.historyvault.view.CustomViewPager
import com.brarelix.svod.historyvault.view.extension.selectNextTab
import com.brarelix.svod.historyvault.view.extension.selectPreviousTab
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Intent extra key for a DeepLinkResult parcelable; onCreate dispatches it once and then removes
 * it from the intent.
 */
const val HOME_DEEPLINK_DATA = "data_deeplink"

private const val SCREEN_NAME = "Home"

class HomeActivity : PresentationActivity<HomeView>(), HomeView {

    @Inject
    lateinit var chromecast: Chromecast

    @Inject
    lateinit var chromecastMiniControllerFragment: ChromecastMiniController

    @Inject
    lateinit var iterableTracker: IterableTracker

    @Inject
    lateinit var presenter: HomePresenter

    /**
     * Cast menu item, null until onCreateOptionsMenu runs; the overlay helpers do nothing while it
     * is null.
     */
    private var chromecastButton: MenuItem? = null
    private var introductionOverlay: ChromecastOverlay? = null
    /**
     * Created during construction on the main thread, so posted overlay work runs later on the
     * main looper.
     */
    private val introduceOverlayHandler: Handler = Handler()
    /**
     * Holds every Chromecast subscription. onPause clears it, which disposes them but leaves the
     * composite usable for the next onResume.
     */
    private val chromecastSubscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Non-null only while the continuous-playing panel is on screen.
     */
    private var continuousPlayingFragment: ContinuousPlayingFragment? = null

    /**
     * Called in order on sign-out; a listener added twice is called twice.
     */
    private val registrationListeners = ArrayList<UserUtil.RegistrationListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the presenter, toolbar and pager, which look up views from
        // it.
        setContentView(R.layout.activity_home)
        setPresenter(presenter, this)

        setupToolbar()
        setupViewPager()

        LocalyticsTracker.tagEvent(
            "Screen View", UTag(
                LocalyticsTracker.getGlobalData(),
                LocalyticsTracker.getScreenViewParams("Home", null)
            )
        )

        introductionOverlay = ChromecastOverlay(this)

        // A deep link is routed on creation; removing the extra means this intent object no longer
        // carries it once it has been handled.
        intent.getParcelableExtra<DeepLinkResult>(HOME_DEEPLINK_DATA)?.let {
            handleDeepLink(it)
            intent.removeExtra(HOME_DEEPLINK_DATA)
        }
    }

    override fun injectComponent() {
        // appComponent must already have been built by HVaultApplication.applicationInjector,
        // otherwise this lateinit read throws.
        HVaultApplication.appComponent
            .addHomeComponent()
            .inject(this)
    }

    private fun setupToolbar() {
        // The action bar must be set first so that supportActionBar is non-null when the title is
        // hidden.
        setSupportActionBar(findViewById<Toolbar>(R.id.home_toolbar))
        setAppBarListener()
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Attaches swipe handling to each direct child of the app bar, so a horizontal swipe on the
     * toolbar area switches tabs.
     */
    private fun setAppBarListener() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val appBarLayoutChildrenView = ArrayList<View>()
        for (i in 0 until appBarLayout.childCount) {
            appBarLayoutChildrenView.add(appBarLayout.getChildAt(i))
        }
        for (view in appBarLayoutChildrenView) {
            setTouchListener(view)
        }

        findViewById<Toolbar>(R.id.home_toolbar).setOnClickListener {
            openDevOpsActivity()
        }
    }

    private fun setTouchListener(v: View?) {
        // A null view is skipped. A left swipe selects the next tab and a right swipe the previous
        // one; press and click events are ignored.
        v?.setOnTouchListener(
            CustomGestureDetector(
                this@HomeActivity,
                object : CustomGestureDetector.GestureListener {
                    override fun onSwipeLeft() {
                        home_tabs.selectNextTab()
                    }

                    override fun onSwipeRight() {
                        home_tabs.selectPreviousTab()
                    }

                    override fun onPressEvent(isPressing: Boolean) {
                    }

                    override fun onClickEvent(v: View) {
                    }
                }))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_options_menu, menu)

        // Only a MenuBuilder can show icons in the overflow; any other Menu type skips this step.
        val menuBuilder = menu as? MenuBuilder
        menuBuilder?.setOptionalIconsVisible(true)

        initializeChromecastButton(menu)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val loginOutItem = menu.findItem(R.id.action_sign_in_out)
        // Re-evaluated each time the menu is prepared, so the item shows the sign-out title only
        // while a user is signed in.
        @StringRes val loginOutItemTitle =
            if (UserStates.isSignedIn()) R.string.action_sign_out else R.string.action_sign_in
        loginOutItem.title = getString(loginOutItemTitle)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                showSearchScreen()
                return true
            }
            R.id.action_settings -> {
                showSettingsScreen()
                return true
            }
            R.id.action_sign_in_out -> {
                // Signed-in users confirm before logging out; everyone else goes straight to the
                // login screen.
                when (UserStates.isSignedIn()) {
                    true -> showLogoutConfirmDialog()
                    false -> showLoginScreen()
                }
                return true
            }
            else -> {
            }
        }

        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings screen reports that the user signed out there
        if (requestCode == SettingsActivity.SETTINGS_REQUEST && resultCode == SettingsActivity.LOGOUT_PERFORMED) {
            // Only listeners are notified and the roadblock opened on this path; the
            // UserStates.signOut and tracker disconnect done in onUserLogOut are not run here.
            this.onSignOutCallback()
            this.moveToRoadBlock()
        }
    }

    private fun showSettingsScreen() {
        val intent = Intent(this, SettingsActivity::class.java)
        // Started for a result, so a sign-out inside settings comes back through onActivityResult.
        startActivityForResult(intent, SettingsActivity.SETTINGS_REQUEST)
        overridePendingTransition(R.anim.zoom_enter, 0)
        presenter.trackSettingsScreen()
    }

    private fun showLogoutConfirmDialog() {
        showDialog(UserStates.getMessage("sign_out_confirmation_dialog"), object :
            FragmentErrorDialog.ErrorDialogCallback() {
            // Confirming hands the logout to the presenter; cancelling changes nothing.
            override fun onPositiveClick() {
                presenter.logOut()
            }

            override fun onNegativeClick() {
            }
        })
    }

    private fun showLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    private fun showSearchScreen() {
        presenter.trackSearchIconClick()
        val intent = Intent(this, SearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    private fun initializeChromecastButton(menu: Menu) {
        // Kept so that cast receiver events can anchor the introductory overlay to this item or
        // hide it.
        chromecastButton = menu.findItem(R.id.media_route_menu_item)
        chromecast.setMenuCastButton(menu, R.id.media_route_menu_item)
    }

    private fun setupViewPager() {
        // Tab order is fixed here, with featured at position 0 and collections at 1.
        // setupWithViewPager takes the tab labels from these titles, and trackPositionChange
        // compares against them.
        viewPager.setPagingEnabled(true)
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(FeaturedFragment(), getString(R.string.fragment_featured))
        adapter.addFragment(CollectionsFragment(), getString(R.string.fragment_collections))
        viewPager.adapter = adapter
        // Every page selection is tracked; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                trackPositionChange(position)
            }

        })

        home_tabs.setupWithViewPager(viewPager)
    }

    private fun trackPositionChange(position: Int) {
        // The tab is identified by its label, not by its index. If no tab exists at position, the
        // text is null and toString gives "null", so neither branch matches and only
        // TeaTracker.onResume runs. Example: position 1 gives the collections label, which sets
        // screen_level_one to All Collection.
        val pageLabel = home_tabs.getTabAt(position)?.text.toString()

        if (pageLabel == getString(R.string.fragment_featured)) {
            TeaTracker.setGlobalParameter("playlist_name", pageLabel)
            TeaTracker.setGlobalParameter("screen_level_one", "Home")
            presenter.trackPagerFeaturedPosition(pageLabel)
        } else if (pageLabel == getString(R.string.fragment_collections)) {
            TeaTracker.setGlobalParameter("playlist_name", pageLabel)
            TeaTracker.setGlobalParameter("screen_level_one", "All Collection")
            presenter.trackPagerCollectionPosition(pageLabel)
        }

        // Runs on every tab change and on each activity resume.
        TeaTracker.onResume(this)
    }

    override fun onResume() {
        super.onResume()
        // The page listener does not fire on return to the screen, so the current tab is tracked
        // here.
        trackPositionChange(viewPager.currentItem)
        LocalyticsTracker.onResume(this)
        LocalyticsTracker.handlePushNotificationOpened(intent)

        initializeChromecastMiniController()
        setLayoutStable(window)
        // Subscribed again on each resume because onPause clears all Chromecast subscriptions.
        chromecastSubscriptions.add(subscribeChromecastEvents())
    }

    /**
     * Maps receiver state to overlay and continuous-playing actions. The continuous-playing
     * subscription goes into the same composite, so onPause clears it too. An error is printed and
     * ends this subscription, which is not renewed until the next onResume.
     */
    private fun subscribeChromecastEvents(): Disposable =
        chromecast.receiverEvent
            .subscribe({ receiverState ->
                when (receiverState) {
                    CastReceiverState.NoDevices -> hideIntroductionOverlay(chromecastButton)
                    CastReceiverState.NotConnected -> showIntroductoryOverlay(chromecastButton)
                    CastReceiverState.Connected -> chromecastSubscriptions.add(addContinuousPlayingSubscription())
                    else -> {}
                }
            }, { throwable ->
                throwable.printStackTrace()
            })

    private fun hideIntroductionOverlay(mediaRouteMenuItem: MenuItem?) {
        // Removes the overlay only when the cast button exists and has become hidden.
        if (mediaRouteMenuItem != null && !mediaRouteMenuItem.isVisible) {
            introductionOverlay?.remove()
        }
    }

    private fun showIntroductoryOverlay(mediaRouteMenuItem: MenuItem?) {
        if (mediaRouteMenuItem != null && mediaRouteMenuItem.isVisible) {
            // Posting delays the overlay until the current main-thread work finishes. If
            // setMenuButton returns null, nothing is shown.
            introduceOverlayHandler.post {
                introductionOverlay?.let { overlay ->
                    overlay.setMenuButton(mediaRouteMenuItem)?.show()
                }
            }
        }
    }

    private fun addContinuousPlayingSubscription(): Disposable {
        val continuousPlaying = chromecast.continuousPlaying
        // Show adds the panel, PlayNow casts the chosen next video and Hide removes the panel.
        return continuousPlaying.event
            .subscribe({ event ->
                when (event) {
                    is ContinuousPlayingEvent.Show -> showContinuousPlayingFragment(event, continuousPlaying)
                    is ContinuousPlayingEvent.PlayNow -> castNextVideo(event)
                    ContinuousPlayingEvent.Hide -> removeContinuousPlayingFragment()
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    private fun showContinuousPlayingFragment(
        continuousPlayingEvent: ContinuousPlayingEvent.Show,
        continuousPlaying: ChromecastContinuousPlaying
    ) {
        // The panel receives the next video and the name of the connected cast device.
        continuousPlayingFragment = newInstance(
            continuousPlayingEvent.videoInfo,
            chromecast.session.deviceName
        )
        replace(continuousPlayingFragment as ContinuousPlayingFragment, false,
            R.id.continuous_plaing_fragment_container)
        // The panel's button events are fed to the continuous-playing controller, so its buttons
        // drive casting.
        continuousPlayingFragment?.event?.let { continuousPlayingButtonFlowable ->
            continuousPlaying.attachContinuousPlayingViewEvents(continuousPlayingButtonFlowable)
        }
        // Tabs and action bar stay hidden while the panel is shown;
        // removeContinuousPlayingFragment restores them.
        setToolbarVisibility(View.GONE)
    }

    private fun castNextVideo(continuousPlayingEvent: ContinuousPlayingEvent.PlayNow) {
        val videoInfo = continuousPlayingEvent.videoInfo
        val videoList = continuousPlayingEvent.videoList
        presenter.castSelectedProgram(videoInfo, videoList)
    }

    private fun removeContinuousPlayingFragment() {
        // Also works with no panel showing: the toolbar is restored and the null reference skips
        // removal.
        setToolbarVisibility(View.VISIBLE)
        continuousPlayingFragment?.let {
            remove(it)
        }
        continuousPlayingFragment = null
    }

    private fun setToolbarVisibility(visibility: Int) {
        home_tabs.visibility = visibility
        // The tabs take the exact value, but the action bar is shown only for VISIBLE; GONE and
        // INVISIBLE both hide it.
        if (visibility == View.VISIBLE) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }
    }

    private fun initializeChromecastMiniController() {
        // If casting is already under way, the mini controller is attached now, because its
        // connection start event may have happened before this subscription existed.
        if (chromecast.session.isChromecastCasting) {
            replace(chromecastMiniControllerFragment, false, R.id.chromecast_mini_controller_container)
        }
        chromecastSubscriptions.add(subscribeConnectionEvent())
    }

    /**
     * Started and Resumed both show the mini controller, but only Started is tracked as a connect.
     * Ended and both failure states track a disconnect and remove the controller; other states are
     * ignored.
     */
    private fun subscribeConnectionEvent(): Disposable =
        chromecast.connectionEvent
            .subscribe({ connectionState ->
                when (connectionState) {
                    is ConnectionState.Started -> {
                        replace(chromecastMiniControllerFragment, false,
                            R.id.chromecast_mini_controller_container)
                        TeaTracker.trackEvent("chromecast_connect")
                    }
                    is ConnectionState.Resumed -> {
                        replace(chromecastMiniControllerFragment, false,
                            R.id.chromecast_mini_controller_container)
                    }
                    is ConnectionState.Ended,
                    is ConnectionState.StartFailed,
                    is ConnectionState.ResumeFailed -> {
                        TeaTracker.trackEvent("chromecast_disconnect")
                        remove(chromecastMiniControllerFragment)
                    }
                    else -> {}
                }
            }, { it.printStackTrace() })

    override fun onPause() {
        // Removes the screen level that trackPositionChange set, so it does not stay a global
        // parameter while this screen is in the background.
        TeaTracker.removeGlobalParameter("screen_level_one")
        chromecastSubscriptions.clear()
        LocalyticsTracker.onPause(this)
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent goes to the tracker directly. It is not stored with setIntent, so the
        // intent read in onResume stays the one that started the activity.
        LocalyticsTracker.onNewIntent(this, intent)
        LocalyticsTracker.handlePushNotificationOpened(intent)
    }

    /**
     * Looked up on each access rather than cached.
     */
    val viewPager: CustomViewPager
        get() = findViewById(R.id.home_viewpager)

    private val home_tabs: TabLayout
        get() = findViewById(R.id.home_tabs)

    /**
     * A listener is held until it is unregistered; remove drops only the first matching entry.
     */
    fun registerRegistrationListener(listener: UserUtil.RegistrationListener){
        registrationListeners.add(listener)
    }

    fun unregisterRegistrationListener(listener: UserUtil.RegistrationListener){
        registrationListeners.remove(listener)
    }

    private fun onSignOutCallback() {
        registrationListeners.forEach { listener -> listener.onSignOut() }
    }

    override fun showServerErrorMessage() {
        showErrorWindow(UserStates.getMessage("error_sign_in_server_down"))
    }

    /**
     * Order matters: local sign-in state is cleared and the tracker disconnected before listeners
     * hear of the sign-out and the screen is replaced.
     */
    override fun onUserLogOut() {
        UserStates.signOut()
        iterableTracker.disconnect()
        onSignOutCallback()
        moveToRoadBlock()
    }

    private fun moveToRoadBlock() {
        val intent = Intent(this, RoadblockActivity::class.java)
        startActivity(intent)
        // finish removes Home from the back stack, so Back does not return to it after sign-out.
        finish()
    }

    override fun showWaitingDialog() {
        // The guard stops repeated calls from stacking a second waiting dialog.
        if( !WaitingDialog.isShowing()) {
            WaitingDialog.show(this)
        }
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    override fun castSelectedProgram(videoInfo: VideoInfo,
                                     progress: Long,
                                     videoInfoList: List<VideoInfo>) {
        // Starts casting videoInfo from the given progress and passes the whole list along with
        // it.
        chromecast.loadRemoteMedia(videoInfo, progress, videoInfoList)
    }

    private fun handleDeepLink(deepLink: DeepLinkResult) {
        // The when is the receiver of exhaustive, which makes it an expression, and Kotlin
        // requires such an expression to cover every DeepLinkResult subtype. HomeFallback leaves
        // the user on the home tabs.
        when (deepLink) {
            is CollectionDetailsHomeDeepLink -> goToCollectionDetails(deepLink.exposition)
            is VideoAssetDeepLink -> goToVideoAssetScreen(deepLink.asset, deepLink.program)
            is ExpositionAssetHomeDeepLink -> goToVideoAssetScreen(deepLink.exposition, deepLink.program, deepLink.expositionDeepLink)
            HomeFallback -> { }
        }.exhaustive
    }

    private fun goToActivity(goToClass: Class<*>, bundle: Bundle) {
        val intent = Intent(this, goToClass)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun goToCollectionDetails(exposition: Exposition) {
        // The collection id comes from the exposition's primaryList; no extra bundle is passed.
        val collectionId = exposition.videoInfo.primaryList
        goToActivity(CollectionDetailsActivity::class.java, collectionBundle(exposition, collectionId, null))
    }

    private fun goToVideoAssetScreen(exposition: Exposition, program: VideoInfo, expositionDeepLink: ExpositionDeepLink) {
        goToActivity(NewAssetDetailsActivity::class.java, videoAssetBundle(exposition, program, expositionDeepLink))
    }

    private fun goToVideoAssetScreen(deepLink: VideoDeepLink, videoInfo: VideoInfo) {
        // The asset screen gets the video and the auto-play flag; no collection id is passed here,
        // unlike the exposition overload.
        val bundle = Bundle().apply {
                putSerializable("VIDEO_ASSET", videoInfo)
                putBoolean("auto_run_video", deepLink.autoRunVideo)
            }

        goToActivity(
            NewAssetDetailsActivity::class.java,
            NavigationUtils.putCollectionDetailsExtrasString(
                videoInfo,
                null,
                bundle))
    }

    private fun videoAssetBundle(exposition: Exposition, program: VideoInfo, expositionDeepLink: ExpositionDeepLink): Bundle {
        // Example: an exposition whose primaryList is 12 yields a bundle with VIDEO_ASSET set to
        // program, id 12 and the link's autoRunVideo flag. collectionBundle then hands this bundle
        // to NavigationUtils with the same id.
        val collectionId = exposition.videoInfo.primaryList
        val bundle = Bundle().apply {
            putSerializable("VIDEO_ASSET", program)
            putInt("id", collectionId)
            putBoolean("auto_run_video", expositionDeepLink.autoRunVideo)
        }

        return collectionBundle(exposition, collectionId, bundle)
    }

    private fun collectionBundle(exposition: Exposition, collectionId: Int, extras: Bundle?): Bundle {
        return NavigationUtils.putCollectionDetailsExtras(exposition.videoInfo, collectionId, extras)
    }

    private fun openDevOpsActivity() {}
}
