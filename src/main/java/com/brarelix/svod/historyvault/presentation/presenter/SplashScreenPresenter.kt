/*
 * Runs the splash-screen startup chain: it downloads a new config, asks the view to set up its
 * SDKs, loads several playlists and a collection in parallel with the view's video stream, and
 * then, for signed-in users, syncs the subscription before navigating on. Control passes from
 * getConfig to onConfigFetch, then fetchExpositionData, then onExpositionDataFetched, and finally
 * to either checkActiveSubscription or showNextScreen. Config, playlist and collection failures
 * are recorded with firebaseLogger. Failures reaching onError show the view's error and stop the
 * chain. UserStates is shared global state, read for sign-in and config, and written when the
 * subscription status changes.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import androidx.lifecycle.viewModelScope

import com.brarelix.android.analytics.model.IterableEventFactory
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.firebase.ConfigDownloadException
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.ConfigRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionError
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionInvalid
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionSuccess
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase
import com.brarelix.android.provider.FeaturedDataProvider
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider
import com.brarelix.svod.historyvault.presentation.view.SplashScreenView

import dagger.Lazy

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Most dependencies are dagger Lazy wrappers, so each one is created only on its first get() call,
 * which happens partway through the chain.
 */
class SplashScreenPresenter @Inject constructor(
        private val tracker: Lazy<Tracker>,
        private val storage: Lazy<Storage>,
        private val configRepository: ConfigRepository,
        private val featuredDataProvider: Lazy<FeaturedDataProvider>,
        private val expositionDataProvider: Lazy<ExpositionDataProvider>,
        private val mainThreadScheduler: Scheduler,
        private val syncSubscriptionUseCase: Lazy<SyncSubscriptionUseCase>,
        private val iterableTracker: Lazy<IterableTracker>,
        private val iterableEventFactory: Lazy<IterableEventFactory>,
        private val firebaseLogger: FirebaseLogger
) : BasePresenter<SplashScreenView>() {

    /**
     * Starts the whole sequence. The fetch runs on the io scheduler, and its result is delivered
     * on mainThreadScheduler so the view callbacks run there.
     */
    fun getConfig() {
        configRepository.getNewConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
                .subscribe({
                    this.onConfigFetch(it)
                }, {
                    firebaseLogger.recordException(ConfigDownloadException(it))
                    this.onError(it)
                })
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showError()
    }

    /**
     * The view initialisation calls all happen before fetchExpositionData. Global analytics
     * parameters are set only for a signed-in user. The Iterable key comes from the freshly
     * fetched config.
     */
    private fun onConfigFetch(config: Config) {
        view?.trackConfig(config)
        view?.initializeAdvertisingIdClient()
        view?.initializeZenDesk()
        if (UserStates.isSignedIn()) UserStates.setAnalyticsGlobalParameters()
        view?.getFirebaseToken()
        view?.initializeIterable(config.vendor.iterable.projectApiKey)
        fetchExpositionData()
    }

    private fun fetchExpositionData() {
        // With no view attached, Flowable.just(true) emits once and completes, so the merge waits
        // only on the network sources.
        val flowable = view?.getVideoObservable()?.toFlowable() ?: Flowable.just(true)

        // Moves on only once every source has completed
        getFeaturedPlayList()
                .mergeWith(getEditorialPlayListObservable())
                .mergeWith(getCollectionObservable())
                .mergeWith(getRecentlyAddedPlayList())
                .mergeWith(flowable.toObservable())
                .subscribe({

                }, {
                    // The first error from any merged source ends the merge, so
                    // onExpositionDataFetched is not called after a failure. The emitted true
                    // values are ignored by the empty onNext.
                    onError(it)
                }, {
                    onExpositionDataFetched()
                })
    }

    /**
     * Each getter maps every item to true so the sources share one Boolean type for merging.
     * doOnError only records the failure, and the error still reaches the merge.
     */
    private fun getFeaturedPlayList(): Observable<Boolean> {
        return featuredDataProvider.get().getFeaturePlayList(Const.FEATURED_PLAY_LIST_ID)
            .doOnError {
                firebaseLogger.recordException(FeaturedPlaylistDownloadException(it))
            }
            .map { true }
            .toObservable()
    }

    private fun getRecentlyAddedPlayList(): Observable<Boolean> {
        return featuredDataProvider.get().getRecentlyAddedPlaylist()
            .doOnError {
                firebaseLogger.recordException(RecentlyAddedDownloadException(it))
            }
            .map { true }
    }

    private fun getEditorialPlayListObservable(): Observable<Boolean> {
        return featuredDataProvider.get().getEditorialPlaylist(Const.EDITORIAL_PLAY_LIST_ID)
            .doOnError {
                firebaseLogger.recordException(EditorialPlaylistDownloadException(it))
            }
            .map { true }
    }

    private fun getCollectionObservable(): ObservableSource<Boolean> {
        // The page parameter and ordering are read from UserStates when this is called, during
        // fetchExpositionData, not when the presenter is built.
        val config = UserStates.getConfig()
        return expositionDataProvider.get().getCollection(
                config.pageQueryParameter,
                config.videosOrderBy
        )
            .doOnError {
                firebaseLogger.recordException(ExpositionsDownloadException(it))
            }
            .toObservable()
            .map { true }
    }

    /**
     * Signed-out users skip subscription syncing and go straight to the next screen.
     */
    private fun onExpositionDataFetched() {
        if (UserStates.isSignedIn()) checkActiveSubscription()
        else showNextScreen()
    }

    private fun checkActiveSubscription() {
        syncSubscriptionUseCase.get().perform(viewModelScope) {
            // Success and invalid results both navigate on, but only success stores the receipt
            // token. An error result shows the error and does not navigate.
            when (it) {
                is SyncSubscriptionSuccess -> proceedWithSubscription(it.subscription)
                is SyncSubscriptionError -> onError(it.error)
                is SyncSubscriptionInvalid -> proceedWithInvalidSubscription(it.subscription)
            }.exhaustive
        }
    }

    private fun proceedWithSubscription(subscription: SubscriptionResult) {
        storage.get().putString(StorageKey.RECEIPT_TOKEN, subscription.token)
        trackIterableEvent(subscription)
        showNextScreen()
    }

    private fun proceedWithInvalidSubscription(subscription: SubscriptionResult) {
        trackIterableEvent(subscription)
        showNextScreen()
    }

    /**
     * Captures the trial and active flags before and after setSubscriptionStatus, so the status
     * update must stay between the two reads. At most one event is logged. For example, a
     * non-trial user becoming an active trial logs a free-trial event, and an active trial
     * becoming active and non-trial logs a paying-subscriber event. An active user becoming
     * inactive logs an expired event. An unchanged status logs nothing.
     */
    private fun trackIterableEvent(result: SubscriptionResult) {
        val wasTrialPeriod = UserStates.isTrialPeriod()
        val wasActiveSubscription = UserStates.isActiveSubscription()

        UserStates.setSubscriptionStatus(result)

        val isTrialPeriod = UserStates.isTrialPeriod()
        val isActiveSubscription = UserStates.isActiveSubscription()

        if (!wasTrialPeriod && isTrialPeriod && isActiveSubscription) {
            iterableTracker.get().logEvent(iterableEventFactory.get().createFreeTrialEvent())
        } else if (wasTrialPeriod && !isTrialPeriod && isActiveSubscription) {
            iterableTracker.get().logEvent(iterableEventFactory.get().createPayingSubscriberEventEvent())
        } else if (wasActiveSubscription && !isActiveSubscription) {
            iterableTracker.get().logEvent(iterableEventFactory.get().createExpiredSubscriptionEvent())
        }
    }

    private fun showNextScreen() {
        view?.navigateTo()
    }

    /**
     * Reports a passive sign-in, so the placement, screen value and screen type are left empty.
     */
    fun trackUserLogin(userId: String, email: String) {

        // The user identity is registered with the tracker before the sign-in event is sent.
        tracker.get().onUserLoggedIn(userId = userId, email = email)

        tracker.get().trackSignInEvent(
                AccountAndBilling.PassiveSignIn(
                        buttonPlacement = ButtonPlacement.EMPTY,
                        screenValue = String.EMPTY,
                        screenType = ScreenType.EMPTY
                ),
                userId = userId,
                email = email
        )
    }

}
