/*
 * Shows the settings menu as a single list whose last row is a footer with the build version and a
 * legal text. The list is separated by a divider decoration. Injection runs in onCreateView, and
 * then a SettingsFragmentExtension built with the host activity, the list builder and this
 * fragment handles list setup, item events, login-state changes and restarts. The presenter is
 * attached from onStart to onStop and queried on each resume, and the fragment's SettingsView
 * methods show dialogs or sign the user out.
 */
package com.brarelix.svod.historyvault.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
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
import com.brarelix.svod.historyvault.view.SettingsFooterDivider
import javax.inject.Inject

class SettingsListFragment : Fragment(), SettingsItemClickListener<SettingsItem>,
    SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    @Inject
    lateinit var settingsListBuilder: SettingsListBuilder

    lateinit var extension: SettingsFragmentExtension

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Fills the lateinit fields before the extension constructor below reads them.
        injectComponent()
        // Only an AppCompatActivity is needed here, but showErrorWindow casts the host to
        // SettingsActivity.
        extension = SettingsFragmentExtension(presenter, activity as AppCompatActivity, settingsListBuilder, this)
        return inflater.inflate(R.layout.fragment_settings_list, container, false)
    }

    private fun injectComponent() = HVaultApplication.appComponent.addSettingsComponent()
        .inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeSettingsList(view)
    }

    override fun onStart() {
        super.onStart()
        // From here until onStop, presenter results come back through the SettingsView methods.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    private fun initializeSettingsList(view: View) {
        // Formats the version name and version code into the settings_version_title string.
        val version = getString(R.string.settings_version_title, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        val disclaimer = UserStates.getMessage("settings_legal_text").message
        val recyclerView = view.findViewById<RecyclerView>(R.id.setting_menu_list)
        // The footer goes into the shared builder before the extension, which holds the same
        // builder, initializes the list.
        settingsListBuilder
            .addFooter(SettingsItem.Footer(version, disclaimer))
        extension.initializeSettingsList(recyclerView)
        // The decoration is added after the list is set up, and it is built from the fragment's
        // context.
        recyclerView.addItemDecoration(SettingsFooterDivider(context))
    }

    override fun onItemClick(item: SettingsItem) {
        extension.onItemClick(item)
    }

    override fun onItemChecked(item: SettingsItem.SwitchButton, isChecked:Boolean) {
        extension.onItemChecked(item, isChecked)
    }

    override fun showServerErrorMessage() {
        val message = UserStates.getMessage("error_sign_in_server_down")
        this.showErrorWindow(message)
    }

    override fun onUserLogOut(pulses: Pulses) {
        // Sign-out happens before LOGOUT_PERFORMED is set and the activity finishes, so the caller
        // never sees a stale signed-in state.
        UserStates.signOut(pulses)
        // Result code telling the caller that the user signed out
        activity?.setResult(SettingsActivity.LOGOUT_PERFORMED)
        activity?.finish()
    }

    private fun showErrorWindow(msg: Message)
    {
        // Uses the first button label of the message, which therefore needs at least one. No click
        // handlers are passed.
        ErrorDialog.show(activity as SettingsActivity, msg.title, msg.message, msg.button[0], null, null)
    }

    override fun showWaitingDialog() {
        // Shows the dialog only if none is visible yet, so repeated calls keep a single dialog.
        if (!WaitingDialog.isShowing()) {
            WaitingDialog.show(context)
        }
    }

    override fun hideWaitingDialog() {
        WaitingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The login state is checked again on every resume, and the presenter replies through
        // onLoginStateUpdated.
        presenter.checkLoginState()
    }

    override fun onLoginStateUpdated(loginState: Boolean) {
        // Forwards the presenter's answer to the extension, for example to switch the
        // login-related rows.
        extension.onLoginStateChanged(loginState)
    }

    override fun restartApplication() {
        extension.restartApplication()
    }
}
