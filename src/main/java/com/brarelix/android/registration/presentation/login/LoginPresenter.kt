/*
 * Drives sign-in: checks that the email is registered, logs in, checks the response signature,
 * stores the account keys, fetches the profile, then syncs the subscription to choose between
 * success and the invalid-subscription message. Each request is an Rx chain subscribed on the io
 * scheduler and observed on the injected main-thread scheduler. All of these chains go into one
 * CompositeDisposable that is cleared on detach. The waiting dialog appears when the existence
 * check is subscribed and is hidden as the flow ends in success or a message. Separately, live
 * validation combines the email and password streams and forwards each pair to the view.
 */
package com.brarelix.android.registration.presentation.login

import androidx.lifecycle.viewModelScope

import com.brarelix.android.analytics.model.IterableEventFactory
import com.brarelix.android.analytics.tracker.BranchIOTracker
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.account.AccountValidation
import com.brarelix.android.core.data.entitlements.account.login.LoginInformation
import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.firebase.InvalidSignatureException
import com.brarelix.android.core.firebase.SignatureValidator
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.Const
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionError
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionInvalid
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionSuccess
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase
import com.brarelix.android.registration.validation.LoginDataValidationResult
import com.brarelix.android.registration.validation.LoginDataValidator
import com.jakewharton.rxbinding2.InitialValueObservable

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class LoginPresenter @Inject constructor(
	private val accountRepository: AccountRepository,
	private val userRepository: UserRepository,
	private val storage: Storage,
	private val screenStateQueue: ScreenStateQueue,
	private val tracker: Tracker,
	private val mainThreadScheduler: Scheduler,
	private val userStates: UserStatesDelegate,
	private val validator: LoginDataValidator,
	private val branchIOTracker: BranchIOTracker,
	private val syncSubscriptionUseCase: SyncSubscriptionUseCase,
	private val iterableTracker: IterableTracker,
	private val iterableEventFactory: IterableEventFactory,
	private val firebaseLogger: FirebaseLogger
) : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

	/**
	 * Holds the Rx subscriptions the presenter starts; clear() in detachView disposes them so
	 * their callbacks stop, while the container stays usable for a later attach.
	 */
	private val disposable = CompositeDisposable()

	override fun detachView() {
		super.detachView()
		disposable.clear()
	}

	/**
	 * Shared fallback for failures of the existence check, the profile request and the
	 * subscription sync; it does not hide the dialog itself, so each caller hides it first.
	 */
	private fun onError(throwable: Throwable) {
		throwable.printStackTrace()
		view?.showServerError()
	}

	/**
	 * A failure of the existence check hides the dialog and shows the generic server error; an
	 * answer goes to onAccountExists together with the original credentials.
	 */
	override fun signIn(email: String, password: String) {
		accountRepository.accountExists(email)
			.subscribeOn(Schedulers.io())
			.observeOn(mainThreadScheduler)
			.doOnSubscribe { view?.showWaitingDialog() }
			.doOnError { view?.hideWaitingDialog() }
			.subscribe({ accountValidation ->
				onAccountExists(accountValidation, email, password)
			}, { throwable ->
				onError(throwable)
			})
			.let(disposable::add)
	}

	/**
	 * Pushes the sign-in screen, with an empty extra value, onto the shared queue;
	 * trackSignInEvent later reads the queue's previous state for the analytics fields.
	 */
	override fun startPresenting() {
		screenStateQueue.add(ScreenState(ScreenType.SIGN_IN, String.EMPTY, ButtonPlacement.LOGIN))
	}

	override fun subscribeLoginValidation(
		emailChangeEvent: InitialValueObservable<CharSequence>?,
		passwordChangeEvent: InitialValueObservable<CharSequence>?
	) {
		// A null stream stays null, since ?. skips the map.
		val emailValidationObservable = emailChangeEvent?.map {
			validator.validateEmail(it.toString())
		}
		val passwordValidationObservable = passwordChangeEvent?.map {
			validator.validatePassword(it.toString())
		}

		// combineLatest emits only after both sources have emitted once; the initial values make
		// that happen on subscribe, then every keystroke in either field emits again. Example: the
		// email check gives true and the password check false, so the view receives
		// LoginDataValidationResult(true, false).
		Observable.combineLatest<Boolean, Boolean, LoginDataValidationResult>(
			emailValidationObservable, passwordValidationObservable,
			BiFunction { emailValid, passwordValid ->
				LoginDataValidationResult(emailValid, passwordValid)
			})
			.subscribe({
				onLoginValidationResult(it)
			}, {
				// An error only prints the trace and ends the stream, so validation stops updating
				// until this method is called again.
				it.printStackTrace()
			}).let(disposable::add)
	}

	private fun onLoginValidationResult(result: LoginDataValidationResult) {
		view?.onLoginValidationResult(result)
	}

	/**
	 * An unregistered email shows the same message as a wrong password; otherwise the credentials
	 * go to the login call while the dialog stays up.
	 */
	private fun onAccountExists(account: AccountValidation, email: String, password: String) {
		if (account.results.isNotRegistered) {
			showInvalidEmailError()
		} else {
			logIn(LoginInformation(email, password))
		}
	}

	/**
	 * Unlike the other chains, a failure here shows the server-down error rather than the generic
	 * server error.
	 */
	private fun logIn(loginInformation: LoginInformation) {
		accountRepository.login(loginInformation)
			.subscribeOn(Schedulers.io())
			.observeOn(mainThreadScheduler)
			.doOnError { view?.hideWaitingDialog() }
			.subscribe({ onLogIn(it, loginInformation.email) }, ::onLogInError)
			.let(disposable::add)
	}

	private fun onLogInError(throwable: Throwable) {
		throwable.printStackTrace()
		view?.showServerDownError()
	}

	private fun onLogIn(account: AccountOperations, email: String) {
		// Only CODE_OK counts as success; any other code is reported as bad credentials.
		if (account.code == Const.CODE_OK) {
			// Responses with an invalid signature are treated as a failed login
			val validSignature = SignatureValidator.validate(account)
			if (!validSignature) {
				// The exception is recorded, and the flow then takes the same server-down path as
				// a failed request, so nothing is stored and no profile is fetched.
				firebaseLogger.recordException(InvalidSignatureException)
				view?.hideWaitingDialog()
				onLogInError(InvalidSignatureException)
				return
			}
			view?.trackLogin(account, email)
			// storeAccount is called before fetchProfile subscribes, so the keys are written
			// before the profile request starts.
			storeAccount(account)
			fetchProfile()
			trackSignInEvent(account, email)
		} else {
			showInvalidCredentialsError()
		}
	}

	private fun trackSignInEvent(account: AccountOperations, email: String) {
		// Without results nothing is tracked, but the login flow itself has already continued.
		val accountData = account.results ?: return

		val screenState: ScreenState = screenStateQueue.previousScreenState

		val userID = accountData.uid
		val action: AccountAndBilling = AccountAndBilling.SignIn(
			buttonPlacement = screenState.buttonPlacement,
			screenValue = screenState.additionalInfo,
			screenType = screenState.screen
		)

		// The user is identified to the tracker first, then the sign-in event is sent with the
		// same uid and email.
		tracker.onUserLoggedIn(userID, email)
		tracker.trackSignInEvent(value = action, userId = userID, email = email)
	}

	private fun fetchProfile() {
		userRepository.profile()
			.subscribeOn(Schedulers.io())
			.observeOn(mainThreadScheduler)
			.doOnError { view?.hideWaitingDialog() }
			.subscribe(::onProfileFetched, ::onError)
			.let(disposable::add)
	}

	private fun storeAccount(account: AccountOperations) {
		// Null results skip storage entirely; otherwise all three keys come from the same
		// response.
		account.results?.let {
			storage.putString(StorageKey.UID_KEY, it.uid)
			storage.putString(StorageKey.SIGNATURE_KEY, it.signature)
			storage.putString(StorageKey.SIGNATURE_TIMESTAMP_KEY, it.signatureTimestamp)
		}
	}

	private fun onProfileFetched(profile: Profile) {
		if (profile.code == Const.CODE_OK) {
			userStates.setFirstName(profile.results.firstName)

			// The sync runs in the presenter's viewModelScope, so its work is cancelled when that
			// ViewModel is cleared, not by detachView. Its callback hides the dialog before
			// handling the outcome.
			syncSubscriptionUseCase.perform(viewModelScope) {
				view?.hideWaitingDialog()

				when (it) {
					is SyncSubscriptionSuccess -> proceedWithSubscription(it.subscription)
					is SyncSubscriptionError -> onError(it.error)
					is SyncSubscriptionInvalid -> handleInvalidSubscription(it.subscription)
				}.exhaustive
			}

			// Logged right after the sync is started, without waiting for its result.
			iterableTracker.logEvent(iterableEventFactory.createSignInEvent())
		} else {
			// A non-OK profile code ends the flow here.
			showServerDownError()
		}
	}

	private fun proceedWithSubscription(subscription: SubscriptionResult) {
		// The status is stored before isActiveSubscription is read; a synced subscription that the
		// delegate does not report as active goes to the invalid-subscription path, which stores
		// it again.
		userStates.setSubscriptionStatus(subscription)

		if (userStates.isActiveSubscription) {
			handleLoginSuccessful()
		} else {
			handleInvalidSubscription(subscription)
		}
	}

	private fun showInvalidCredentialsError() {
		view?.hideWaitingDialog()
		view?.showInvalidCredentialsError()
	}

	private fun showInvalidEmailError() {
		view?.hideWaitingDialog()
		view?.showInvalidCredentialsError()
	}

	/**
	 * Reached both from an invalid sync result and from an inactive synced subscription.
	 */
	private fun handleInvalidSubscription(subscription: SubscriptionResult) {
		userStates.setSubscriptionStatus(subscription)

		view?.hideWaitingDialog()
		view?.showInvalidSubscriptionMessage()
	}

	/**
	 * Reached only when the sync succeeded and the delegate reports an active subscription.
	 */
	private fun handleLoginSuccessful() {
		view?.hideWaitingDialog()
		view?.onLoginSuccess()
	}

	private fun showServerDownError() {
		view?.hideWaitingDialog()
		view?.showServerDownError()
	}
}
