/*
 * Drives a settings screen's list and its click handling for a host activity.
 * initializeSettingsList must run first: it builds the adapter from SettingsListBuilder, and
 * onLoginStateChanged later reads and replaces that adapter's header. Clicks are routed by item
 * type and, for buttons and switches, by title string resource. They lead to web view pages, the
 * help center, mail, a sign-out dialog or presenter calls.
 */
package com.brarelix.svod.historyvault.extension

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.activity.FragmentErrorDialog
import com.brarelix.android.core.data.settings.SettingsItem
import com.brarelix.android.core.extensions.restart
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.activity.SplashScreenActivity
import com.brarelix.svod.historyvault.activity.registration.LoginActivity
import com.brarelix.svod.historyvault.activity.settings.SettingsWebViewActivity
import com.brarelix.svod.historyvault.adapters.SettingsItemClickListener
import com.brarelix.svod.historyvault.adapters.SettingsListBuilder
import com.brarelix.svod.historyvault.adapters.SettingsMenuAdapter
import com.brarelix.svod.historyvault.presentation.presenter.SettingsPresenter
import zendesk.support.guide.HelpCenterActivity

class SettingsFragmentExtension(
        private val presenter: SettingsPresenter,
        private val activity: AppCompatActivity,
        private val settingsListBuilder: SettingsListBuilder,
        clickListener: SettingsItemClickListener<in SettingsItem>
) {

    /**
     * Set only in initializeSettingsList; calling onLoginStateChanged before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsMenuAdapter: SettingsMenuAdapter
    /**
     * The constructor accepts a listener for SettingsItem or any supertype. The unchecked cast
     * narrows it to the exact type SettingsMenuAdapter takes; such a listener can handle every
     * SettingsItem.
     */
    private val clickListener: SettingsItemClickListener<SettingsItem> = clickListener as SettingsItemClickListener<SettingsItem>

    fun initializeSettingsList(recyclerView: RecyclerView) {
        settingsMenuAdapter = initializeAdapter()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = settingsMenuAdapter
    }

    private fun initializeAdapter(): SettingsMenuAdapter {
        // addHeader runs before the list is read, so whatever it adds is in the list the adapter
        // receives.
        settingsListBuilder.addHeader()
        val settingsItemList = settingsListBuilder.settingsItemList

        return SettingsMenuAdapter(settingsItemList, clickListener)
    }

    fun onItemClick(item: SettingsItem) {
        // Items other than buttons and the two headers are ignored here; switch changes arrive
        // through onItemChecked instead.
        when (item) {
            is SettingsItem.Button -> {
                onButtonClicked(item)
            }
            is SettingsItem.SignOutHeader -> {
                onSignOutClicked()
            }
            is SettingsItem.SignInHeader -> {
                onSignInClicked()
            }
            else -> {}
        }
    }

    private fun onSignInClicked() {
        val loginActivity = Intent(activity, LoginActivity::class.java)
        startActivityWithAnimationTransition(loginActivity)
    }

    private fun onSignOutClicked() {
        showSignOutMessageDialog()
    }

    private fun onButtonClicked(item: SettingsItem.Button) {
        // This transition override runs for every button, including titles that match no branch
        // below.
        activity.overridePendingTransition(R.anim.left_swipe, R.anim.right_swipe)
        // Buttons are told apart by their title resource id; an id not listed here does nothing.
        when (item.title) {
            R.string.action_support_faq -> onFaqClicked()
            R.string.action_contact_us -> onContactUsClick()
            R.string.action_privacy_policy -> onPrivacyPolicyClick()
            R.string.action_terms_of_use -> onTermsOfUseClick()
            R.string.action_accessibility -> onAccessibilityClick()
            R.string.action_third_party -> onThirdPartyAcknowledgmentsClick()
        }

    }

    private fun onFaqClicked() {
        HelpCenterActivity.builder()
            .withContactUsButtonVisible(false)
            .show(activity)
        // The Zendesk builder launches the activity itself rather than going through
        // startActivityWithAnimationTransition, so the transition is applied here.
        activity.overridePendingTransition(R.anim.left_swipe, R.anim.right_swipe)
    }

    private fun onPrivacyPolicyClick() {
        val intent = Intent(activity, SettingsWebViewActivity::class.java)
        // The extra's key is the action_settings string and its value is the chosen page's title
        // string.
        intent.putExtra(activity.getString(R.string.action_settings), activity.getString(R.string.action_privacy_policy))
        startActivityWithAnimationTransition(intent)
    }

    private fun startActivityWithAnimationTransition(intent: Intent) {
        activity.startActivity(intent)
        // overridePendingTransition has to follow startActivity to apply the slide animation to
        // that launch.
        activity.overridePendingTransition(R.anim.left_swipe, R.anim.right_swipe)
    }

    private fun onTermsOfUseClick() {
        val intent = Intent(activity, SettingsWebViewActivity::class.java)
        intent.putExtra(activity.getString(R.string.action_settings), activity.getString(R.string.action_terms_of_use))
        startActivityWithAnimationTransition(intent)
    }

    private fun onAccessibilityClick() {
        val intent = Intent(activity, SettingsWebViewActivity::class.java)
        intent.putExtra(activity.getString(R.string.action_settings), activity.getString(R.string.action_accessibility))
        startActivityWithAnimationTransition(intent)
    }

    private fun onContactUsClick() {
        presenter.sendPlainMail(activity)
    }

    private fun onThirdPartyAcknowledgmentsClick() {
        val intent = Intent(activity, SettingsWebViewActivity::class.java)
        intent.putExtra(activity.getString(R.string.action_settings), activity.getString(R.string.action_third_party))
        startActivityWithAnimationTransition(intent)
    }

    private fun showSignOutMessageDialog() {
        // Confirming calls presenter.logOut; cancelling does nothing.
        ErrorDialog.show(activity, R.string.action_sign_out, R.string.action_sign_out_msg, R.string.action_sign_out_ok, R.string.action_sign_out_cancel, object : FragmentErrorDialog.ErrorDialogCallback() {
            override fun onPositiveClick() {
                presenter.logOut()
            }

            override fun onNegativeClick() {

            }
        })
    }

    fun onItemChecked(switchItem: SettingsItem.SwitchButton, checked: Boolean) {
        // Switches are matched by title resource id; any other switch is ignored.
        when (switchItem.title) {
            R.string.action_data_over_cellular -> onDataOverCellularStateChanged(checked)
            R.string.settings_environment_title -> onEnvironmentStateChanged(checked)
        }
    }

    private fun onDataOverCellularStateChanged(checked: Boolean) {
        // The new value is written both to UserStates and through the presenter.
        UserStates.setDataOverWifiOnly(checked)
        presenter.setDataOverWifiOnly(checked)
    }

    private fun onEnvironmentStateChanged(checked: Boolean) {
        presenter.setEnvironment(checked)
    }

    fun restartApplication() {
        // Restarts the application from SplashScreenActivity through the core restart extension.
        activity.application.restart(activity, SplashScreenActivity::class.java)
    }

    fun onLoginStateChanged(userLogIn: Boolean) {
        // A SignInHeader means the list still shows the signed-out state.
        val userNotLogIn = settingsMenuAdapter.getHeader() is SettingsItem.SignInHeader
        // Only the change from signed out to signed in refreshes the header. For example, a
        // SignInHeader with userLogIn true calls updateHeader. A SignOutHeader, or userLogIn
        // false, leaves the header unchanged.
        if (userLogIn && userNotLogIn) {
            updateHeader()
        }
    }

    private fun updateHeader() {
        // The builder supplies the header for the current state, and it replaces the one the
        // adapter is showing.
        val header = settingsListBuilder.getHeader()
        settingsMenuAdapter.setHeader(header)
    }

}
