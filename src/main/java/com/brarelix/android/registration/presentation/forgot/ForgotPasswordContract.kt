/*
 * Defines the MVP contract for password reset. The presenter validates the email stream and
 * handles the send click, and the view shows validity, success, failure or unknown-email messages.
 */
package com.brarelix.android.registration.presentation.forgot

import com.jakewharton.rxbinding2.InitialValueObservable

interface ForgotPasswordContract {
    interface Presenter {
        fun subscribeLoginValidation(emailChangeEvent: InitialValueObservable<CharSequence>?)
        fun onSendEmailClicked(email: String?)
    }
    interface View : com.brarelix.android.core.mvp.View {
        fun onEmailValidationResult(isValid: Boolean)
        fun showPasswordResetSuccessMessage()
        fun showPasswordResetError()
        fun showEmailDoesntExistMessage()
    }
}
