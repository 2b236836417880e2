/*
 * Defines the contract between the create-account screen and its presenter. The view passes the
 * email and password change streams and the privacy policy checkbox to the presenter, then
 * receives results through onAccountValidationResult. The presenter handles the continue and
 * sign-in clicks. It drives the view's waiting dialog, server-down error, login tracking and
 * navigation.
 */
package com.brarelix.android.registration.presentation.account.create

import androidx.appcompat.widget.AppCompatCheckBox
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.registration.validation.AccountDataValidationResult
import com.jakewharton.rxbinding2.InitialValueObservable

interface CreateAccountContract {
    interface View : com.brarelix.android.core.mvp.View {
        fun navigateToNextScreen()

        fun hideWaitingDialog()

        fun showWaitingDialog()

        fun showRegisterServerDownError()

        fun onAccountValidationResult(result: AccountDataValidationResult)

        fun trackLogin(data: AccountOperations, email: String)

        fun showLoginScreen()
    }

    interface Presenter {
        /**
         * Both change streams may be null. The checkbox is passed as the widget itself, so the
         * presenter can read its state.
         */
        fun subscribeAccountValidation(emailChangeEvent: InitialValueObservable<CharSequence>?,
                                       passwordChangeEvent: InitialValueObservable<CharSequence>?,
                                       privacyPolicyCheckbox: AppCompatCheckBox)

        fun onContinueButtonClicked(email: String, password: String)
        fun onSignInClick()
    }
}
