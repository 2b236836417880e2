/*
 * Runs the registration flow. It picks the first screen from intent flags, then swaps fragments in
 * one container as RegistrationNavigator calls arrive. Once a plan is chosen it either forwards to
 * a deep-link target carried in the intent extras or opens the notifications screen. Dependencies
 * are injected before super.onCreate, so they are set before the base activity's creation runs.
 */
package com.brarelix.svod.historyvault.activity.registration

import android.content.Intent
import android.os.Bundle

import com.brarelix.android.registration.account.RegistrationAccountActivity
import com.brarelix.android.registration.account.navigation.RegistrationNavigator
import com.brarelix.android.registration.account.navigation.RegistrationScreen
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.activity.DeepLinkActivity
import com.brarelix.svod.historyvault.activity.NotificationsActivity
import com.brarelix.svod.historyvault.activity.registration.fragment.ChoosePlanFragment
import com.brarelix.svod.historyvault.activity.registration.fragment.CreateAccountFragment
import com.brarelix.svod.historyvault.activity.registration.fragment.CreateProfileFragment
import com.brarelix.svod.historyvault.di.modules.PurchasesModule

class AccountActivity : RegistrationAccountActivity(), RegistrationNavigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The purchase-only flag wins over create-profile. For example, both set gives
            // CHOOSE_PLAN, and neither set gives CREATE_ACCOUNT.
            when {
                intent.getBooleanExtra(IS_FOR_PURCHASE_ONLY, false) -> showScreen(RegistrationScreen.CHOOSE_PLAN)
                intent.getBooleanExtra(OPEN_CREATE_PROFILE, false) -> showScreen(RegistrationScreen.CREATE_PROFILE)
                else -> showScreen(RegistrationScreen.CREATE_ACCOUNT)
            }
        }
    }

    private fun inject() =
        HVaultApplication.appComponent
            .addRegistrationComponent(PurchasesModule(this))
            .inject(this)

    override fun onBackPressed() {
        // This tag must match the one used in showScreen. Backing out of account creation leads to
        // the roadblock instead of popping.
        if (supportFragmentManager.findFragmentByTag("CreateAccountFragment") != null) {
            startRoadBlockActivity()
        } else {
            super.onBackPressed()
        }
    }

    override fun showScreen(screen: RegistrationScreen) {
        when (screen) {
            RegistrationScreen.CREATE_ACCOUNT -> replaceFragment(R.id.registrationContainer, CreateAccountFragment(), "CreateAccountFragment")
            RegistrationScreen.CREATE_PROFILE -> replaceFragment(R.id.registrationContainer, CreateProfileFragment(), "CreateProfileFragment")
            RegistrationScreen.CHOOSE_PLAN -> replaceFragment(R.id.registrationContainer, ChoosePlanFragment(), "ChoosePlanFragment")
            // These two cases leave the registration screens instead of showing a fragment.
            RegistrationScreen.PLAN_CHOSEN -> this.onPlanChosen()
            RegistrationScreen.ROADBLOCK -> startRoadBlockActivity()
        }
    }

    private fun onPlanChosen() {
        if (hasDeeplinkToFollow()) {
            followDeeplink()
        } else {
            startNotificationActivity()
        }
    }

    private fun followDeeplink() {
        // This is reached only after hasDeeplinkToFollow accepted the extra, so the cast sees one
        // of the known target classes.
        val targetClass: Class<*> = intent.getSerializableExtra("targetClass") as Class<*>
        val intent = Intent(this, targetClass)

        // All launching extras, targetClass included, are copied so the target activity receives
        // the original deep-link data.
        this.intent.extras?.run {
            intent.putExtras(this)
        }

        startActivity(intent)
        overridePendingTransition(R.anim.zoom_enter, 0)
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // does not return to registration.
        finishAffinity()
    }

    /**
     * A deep link counts only when targetClass holds one of DeepLinkActivity's targets; absence or
     * any other value means none.
     */
    private fun hasDeeplinkToFollow() = intent.getSerializableExtra("targetClass") in DeepLinkActivity.TARGET_CLASSES

    override fun showLogin(email: String) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.USER_EMAIL, email)
        startActivity(intent)
    }

    override fun showPreviousScreen() =
        popFragment()

    private fun startRoadBlockActivity() {
        startActivity(Intent(this, RoadblockActivity::class.java))
        // Finishing keeps back from the roadblock from returning here.
        finish()
    }

    private fun startNotificationActivity() {
        startActivityForResult(Intent(this, NotificationsActivity::class.java), Const.PUSH_NOTIFICATIONS_REQUEST)
        overridePendingTransition(R.anim.left_swipe, R.anim.right_swipe)
    }

    companion object {
        /**
         * Extra keys read in onCreate; LoginActivity.openStore sets IS_FOR_PURCHASE_ONLY.
         */
        const val IS_FOR_PURCHASE_ONLY = "is_for_purchase_only"
        const val OPEN_CREATE_PROFILE = "open_create_profile"
    }
}
