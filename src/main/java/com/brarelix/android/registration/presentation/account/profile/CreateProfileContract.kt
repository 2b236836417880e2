/*
 * Defines the MVP contract for the first-name profile step. The presenter takes the name change
 * stream, the create click and sign-out, and reports name validity, the waiting dialog,
 * navigation, sign-out and two kinds of server error.
 */
package com.brarelix.android.registration.presentation.account.profile

import com.jakewharton.rxbinding2.InitialValueObservable

interface CreateProfileContract {
    interface View : com.brarelix.android.core.mvp.View {
        fun showWaitingDialog()

        fun hideWaitingDialog()

        fun onUserLogOut()

        fun navigateToNextScreen()

        fun showServerErrorMessage()

        fun showRegisterServerDownError()

        fun onFirstNameValidation(valid: Boolean)
    }

    interface Presenter {
        fun subscribeProfileValidation(firstNameChangeEvent: InitialValueObservable<CharSequence>?)

        fun onCreateProfileClicked(firstName: String)

        fun onSignOutClick()
    }
}
