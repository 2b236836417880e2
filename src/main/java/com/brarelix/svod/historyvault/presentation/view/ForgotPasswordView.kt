package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.mvp.View

/**
 * Three outcomes of a password-reset request: error, success, or an email with no account.
 */
interface ForgotPasswordView : View {
    fun showPasswordResetError()
    fun showPasswordResetSuccessMessage()
    fun showEmailDoesntExistMessage()
}
