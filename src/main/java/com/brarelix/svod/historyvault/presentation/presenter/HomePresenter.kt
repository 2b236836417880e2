/*
 * Handles the home screen's logout, casting and analytics actions for a HomeView. Attaching a view
 * queues a HOME ScreenState. Logout reads the stored uid, runs the request on io and delivers the
 * result on the injected main-thread scheduler, keeping a waiting dialog up meanwhile. Casting
 * first fetches the program's saved progress and casts from it, or from 0 on any error. The
 * tracking methods each send one engagement event tagged with ScreenType.HOME.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import android.annotation.SuppressLint
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.key.Engagement
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.data.pulse.Pulse
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.presentation.view.HomeView
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

/**
 * mainThreadScheduler is used only by logOut; the cast progress request applies no schedulers, so
 * its callbacks run wherever PulseService's stream emits.
 */
class HomePresenter @Inject constructor(
    private val accountRepository: AccountRepository,
    private val storage: Storage,
    private val pulseService: PulseService,
    private val screenStateQueue: ScreenStateQueue,
    private val tracker: Tracker,
    private val mainThreadScheduler: Scheduler
) : BasePresenter<HomeView>() {

    fun logOut() {
        // The uid is passed to logout exactly as read from storage.
        val uid = storage.getString(StorageKey.UID_KEY)
        // The dialog appears on subscribe and is hidden on success or error before onUserLogout or
        // onLogoutError runs, because those doOn steps sit upstream of subscribe.
        accountRepository.logout(uid)
            .subscribeOn(io())
            .observeOn(mainThreadScheduler)
            .doOnSubscribe { view?.showWaitingDialog() }
            .doOnSuccess { view?.hideWaitingDialog() }
            .doOnError { view?.hideWaitingDialog() }
            .subscribe({ onUserLogout(it) }, { onLogoutError(it) })
    }

    override fun attachView(view: HomeView) {
        // super runs first so the view is attached. Each attach then adds another HOME state, with
        // an empty screen value and HOME placement.
        super.attachView(view)
        screenStateQueue.add(ScreenState(ScreenType.HOME, String.EMPTY, ButtonPlacement.HOME))
    }

    private fun onUserLogout(account: AccountOperations) {
        // A response that arrives but carries a code other than CODE_OK only shows the server
        // error, and the view is not logged out.
        if (account.code == Const.CODE_OK) {
            // The sign-out event is sent before tracker.onUserLoggedOut, and the view is told
            // last.
            tracker.trackSignOutEvent(
                AccountAndBilling.SignOut(
                    buttonPlacement = ButtonPlacement.HOME,
                    screenValue = String.EMPTY,
                    screenType = ScreenType.HOME
                )
            )
            tracker.onUserLoggedOut()
            view?.onUserLogOut()
        } else {
            view?.showServerErrorMessage()
        }
    }

    private fun onLogoutError(throwable: Throwable) {
        // A failed request shows the same server error as a non-OK code.
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }

    @SuppressLint("CheckResult")
    fun castSelectedProgram(
        videoInfo: VideoInfo,
        videoInfoList: List<VideoInfo>
    ) {
        // Unlike ExpandedControllerPresenter, which stays quiet on a 404, this prints every error;
        // casting still goes ahead from progress 0.
        pulseService.getVideoProgress(videoInfo.id)
            .subscribe(
                { onVideoPulseReceived(it, videoInfo, videoInfoList) },
                {
                    it.printStackTrace()
                    view?.castSelectedProgram(videoInfo, 0L, videoInfoList)
                }
            )
    }

    private fun onVideoPulseReceived(
        pulse: Pulse,
        videoInfo: VideoInfo,
        videoInfoList: List<VideoInfo>
    ) {
        // The saved progress becomes the cast's start position.
        view?.castSelectedProgram(videoInfo, pulse.results.progress, videoInfoList)
    }

    fun trackSettingsScreen() {
        // Settings navigation carries no screen value.
        tracker.trackEngagementEvent(
            Engagement.NavSettings(
                screenValue = String.EMPTY,
                screenType = ScreenType.HOME
            )
        )
    }

    /**
     * pageName is sent as the event's screen value.
     */
    fun trackPagerFeaturedPosition(pageName: String) {
        // Featured and collection pager moves send different events, but both carry the page name
        // as the screen value.
        tracker.trackEngagementEvent(
            Engagement.NavFeatured(
                screenValue = pageName,
                screenType = ScreenType.HOME
            )
        )
    }

    fun trackPagerCollectionPosition(pageName: String) {
        tracker.trackEngagementEvent(
            Engagement.NavCollections(
                screenValue = pageName,
                screenType = ScreenType.HOME
            )
        )
    }

    /**
     * The screen value is passed positionally as an empty string.
     */
    fun trackSearchIconClick() {
        tracker.trackEngagementEvent(
            Engagement.SearchIcon(
                String.EMPTY,
                screenType = ScreenType.HOME
            )
        )
    }
}
