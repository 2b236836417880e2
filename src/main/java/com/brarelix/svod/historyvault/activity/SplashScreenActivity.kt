/*
 * Plays a bundled intro video, loads the app configuration, and holds the user until two
 * independent signals have both arrived: a deep-link result from DeepLinkPresenter and the
 * presenter's navigateTo callback after the config sync. A Branch session is started in onStart or
 * re-initialized in onNewIntent, and it feeds a path to DeepLinkPresenter, whose LiveData then
 * records the result. The config fetch starts once the video is prepared or fails, and only with
 * connectivity; when offline, a retry/exit dialog loops back into the same fetch. When both
 * signals are in, the code routes to login, store, registration, roadblock or home, copying the
 * incoming extras and action, and then finishes itself.
 */
package com.brarelix.svod.historyvault.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.VideoView
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.core.AETNApplication
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.firebase.NoInternetException
import com.brarelix.android.core.log.Log
import com.brarelix.android.core.network.Util
import com.brarelix.android.core.storage.provider.LoginStateProvider
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.activity.registration.AccountActivity
import com.brarelix.svod.historyvault.activity.registration.LoginActivity
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoListener
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper
import com.brarelix.svod.historyvault.di.modules.PurchasesModule
import com.brarelix.svod.historyvault.presentation.presenter.DeepLinkPresenter
import com.brarelix.svod.historyvault.presentation.presenter.SplashScreenPresenter
import com.brarelix.svod.historyvault.presentation.view.SplashScreenView
import com.brarelix.svod.historyvault.service.AdvertisingService
import com.brarelix.svod.historyvault.util.ActivityUtils
import com.brarelix.svod.historyvault.util.VideoUtils
import com.brarelix.svod.historyvault.utils.AudioServiceContext
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

class SplashScreenActivity : PresentationActivity<SplashScreenView>(), SplashScreenView {

    /**
     * Branch callback: a null path falls back to this activity's own intent data URI, which may
     * itself be null, and either value is passed on to DeepLinkPresenter.
     */
    private val branchIoListener = object : BranchIoListener {
        override fun onDeepLinkReceived(path: String?) {
            Log.d("BranchIoWrapper", "received path: $path")
            val uri = if (path == null) null else Uri.parse(path)
            deepLinkPresenter.provideUri(uri ?: intent.data)
        }
    }


    /**
     * These two flags are the gates checked by handelNavigation; each is set by a different
     * callback and neither is ever reset.
     */
    private var isDeepLinkHandled: Boolean = false
    private var isSyncFinished: Boolean = false
    /**
     * Read only when isDeepLinkHandled is true, and the same observer that sets that flag assigns
     * this first, so it is never read uninitialized.
     */
    private lateinit var deepLinkResult: DeepLinkResult

    @Inject
    lateinit var presenter: SplashScreenPresenter

    @Inject
    lateinit var advertisingService: AdvertisingService

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    @Inject
    lateinit var iterableTracker: IterableTracker

    @Inject
    lateinit var loginStateProvider: LoginStateProvider

    @Inject
    lateinit var branchIoWrapper: BranchIoWrapper

    @Inject
    lateinit var deepLinkPresenter: DeepLinkPresenter

    private var advertisingSubscription: Disposable? = null
    private var mVideoView: VideoView? = null
    private var mProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 28 and above, SHORT_EDGES lets the full-screen video extend into the display
        // cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        setPresenter(presenter, this)
        setContentView(R.layout.activity_splashscreen)

        mVideoView = findViewById(R.id.splash_media_player)
        mProgressBar = findViewById(R.id.progress_bar)

        // Listeners are attached before startVideo sets the URI, so the prepared and error
        // callbacks that start the config fetch are in place before playback begins.
        setVideoViewListeners()
        startVideo()
        LocalyticsTracker.resetLocalyticsSession()

        // Lifecycle-bound observer: each emission overwrites the stored result, publishes it
        // globally on HVaultApplication, then attempts navigation.
        deepLinkPresenter.deepLinkLiveData.observe(this) { result ->
            isDeepLinkHandled = true
            deepLinkResult = result
            HVaultApplication.deeplink = result
            handelNavigation()
        }
    }

    override fun onStart() {
        super.onStart()
        branchIoWrapper.initSession(this, branchIoListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes the listener's intent.data fallback and the extras copied by
        // the open* methods refer to the newest launch.
        setIntent(intent)
        branchIoWrapper.reInitSession(this, branchIoListener)
    }

    override fun injectComponent() {
        HVaultApplication.appComponent.addSplashScreenComponent(PurchasesModule(this)).inject(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AudioServiceContext(newBase))
    }

    override fun getFirebaseToken() {
        val token = FirebaseInstanceId.getInstance().token
        Log.i("Firebase Token: $token")
    }

    override fun onDestroy() {
        super.onDestroy()
        advertisingSubscription?.dispose()
    }

    override fun initializeAdvertisingIdClient() {
        // The disposable is kept so onDestroy can dispose it; the ad id goes to both TeaTracker
        // and UserStates, and errors are only printed.
        advertisingSubscription = advertisingService.getClientInfo()
                .subscribe({ info ->
                    TeaTracker.setGlobalParameter("ad_id", info.id)
                    UserStates.setDeviceId(info.id)
                }, { obj -> obj.printStackTrace() })
    }

    override fun initializeZenDesk() {
        Log.i("Got Config: brand = ${UserStates.getConfig().brandName}" +
                ", env = ${UserStates.getConfig().env}" +
                ", product_id = ${UserStates.getConfig().vendor.entitlements.productId}")

        // Destructuring follows the component order of zendeskv2 (appId, url, clientId), while
        // Zendesk.init takes url before appId, so the arguments are reordered below.
        val (appId, url, clientId) = UserStates.getConfig().vendor.zendeskv2

        Zendesk.INSTANCE.init(AETNApplication.theApp, url, appId, clientId)

        val identity = AnonymousIdentity()
        Zendesk.INSTANCE.setIdentity(identity)
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    override fun initializeIterable(apiKey: String) {
        iterableTracker.init(applicationContext, apiKey)
        val email = loginStateProvider.email
        // TextUtils.isEmpty treats null as empty, so a missing email simply skips setEmail.
        if (!TextUtils.isEmpty(email)) {
            iterableTracker.setEmail(email)
        }
    }

    override fun trackConfig(config: Config) {
        val movies = config.vendor
        TeaTracker.create(AETNApplication.theApp, movies)
        TeaTracker.setGlobalParameter("gigya_id", UserStates.getUid())
        TeaTracker.setGlobalParameter("app_build_version", "3.3.7")

        LocalyticsTracker.init(UserStates.getConfig().vendor)
        LocalyticsTracker.setGlobalParameter("Gigya ID", UserStates.getUid())
    }

    private fun setVideoViewListeners() {

        // Config loading is kicked off as soon as the video is ready, so it runs while the video
        // plays; looping is off so completion can fire.
        mVideoView!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = false
            mediaPlayer.start()
            getConfig()
        }

        mVideoView!!.setOnCompletionListener {
            mProgressBar!!.visibility = View.VISIBLE
        }

        // The error path also calls getConfig, so a missing or unplayable video cannot block
        // startup.
        mVideoView!!.setOnErrorListener { player, i, i1 ->
            Log.e("MediaPlayer error: $i - $i1")

            getConfig()
            // Returning false triggers onCompletion:
            return@setOnErrorListener false
        }

    }

    private fun startVideo() {
        val file = VideoUtils.getSplashFileName(this)
        // getIdentifier yields 0 when no raw resource of that name exists, and the URI then points
        // at resource 0.
        val resId = this.resources.getIdentifier(file, "raw", packageName)
        val uriString = "android.resource://" + packageName + "/" + resId
        try {
            val uri = Uri.parse(uriString)
            mVideoView!!.setVideoURI(uri)
        } catch (e: Exception) {
            Log.e("Error file path: $e")
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        TeaTracker.onResume(this)
        LocalyticsTracker.onResume(this)
        ActivityUtils.setFullScreenMode(window)

        // resume here and suspend in onPause follow the activity lifecycle.
        mVideoView!!.resume()
    }

    override fun onPause() {
        TeaTracker.onPause(this)
        LocalyticsTracker.onPause(this)
        super.onPause()

        mVideoView!!.suspend()
    }

    private fun getConfig() {
        // Offline: the exception is recorded and the dialog is shown; its Try again button
        // re-enters this method.
        if (Util.isInternetOn(this)) {
            presenter.getConfig()
        } else {
            firebaseLogger.recordException(NoInternetException())
            displayNetworkErrorDialog()
        }
    }

    override fun navigateTo() {
        // Called by the presenter after the sync; if the deep-link result has not yet arrived,
        // handelNavigation does nothing and the later LiveData emission completes the routing.
        isSyncFinished = true
        handelNavigation()
    }

    // Navigates only once both the deep link result and the config sync are available.
    private fun handelNavigation() {
        if (isDeepLinkHandled && isSyncFinished) {
            // A non-fallback result goes through the deep-link checks; HomeFallback uses the
            // user-state cascade below.
            if (deepLinkResult !is HomeFallback) {
                handleDeepLinkResult(deepLinkResult)
            } else {
                // The order matters. An active subscriber goes home. Signed in during registration
                // goes to profile creation, which is checked before userIsNotActive, so such a
                // user never lands in the store. Signed in without a subscription goes to the
                // store, and everyone else goes to the roadblock.
                when {
                    userIsActive() -> openHomeActivity()
                    UserStates.isRegistrationInProgress() && UserStates.isSignedIn() -> openRegistrationActivity()
                    userIsNotActive() -> openStoreActivity()
                    else -> openRoadblockActivity()
                }
            }
        }
    }

    private fun handleDeepLinkResult(deepLinkResult: DeepLinkResult) {
        // Only an active subscriber gets the deep-link result forwarded to home; the login and
        // store routes receive just the copied extras.
        if (!UserStates.isSignedIn()) {
            openLoginActivity()
        } else if (!UserStates.isActiveSubscription()) {
            openStoreActivity()
        } else {
            openHomeActivity(deepLinkResult)
        }
    }

    private fun openLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)

        // Extras and action are copied so the next screen sees the original launch data; finish
        // removes the splash screen from the back stack.
        if (this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }

        intent.action = this.intent.action
        startActivity(intent)
        finish()
    }

    private fun openRoadblockActivity() {
        val intent = Intent(this, RoadblockActivity::class.java)

        if (this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }

        intent.action = this.intent.action
        startActivity(intent)
        finish()
    }

    private fun openRegistrationActivity() {
        val uid = UserStates.getUid()
        val email = UserStates.getEmail()

        presenter.trackUserLogin(uid, email)

        val intent = Intent(this, AccountActivity::class.java)

        if (this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }

        // This flag is what distinguishes the profile-creation entry from openStoreActivity, which
        // targets the same AccountActivity.
        intent.putExtra("open_create_profile", true)
        intent.action = this.intent.action

        startActivity(intent)
        finish()
    }

    private fun openStoreActivity() {
        val intent = Intent(this, AccountActivity::class.java)

        if (this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }

        // Same AccountActivity as registration, opened in purchase-only mode.
        intent.putExtra("is_for_purchase_only", true)

        intent.action = this.intent.action
        startActivity(intent)
        finish()
    }

    private fun openHomeActivity(deepLinkResult: DeepLinkResult? = null) {
        val uid = UserStates.getUid()
        val email = UserStates.getEmail()

        presenter.trackUserLogin(uid, email)

        val intent = Intent(this, HomeActivity::class.java)
        // When the launch intent has extras, the deep-link result is added into that same bundle;
        // otherwise a fresh Bundle is used. With a null result, only the original extras (or an
        // empty bundle) are passed.
        intent.putExtras(this.intent?.extras?.apply {
            deepLinkResult?.let {
                this.putParcelable("data_deeplink", deepLinkResult)
            }
        } ?: Bundle().apply {
            deepLinkResult?.let {
                this.putParcelable("data_deeplink", deepLinkResult)
            }
        })

        intent.action = this.intent.action
        startActivity(intent)
        finish()
    }

    /**
     * This and userIsActive differ only in the subscription check; both require sign-in.
     */
    private fun userIsNotActive(): Boolean = UserStates.isSignedIn() && !UserStates.isActiveSubscription()

    private fun userIsActive(): Boolean = UserStates.isSignedIn() && UserStates.isActiveSubscription()

    private fun displayNetworkErrorDialog() {
        // Try again retries the connectivity-gated config fetch; Exit finishes the activity.
        ErrorDialog.show(this, R.string.error_network_title, R.string.error_network_message,
                R.string.button_try_again, R.string.button_exit, object : FragmentErrorDialog.ErrorDialogCallback() {
            override fun onPositiveClick() {
                getConfig()
            }

            override fun onNegativeClick() {
                finish()
            }
        })
    }

    /**
     * Presenter-reported errors reuse the same network dialog and retry path.
     */
    override fun showError() {
        displayNetworkErrorDialog()
    }

    override fun getVideoObservable(): Completable {
        // Completes when the video ends if it is still playing, or immediately otherwise. On
        // disposal, the completion listener is cleared and the progress bar is shown directly,
        // because clearing the listener also removes the one that would have shown it.
        return Completable.create({ e ->
            e.setCancellable {
                if (mVideoView != null) {
                    mVideoView!!.setOnCompletionListener(null)
                    mProgressBar!!.visibility = View.VISIBLE
                }
            }
            if (mVideoView != null && mVideoView!!.isPlaying) {
                mVideoView!!.setOnCompletionListener {
                    e.onComplete()
                }
            } else {
                e.onComplete()
            }
        })
    }

    private fun isBranchIoLink(): Boolean = intent.getBooleanExtra("branch_used", false)
}
