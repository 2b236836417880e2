/*
 * Declares the login screen callbacks a presenter needs for navigation, login tracking, credential
 * and server errors, and a waiting dialog.
 */
package com.brarelix.svod.lmc.presentation.view

import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.mvp.View

interface LoginView : View {

    fun navigateTo()
    fun trackLogin(data: AccountOperations, email: String)
    fun showInvalidCredentialsError()
    fun showServerError()
    fun showServerDownError()
    fun showWaitingDialog()
    fun hideWaitingDialog()

}
