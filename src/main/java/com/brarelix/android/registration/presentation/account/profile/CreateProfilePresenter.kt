/*
 * Drives the step where a new user enters a first name. Text changes from the view are mapped
 * through Validation.isValidFirstName into an Int code that sets the view's valid state. The
 * create click tracks the name and updates the profile for the configured entitlement product, and
 * a CODE_OK response moves to the next screen. Sign-out logs out the stored uid and clears the
 * user state, and the subscriptions held in the CompositeDisposable are cleared on detach.
 */
package com.brarelix.android.registration.presentation.account.profile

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
import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.entitlements.Const
import com.brarelix.android.entitlements.utils.Validation
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CreateProfilePresenter @Inject constructor(
    private val accountRepository: AccountRepository,
    private val storage: Storage,
    private val tracker: Tracker,
    private val userRepository: UserRepository,
    private val screenStateQueue: ScreenStateQueue,
    private val userStates: UserStatesDelegate
) : BasePresenter<CreateProfileContract.View>(), CreateProfileContract.Presenter {

    /**
     * Holds the name validation and logout subscriptions so detachView can clear them.
     */
    private val disposable = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        disposable.clear()
    }

    /**
     * Adds the tell-us screen state to the analytics queue on each call to startPresenting.
     */
    override fun startPresenting() {
        screenStateQueue.add(ScreenState(ScreenType.TELL_US, String.EMPTY, ButtonPlacement.REGISTRATION))
    }

    /**
     * A null stream is ignored. Otherwise the initial text is emitted on subscribe, so the view
     * gets a validity state before any typing, and a stream error shows the server error message.
     */
    override fun subscribeProfileValidation(firstNameChangeEvent: InitialValueObservable<CharSequence>?) {
        firstNameChangeEvent
            ?.map { Validation.isValidFirstName(it.toString()) }
            ?.subscribe(
                { onFirstNameValidationResult(it) },
                {
                    it.printStackTrace()
                    view?.showServerErrorMessage()
                }
            )?.let { disposable.add(it) }
    }

    /**
     * The name and acquisition events are tracked before the request, so they are recorded even if
     * the update fails. The profile is updated under the product id from the current config.
     */
    override fun onCreateProfileClicked(firstName: String) {
        tracker.trackUserProperty(UserProperty.TellUsWhoYouAre(firstName))
        tracker.trackAcquisitionEvent(Acquisition.UpdateProfile())
        userRepository.updateProfile(userStates.config.vendor.entitlements.productId, firstName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onProfileFetched(it) }, { onError(it) })
    }

    /**
     * Logs out the user id held in storage, with the waiting dialog shown on subscribe and hidden
     * before either result handler runs.
     */
    override fun onSignOutClick() {
        val uid = storage.getString(StorageKey.UID_KEY)
        disposable.add(accountRepository.logout(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showWaitingDialog() }
            .doOnSuccess { view?.hideWaitingDialog() }
            .doOnError { view?.hideWaitingDialog() }
            .subscribe({ onUserLogout(it) }, { onLogoutError(it) })
        )
    }

    private fun onUserLogout(account: AccountOperations) {
        // Only Const.CODE_OK in the response signs the user out locally; other codes leave the
        // state as it is and show the server error.
        if (account.code == Const.CODE_OK) {
            tracker.trackSignOutEvent(AccountAndBilling.SignOut(ButtonPlacement.HOME, String.EMPTY, ScreenType.HOME))
            tracker.onUserLoggedOut()
            userStates.signOut()
            view?.onUserLogOut()
        } else {
            view?.showServerErrorMessage()
        }
    }

    private fun onLogoutError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }

    // 0 means a valid first name, 1 an invalid one; other results are ignored
    private fun onFirstNameValidationResult(result: Int) {
        when(result) {
            0 -> view?.onFirstNameValidation(true)
            1 -> view?.onFirstNameValidation(false)
        }
    }

    /**
     * Handles the updateProfile response: CODE_OK moves to the next screen, and any other code
     * shows the register-server-down error.
     */
    private fun onProfileFetched(profile: Profile) {
        if (profile.code == Const.CODE_OK) {
            view?.navigateToNextScreen()
        }
        else {
            view?.showRegisterServerDownError()
        }
    }
    /**
     * Network failures of the profile update show the same register-server-down message as a bad
     * response code.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showRegisterServerDownError()
    }
}
