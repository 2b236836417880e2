/*
 * Handles the forgot-password screen. The typed email is validated as it changes. A send click
 * first checks that the account exists, requests the reset only for a registered email, and passes
 * both outcomes to one result handler.
 */
package com.brarelix.android.registration.presentation.forgot

import com.brarelix.android.core.data.entitlements.account.AccountValidation
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.entitlements.Const
import com.brarelix.android.registration.validation.LoginDataValidator
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ForgotPasswordPresenter @Inject constructor(private val repository: AccountRepository,
                                                  private val validator: LoginDataValidator):
    BasePresenter<ForgotPasswordContract.View>(),
    ForgotPasswordContract.Presenter {

    /**
     * Each text change's validity goes to the view. Errors are only printed, and an Rx stream ends
     * after an error, so validation stops after one.
     */
    override fun subscribeLoginValidation(emailChangeEvent: InitialValueObservable<CharSequence>?) {
        emailChangeEvent
            ?.map { validator.validateEmail(it.toString()) }
            ?.subscribe(
                { onEmailValidationResult(it) },
                { it.printStackTrace() }
            )
    }

    override fun onSendEmailClicked(email: String?) {
        // A null or invalid email does nothing and sends no message to the view.
        if (email != null && validator.validateEmail(email)) {
            repository.accountExists(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resetPassword(it, email) }
                .subscribe({ onResetPassword(it) }, { onError(it) })
        }
    }

    /**
     * For an unregistered email, the existence check result is passed on unchanged; for example,
     * isNotRegistered true skips the reset call. Otherwise the reset request's validation replaces
     * it.
     */
    private fun resetPassword(validation: AccountValidation, email: String): Single<AccountValidation> {
        return if (validation.results.isNotRegistered) {
            Single.fromCallable { validation }
        }
        else {
            repository.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private fun onEmailValidationResult(isValid: Boolean) {
        view?.onEmailValidationResult(isValid)
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showPasswordResetError()
    }

    /**
     * The order of checks matters. An unregistered result shows the unknown-email message whatever
     * its code, and only after that does CODE_OK mean the reset was sent.
     */
    private fun onResetPassword(response: AccountValidation) {
        when {
            response.results.isNotRegistered -> view?.showEmailDoesntExistMessage()
            response.code == Const.CODE_OK -> view?.showPasswordResetSuccessMessage()
            else -> view?.showPasswordResetError()
        }
    }
}
