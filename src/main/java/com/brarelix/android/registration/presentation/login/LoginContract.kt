/*
 * Declares the two sides of the sign-in screen's MVP pair: the view takes dialog, error, success
 * and tracking callbacks, and the presenter takes credentials and live field-change streams.
 */
package com.brarelix.android.registration.presentation.login

import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.registration.validation.LoginDataValidationResult
import com.jakewharton.rxbinding2.InitialValueObservable

interface LoginContract {

	interface View : com.brarelix.android.core.mvp.View {
		fun showWaitingDialog()
		fun hideWaitingDialog()

		fun showServerError()
		fun showRoadBlockScreen()

		fun onLoginSuccess()

		fun showServerDownError()
		fun showInvalidCredentialsError()
		fun showInvalidSubscriptionMessage()
		fun onLoginValidationResult(result: LoginDataValidationResult)

		fun trackLogin(data: AccountOperations, email: String)
	}

	interface Presenter {
		fun signIn(email: String, password: String)
		/**
		 * Each stream is an rxbinding initial-value observable, so it emits the current field text
		 * on subscribe and validation can report before any typing.
		 */
		fun subscribeLoginValidation(
			emailChangeEvent: InitialValueObservable<CharSequence>?,
			passwordChangeEvent: InitialValueObservable<CharSequence>?
		)
	}
}
