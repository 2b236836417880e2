/*
 * Login screen that injects registration dependencies before the base activity is created and logs
 * a SignIn screen view. After a successful login it records the user and forwards to a pending
 * deep-link target, or to a fresh home task. It also routes to the store, roadblock and
 * forgot-password screens.
 */
package com.brarelix.svod.historyvault.activity.registration

import android.content.Intent
import android.os.Bundle

import com.brarelix.android.analytics.model.UTag
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.log.Log
import com.brarelix.android.registration.login.RegistrationLoginActivity
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.activity.DeepLinkActivity
import com.brarelix.svod.historyvault.activity.HomeActivity
import com.brarelix.svod.historyvault.di.modules.PurchasesModule

class LoginActivity : RegistrationLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)

        LocalyticsTracker.tagEvent("Screen View",
            UTag(
                LocalyticsTracker.getGlobalData(),
                LocalyticsTracker.getScreenViewParams("SignIn", null)
            )
        )
    }

    private fun inject() =
        HVaultApplication.appComponent
            .addRegistrationComponent(PurchasesModule(this))
            .inject(this)

    override fun trackLogin(data: AccountOperations, email: String) {
        // Signs the user in locally with an empty second argument and the account results. The
        // push listener is registered only when the user is subscribed to notifications.
        UserStates.signIn(email, "", data.results)
        Log.d("Signed In: ${UserStates.isSignedIn()}")
        iterableTracker.setEmail(email)
        if (UserStates.isPushNotificationsSubscribed())
            LocalyticsTracker.setPushNotificationsListener(R.drawable.notification_icon)
    }

    override fun onLoginSuccess() {
        // A valid targetClass extra sends the user to the deep-link target; otherwise they go
        // home.
        if (hasDeeplinkToFollow()) {
            followDeeplink()
        } else {
            showHomeScreen()
        }
    }

    private fun followDeeplink() {
        val targetClass: Class<*> = intent.getSerializableExtra("targetClass") as Class<*>
        val intent = Intent(this, targetClass)

        // All launching extras are copied so the target receives the original deep-link data.
        this.intent.extras?.run {
            intent.putExtras(this)
        }

        startActivity(intent)
        overridePendingTransition(R.anim.zoom_enter, 0)
        finishAffinity()
    }

    /**
     * Only a targetClass listed in DeepLinkActivity.TARGET_CLASSES counts; absence or any other
     * value means home.
     */
    private fun hasDeeplinkToFollow() = intent.getSerializableExtra("targetClass") in DeepLinkActivity.TARGET_CLASSES

    private fun showHomeScreen() {
        val intent = Intent(this, HomeActivity::class.java).apply {
            // Clear-task plus new-task makes Home the only activity in its task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
        overridePendingTransition(R.anim.zoom_enter, 0)
        finishAffinity()
    }

    override fun openStore() {
        val intent = Intent(this, AccountActivity::class.java)
        // Forwarding the extras carries any deep-link target into AccountActivity. After a plan is
        // chosen there, the same target is followed, and the purchase-only flag opens it on plan
        // choice.
        this.intent.extras?.run {
            intent.putExtras(this)
        }
        intent.putExtra(AccountActivity.IS_FOR_PURCHASE_ONLY, true)
        startActivity(intent)
        finishAffinity()
    }

    override fun showRoadBlockScreen() =
        moveToRoadBlock()

    override fun moveToRoadBlock() {
        startActivity(Intent(this, RoadblockActivity::class.java))
        // Finishing keeps back from the roadblock from returning to login.
        finish()
    }

    override fun showForgotPasswordScreen(email: String) {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.putExtra(ForgotPasswordActivity.USER_EMAIL, email)
        startActivity(intent)
    }

    companion object {
        /**
         * Same key value as ForgotPasswordActivity.USER_EMAIL; AccountActivity.showLogin uses it
         * to pass the email.
         */
        const val USER_EMAIL = "user_email"
    }
}
