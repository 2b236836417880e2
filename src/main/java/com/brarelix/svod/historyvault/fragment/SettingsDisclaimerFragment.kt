/*
 * Shows the settings menu above a disclaimer block that holds the build version and a legal text.
 * Injection runs in onCreateView, and then a SettingsFragmentExtension takes over list setup,
 * clicks, switch changes, login-state updates and restarts. The presenter is attached from onStart
 * to onStop and is asked for the login state on each resume. As a SettingsView, the fragment
 * answers with the waiting dialog, the error dialog or sign-out.
 */
package com.brarelix.svod.historyvault.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.activity.ErrorDialog
import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.data.settings.SettingsItem
import com.brarelix.android.core.models.Message
import com.brarelix.android.ui.util.WaitingDialog
import com.brarelix.svod.historyvault.BuildConfig
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.activity.SettingsActivity
import com.brarelix.svod.historyvault.adapters.SettingsItemClickListener
import com.brarelix.svod.historyvault.adapters.SettingsListBuilder
import com.brarelix.svod.historyvault.extension.SettingsFragmentExtension
import com.brarelix.svod.historyvault.presentation.presenter.SettingsPresenter
import com.brarelix.svod.historyvault.presentation.view.SettingsView
import javax.inject.Inject

class SettingsDisclaimerFragment : Fragment(), SettingsItemClickListener<SettingsItem>,
    SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    @Inject
    lateinit var settingsListBuilder: SettingsListBuilder

    lateinit var extension: SettingsFragmentExtension

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Injection has to come first because the extension's constructor reads the lateinit
        // presenter and settingsListBuilder, which would throw if still unset.
        injectComponent()
        // Each view creation builds a new extension, and the host is cast to SettingsActivity.
        extension = SettingsFragmentExtension(presenter, activity as SettingsActivity, settingsListBuilder, this)
        return inflater.inflate(R.layout.fragment_settings_disclaimer, container, false)
    }

    private fun injectComponent() = HVaultApplication.appComponent.addSettingsComponent()
        .inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.setting_menu_list)
        // Relies on the extension that onCreateView set up.
        initializeSettingsList(recyclerView)
        initializeDisclaimer(view)
    }

    private fun initializeSettingsList(recyclerView: RecyclerView) {
        extension.initializeSettingsList(recyclerView)
    }

    private fun initializeDisclaimer(view: View) {
        setDisclaimerVersion(view)
        setDisclaimerDescription(view)
    }

    private fun setDisclaimerDescription(view: View) {
        // The legal text is looked up by message key, and only its body is shown.
        val disclaimer = UserStates.getMessage("settings_legal_text").message
        view.findViewById<TextView>(R.id.settings_version_disclaimer).text = disclaimer
    }

    private fun setDisclaimerVersion(view: View) {
        // The version name and version code fill the two arguments of the settings_version_title
        // format string.
        val version = getString(R.string.settings_version_title, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        view.findViewById<TextView>(R.id.build_version_title).text = version
    }

    override fun onStart() {
        super.onStart()
        // Attach and detach pair up over the started span, so view callbacks reach the fragment
        // only while it is visible.
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaching before super.onStop stops further callbacks during teardown.
        presenter.detachView()
        super.onStop()
    }

    override fun showServerErrorMessage() {
        val message = UserStates.getMessage("error_sign_in_server_down")
        this.showErrorWindow(message)
    }

    override fun onUserLogOut(pulses: Pulses) {
        // Signs out before finishing, so the caller already sees the signed-out state when it
        // handles LOGOUT_PERFORMED.
        UserStates.signOut(pulses)
        // Result code telling the caller that the user signed out
        activity?.setResult(SettingsActivity.LOGOUT_PERFORMED)
        activity?.finish()
    }

    override fun onItemClick(item: SettingsItem) {
        extension.onItemClick(item)
    }

    override fun onItemChecked(item: SettingsItem.SwitchButton, isChecked:Boolean) {
        extension.onItemChecked(item, isChecked)
    }

    private fun showErrorWindow(msg: Message)
    {
        // Expects the message to carry at least one button label and uses the first one; no click
        // handlers are passed.
        ErrorDialog.show(activity as SettingsActivity, msg.title, msg.message, msg.button[0], null, null)
    }

    override fun showWaitingDialog() {
        // The check keeps a second waiting dialog from stacking when several loads start together.
        if (!WaitingDialog.isShowing()) {
            WaitingDialog.show(context)
        }
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example when returning from a login screen. The answer arrives
        // later through onLoginStateUpdated.
        presenter.checkLoginState()
    }

    override fun onLoginStateUpdated(loginState: Boolean) {
        extension.onLoginStateChanged(loginState)
    }

    override fun restartApplication() {
        extension.restartApplication()
    }
}
