/*
 * Settings contract: waiting dialog, boolean login-state updates, logout that receives Pulses,
 * application restart and a server error message.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.pulse.Pulses
import com.brarelix.android.core.mvp.View

interface SettingsView : View {

    fun showWaitingDialog()

    fun hideWaitingDialog()

    fun onLoginStateUpdated(loginState: Boolean)

    fun onUserLogOut(pulses: Pulses)

    fun restartApplication()

    fun showServerErrorMessage()
}
