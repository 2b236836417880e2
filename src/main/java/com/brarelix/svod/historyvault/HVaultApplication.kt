/*
 * Sets up process-wide services at app start and provides dependency injection for the rest of the
 * app. onCreate configures logging, lets the base class run, then starts the deep-link,
 * networking, user-state, analytics, notification and Firebase libraries in a fixed order. Finally
 * it listens for app commands that can restart the process. applicationInjector builds the Dagger
 * component and stores it in the companion, where activities and the registration inject overrides
 * read it. Each registration fragment gets its own subcomponent tied to its host activity.
 */
package com.brarelix.svod.historyvault

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.multidex.MultiDex
import com.brarelix.android.analytics.tracker.FacebookTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.core.AETNApplication
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.firebase.AppCommandHolder
import com.brarelix.android.core.firebase.ResetAppCommand
import com.brarelix.android.core.log.Log
import com.brarelix.android.core.network.VolleySingleton
import com.brarelix.android.core.utils.NotificationHelper
import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment
import com.brarelix.android.registration.di.RegistrationDependency
import com.brarelix.svod.historyvault.activity.DeepLinkResult
import com.brarelix.svod.historyvault.di.components.AppComponent
import com.brarelix.svod.historyvault.di.components.DaggerAppComponent
import com.brarelix.svod.historyvault.di.modules.PurchasesModule
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import io.branch.referral.Branch
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HVaultApplication : AETNApplication(), RegistrationDependency {

    @Inject
    lateinit var appCommandHolder: AppCommandHolder

    override fun onCreate() {
        // Logging is configured before super.onCreate, so anything the base class logs already
        // uses this setting.
        Log.init(resources.getBoolean(R.bool.localytics_loging_enable))
        super.onCreate()
        initBranchIo()
        VolleySingleton.init(this)
        ErrorDialog.init(R.style.ErrorDialog)
        // UserStates must be initialized before the run counter is bumped and before
        // initLocalytics reads the push subscription flag.
        UserStates.init(this)
        UserStates.incAppRunCounter()
        initLocalytics()
        FacebookTracker.sdkInitialize(this)
        NotificationHelper(this).init()
        FirebaseApp.initializeApp(this)
        // appCommandHolder can only be used after super.onCreate has injected it. The flow is
        // collected in GlobalScope for the whole life of the process; only ResetAppCommand
        // triggers an action, and other commands are ignored.
        appCommandHolder.state.onEach {
            when (it) {
                is ResetAppCommand -> restartApp()
            }
        }.launchIn(GlobalScope)
    }

    /**
     * Relaunches the package's launch activity in a new task, then ends the current process with
     * status 0 so the app starts over. The !! throws if the package has no launch intent.
     */
    private fun restartApp() {
        val context: Context = baseContext
        val packageManager: PackageManager = context.packageManager
        val intent: Intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        exitProcess(0)
    }

    private fun initLocalytics() {
        LocalyticsTracker.autoIntegrate(this, R.drawable.notification_icon, R.string.app_name, resources.getBoolean(R.bool.localytics_loging_enable))
        LocalyticsTracker.setPushNotificationsEnabled(UserStates.isPushNotificationsSubscribed())
        if (UserStates.isPushNotificationsSubscribed()) {
            LocalyticsTracker.setPushNotificationsListener(R.drawable.notification_icon)
        }
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // The component is kept in the companion so code that is not injected, such as the inject
        // overrides below and activities, can create subcomponents from it.
        appComponent = DaggerAppComponent.builder().application(this).build()
        return appComponent
    }

    /**
     * Initializes the BranchMetrics library.
     */
    private fun initBranchIo() {
        Branch.getAutoInstance(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {

        /**
         * JvmStatic exposes the component as a static accessor for Java callers; reading it before
         * applicationInjector has run throws.
         */
        @JvmStatic
        lateinit var appComponent: AppComponent

        //Deep link
        var deeplink: DeepLinkResult? = null
    }

    /**
     * Each call builds a fresh registration subcomponent whose PurchasesModule is bound to the
     * fragment's activity; requireActivity throws if the fragment is not attached.
     */
    override fun inject(fragment: RegistrationCreateAccountFragment) {
        appComponent.addRegistrationComponent(PurchasesModule(fragment.requireActivity()))
                .inject(fragment)
    }

    override fun inject(fragment: RegistrationCreateProfileFragment) {
        appComponent.addRegistrationComponent(PurchasesModule(fragment.requireActivity()))
                .inject(fragment)
    }

    override fun inject(fragment: RegistrationChoosePlanFragment) {
        appComponent.addRegistrationComponent(PurchasesModule(fragment.requireActivity()))
                .inject(fragment)
    }
}
