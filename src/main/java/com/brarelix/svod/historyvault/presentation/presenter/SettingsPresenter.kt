/*
 * Drives the settings screen: it queues a screen state for analytics when presenting starts,
 * stores the Wi-Fi-only and production-environment flags, opens a contact mail, and reports the
 * login state to the view. Logout sends the stored uid to the account repository off the main
 * thread, with a waiting dialog on screen. A success code then fetches video progress for the view
 * and records sign-out analytics. Any other code, or a failed request, shows a server error
 * message.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import androidx.appcompat.app.AppCompatActivity

import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.data.email.MetaData
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.LoginStateProvider
import com.brarelix.android.core.util.MailUtil
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.data.ProgressBarData
import com.brarelix.svod.historyvault.presentation.view.SettingsView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SettingsPresenter @Inject constructor(
        private val accountRepository: AccountRepository,
        private val pulseService: PulseService,
        private val storage: Storage,
        private val metaData: MetaData,
        private val loginStateProvider: LoginStateProvider,
        private val screenStateQueue: ScreenStateQueue,
        private val tracker: Tracker
) : BasePresenter<SettingsView>() {

    /**
     * The waiting dialog is shown on subscribe and hidden on both success and error, so it is
     * taken down whichever way the logout request ends.
     */
    fun logOut() {
        val uid = storage.getString(StorageKey.UID_KEY)

        accountRepository.logout(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showWaitingDialog() }
                .doOnSuccess { view?.hideWaitingDialog() }
                .doOnError { view?.hideWaitingDialog() }
                .subscribe({ account ->
                    onUserLogout(account)
                }, { e ->
                    onLogoutError(e)
                })
    }

    override fun startPresenting() {
        // Each start of presenting queues a settings screen state with the settings button
        // placement.
        screenStateQueue.add(ScreenState(
                ScreenType.SETTINGS,
                String.EMPTY,
                ButtonPlacement.SETTINGS
        ))
    }

    /**
     * Writes the same storage key as setDataOverWifiOnly, so either method sets the Wi-Fi-only
     * flag.
     */
    fun setUpDataOverWifiOption(isChecked: Boolean) {
        storage.putBoolean(StorageKey.DATA_OVER_WIFI_ONLY_KEY, isChecked)
    }

    private fun onUserLogout(account: AccountOperations) {
        // Only a code equal to Const.CODE_OK counts as a logout; any other code skips the progress
        // fetch and the tracker and shows the server error.
        if (account.code == Const.CODE_OK) {
            fetchVideosProgresses()

            tracker.trackSignOutEvent(
                    AccountAndBilling.SignOut(ButtonPlacement.SETTINGS,
                            String.EMPTY,
                            ScreenType.SETTINGS)
            )

            tracker.onUserLoggedOut()
        } else {
            view?.showServerErrorMessage()
        }
    }

    private fun fetchVideosProgresses() {
        // Progress is requested for the ids held in ProgressBarData. If this request fails, the
        // view gets the server error instead of onUserLogOut.
        pulseService.getVideosProgresses(ProgressBarData.getVideosId())
                .subscribe({ pulses ->
                    view?.onUserLogOut(pulses)
                }, { e -> onError(e) })
    }

    private fun onLogoutError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }

    fun sendPlainMail(activity: AppCompatActivity) {
        // The recipient comes from the settings_contact_us_email string resource, and metaData
        // goes to MailUtil with it.
        MailUtil.sendPlainMail(activity, activity.getString(R.string.settings_contact_us_email), metaData)
    }

    fun setDataOverWifiOnly(checked: Boolean) {
        storage.putBoolean(StorageKey.DATA_OVER_WIFI_ONLY_KEY, checked)
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }

    fun checkLoginState() {
        view?.onLoginStateUpdated(loginStateProvider.isUserLogIn)
    }

    fun setEnvironment(checked: Boolean) {
        // Choosing the environment already stored returns early, so the app restarts only when the
        // flag changes. For example, stored true with checked false stores false and restarts.
        if (checked == storage.getBoolean(StorageKey.IS_PRODUCTION)) {
            return
        }

        storage.putBoolean(StorageKey.IS_PRODUCTION, checked)

        view?.restartApplication()
    }
}
