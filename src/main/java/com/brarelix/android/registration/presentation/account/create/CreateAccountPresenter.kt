/*
 * Drives the create-account screen by combining live email, password and privacy-checkbox input
 * into one validation result for the view, and by registering the account when the user continues.
 * Emails are checked for format first and only then looked up in the repository, so a malformed
 * address costs no network call. Registration runs on an IO thread behind a waiting dialog, then
 * must pass the response-code check and the signature check before the uid and signature data are
 * stored, sign-in is tracked and the view navigates on. Every subscription goes into one shared
 * CompositeDisposable that is cleared on detach.
 */
package com.brarelix.android.registration.presentation.account.create

import androidx.appcompat.widget.AppCompatCheckBox

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.event.UserProperty
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.register.Account
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.firebase.InvalidSignatureException
import com.brarelix.android.core.firebase.SignatureValidator
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.entitlements.Const
import com.brarelix.android.registration.validation.AccountDataValidationResult
import com.brarelix.android.registration.validation.AccountEmailValidationResult
import com.brarelix.android.registration.validation.LoginDataValidator
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.RxCompoundButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CreateAccountPresenter @Inject constructor(
    private val tracker: Tracker,
    private val repository: AccountRepository,
    private val storage: Storage,
    private val screenStateQueue: ScreenStateQueue,
    private val validator: LoginDataValidator,
    private val userStates: UserStatesDelegate,
    private val firebaseLogger: FirebaseLogger
) : BasePresenter<CreateAccountContract.View>(), CreateAccountContract.Presenter {

    /**
     * Holds the validation and registration subscriptions; clear() rather than dispose() keeps it
     * usable if the presenter is attached again later.
     */
    private val disposable = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        // Clearing here drops a registration still in flight, so its callbacks never reach a
        // detached view.
        disposable.clear()
    }

    override fun startPresenting() {
        // The screen pushed here is what later readers of previousScreenState in the queue see
        // when attributing a sign-in.
        screenStateQueue.add(ScreenState(ScreenType.CREATE_PROFILE, String.EMPTY, ButtonPlacement.REGISTRATION))
    }

    override fun subscribeAccountValidation(
        emailChangeEvent: InitialValueObservable<CharSequence>?,
        passwordChangeEvent: InitialValueObservable<CharSequence>?,
        privacyPolicyCheckbox: AppCompatCheckBox
    ) {
        // switchMap abandons a pending existence lookup when the text changes, so only the newest
        // email's result is emitted.
        val emailValidation =
            emailChangeEvent?.switchMap { email -> checkIfAccountAlreadyExists(email.toString()) }

        val passwordValidation =
            passwordChangeEvent?.map { password -> validator.validatePassword(password.toString()) }

        val acceptPrivacyPolicy =
            RxCompoundButton.checkedChanges(privacyPolicyCheckbox)

        // combineLatest emits nothing until every source has produced a value; the password and
        // checkbox sources emit their current value at once, so the first result waits for the
        // first email outcome.
        val accountDataValidationResult: io.reactivex.Observable<AccountDataValidationResult> =
            io.reactivex.Observable.combineLatest(
                emailValidation,
                passwordValidation,
                acceptPrivacyPolicy,
                Function3<AccountEmailValidationResult, Boolean, Boolean, AccountDataValidationResult> { emailResult, passwordResult, acceptPrivacyPolicyResult ->
                    AccountDataValidationResult(emailResult, passwordResult, acceptPrivacyPolicyResult)
                })

        // An error here is only printed, and it ends the validation stream for this subscription.
        disposable.add(accountDataValidationResult
            .subscribe({ onAccountValidationResult(it) }, { it.printStackTrace() }))
    }

    /**
     * Both tracking calls happen before the request, so they are recorded even when registration
     * later fails.
     */
    override fun onContinueButtonClicked(email: String, password: String) {
        tracker.trackUserProperty(UserProperty.Email(email))
        tracker.trackAcquisitionEvent(Acquisition.CreateAccount())
        registerAccount(email, password)
    }

    /**
     * Returns Unit when no view is attached.
     */
    override fun onSignInClick() = view?.showLoginScreen() ?: Unit

    private fun registerAccount(email: String, password: String) {

        // Integer.valueOf throws NumberFormatException for a non-numeric product id, before any
        // request is made.
        val account = Account(
            email = email,
            source = userStates.config.vendor.entitlements.source,
            firstname = "",
            password = password,
            productId = Integer.valueOf(userStates.config.vendor.entitlements.productId)
        )

        // The dialog is shown when the request is subscribed and hidden on both success and error,
        // before the result handlers run.
        disposable.add(repository.register(account)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showWaitingDialog() }
            .doOnSuccess { view?.hideWaitingDialog() }
            .doOnError { view?.hideWaitingDialog() }
            .subscribe({ onAccountRegister(it, account) }, { onError(it) }))
    }

    private fun onAccountRegister(accountOperations: AccountOperations, account: Account) {

        // Any non-OK code is reported as a server error and stops here, before the signature
        // check.
        accountOperations.takeIf { it.code != Const.CODE_OK }
            ?.let {
                view?.showRegisterServerDownError()
                return
            }

        // A failed signature is recorded in the logger and then shown to the user the same way as
        // a network failure.
        if (!SignatureValidator.validate(accountOperations)) {
            firebaseLogger.recordException(InvalidSignatureException)
            onError(InvalidSignatureException); return
        }

        onAccountCreated(accountOperations, account)
    }

    private fun onAccountCreated(accountOperations: AccountOperations, account: Account) {

        // Null results end the flow silently, with no navigation and no error shown.
        val result = accountOperations.results
            ?: return

        view?.trackLogin(accountOperations, account.email)

        // The credentials are stored before tracking and navigation, so the next screen can
        // already read them.
        storage.putString(StorageKey.UID_KEY, result.uid)
        storage.putString(StorageKey.SIGNATURE_KEY, result.signature)
        storage.putString(StorageKey.SIGNATURE_TIMESTAMP_KEY, result.signatureTimestamp)

        // The sign-in event is attributed to the screen, placement and extra info of the queue's
        // previous state.
        val previousScreenState = screenStateQueue.previousScreenState
        val uid = result.uid
        val accountAndBilling =
            AccountAndBilling.SignIn(previousScreenState.buttonPlacement, previousScreenState.additionalInfo, previousScreenState.screen)

        tracker.onUserLoggedIn(uid, account.email)
        tracker.trackSignInEvent(accountAndBilling, uid, account.email)

        view?.navigateToNextScreen()
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showRegisterServerDownError()
    }

    private fun onAccountValidationResult(result: AccountDataValidationResult) {
        view?.onAccountValidationResult(result)
    }

    /**
     * A malformed email yields invalid and unavailable without a lookup; a well-formed one is
     * marked valid, and its availability comes from isNotRegistered. A failed lookup is printed
     * and replaced by an empty stream, so that email emits nothing and the combined stream keeps
     * running.
     */
    private fun checkIfAccountAlreadyExists(email: String) =
        if (validator.validateEmail(email))
            repository.accountExists(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { AccountEmailValidationResult(isEmailValid = true, isEmailAvailable = it.results.isNotRegistered) }
                .doOnError { it.printStackTrace() }
                .toObservable()
                .onErrorResumeNext(Observable.empty<AccountEmailValidationResult>())
        else Observable.just(AccountEmailValidationResult(isEmailValid = false, isEmailAvailable = false))
}
