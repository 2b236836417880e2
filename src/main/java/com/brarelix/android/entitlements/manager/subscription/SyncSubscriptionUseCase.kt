/*
 * Brings the user's subscription state in line with the server and the store, and reports outcomes
 * through a callback. perform downloads the server record. An active record goes straight to
 * trackSubscription. An inactive one triggers a store purchase query, whose token is uploaded and
 * the reply checked again. Rx calls run on the io scheduler and answer on the main thread, and
 * their disposables are collected in one CompositeDisposable. The store and conversion steps run
 * as coroutines in the caller's scope.
 */
package com.brarelix.android.entitlements.manager.subscription

import com.brarelix.android.analytics.usecase.SyncConversionError
import com.brarelix.android.analytics.usecase.SyncConversionSuccess
import com.brarelix.android.analytics.usecase.SyncConversionUseCase
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.data.entitlements.user.SubscriptionReceipt
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.firebase.DownloadSubscriptionException
import com.brarelix.android.core.firebase.FirebaseLogger
import com.brarelix.android.core.firebase.UploadSubscriptionException
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.Const
import com.brarelix.android.entitlements.manager.BillingRequestPurchaseUseCase
import com.brarelix.android.entitlements.manager.RequestPurchaseEmpty
import com.brarelix.android.entitlements.manager.RequestPurchaseError
import com.brarelix.android.entitlements.manager.RequestPurchaseSuccess
import com.brarelix.android.entitlements.manager.billing.token
import com.android.billingclient.api.Purchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncSubscriptionUseCase(
    private val userRepository: UserRepository,
    private val userStates: UserStatesDelegate,
    private val requestPurchaseUseCase: BillingRequestPurchaseUseCase,
    private val syncConverstionUseCase: SyncConversionUseCase,
    private val firebaseLogger: FirebaseLogger
) {
    /**
     * Collects the Rx subscriptions from both server calls, and is also handed to the conversion
     * sync in trackSubscription.
     */
    private val disposable = CompositeDisposable()

    /**
     * The scope carries the later coroutine steps. The callback runs on the main thread for Rx
     * replies and in the scope's context for coroutine steps.
     */
    fun perform(
        scope: CoroutineScope,
        callback: (SyncSubscriptionResult) -> Unit
    ) {
        val subscriptionDisposable = userRepository.productSubscription()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ subscription ->
                onSubscribeResponse(subscription, callback, scope)
            }, { e ->
                firebaseLogger.recordException(DownloadSubscriptionException(e))
                // The logger gets the error wrapped as DownloadSubscriptionException, while the
                // callback gets the raw error.
                callback(SyncSubscriptionError(e))
            })
        disposable.add(subscriptionDisposable)
    }

    private fun onSubscribeResponse(
        subscription: Subscription,
        callback: (SyncSubscriptionResult) -> Unit,
        scope: CoroutineScope
    ) {
        // A non-OK code clears the local active flag and reports invalid without asking the store.
        if (subscription.code == Const.CODE_OK) {
            val result = subscription.result
            // An inactive server record leads to a store query and upload, while an active one
            // skips straight to tracking.
            if (!result.active) {
                syncSubscriptions(callback, scope, subscription)
            } else {
                trackSubscription(result, callback, scope)
            }
        } else {
            userStates.setActiveSubscription(false)
            callback(SyncSubscriptionInvalid(subscription.result))
        }
    }

    private fun syncSubscriptions(
        callback: (SyncSubscriptionResult) -> Unit,
        scope: CoroutineScope,
        subscription: Subscription
    ) {
        // Launched in the caller's scope because the store query is a suspend call made from an Rx
        // callback.
        scope.launch {
            // Example: a store purchase leads to an upload, a failed store connection to an error
            // with BillingConnectionError, and no purchase to invalid with the earlier server
            // result.
            when (val result = requestPurchaseUseCase.perform(scope)) {
                is RequestPurchaseSuccess ->
                    uploadSubscription(callback, result.purchase, scope)
                RequestPurchaseError ->
                    callback(SyncSubscriptionError(BillingConnectionError()))
                RequestPurchaseEmpty ->
                    callback(SyncSubscriptionInvalid(subscription.result))
            }.exhaustive
        }
    }

    private fun uploadSubscription(
        callback: (SyncSubscriptionResult) -> Unit,
        purchase: Purchase,
        scope: CoroutineScope
    ) {
        // The token is sent with the fixed store label googleplay. The reply goes to
        // onResyncResponse instead of onSubscribeResponse, so an inactive reply cannot start
        // another store query.
        val subscriptionDisposable = userRepository.addSubscriptionForProduct(
            SubscriptionReceipt("googleplay", purchase.token)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ subscription ->
                onResyncResponse(subscription, callback, scope)
            }, { e ->
                firebaseLogger.recordException(UploadSubscriptionException(e))
                // As with the download, the logger gets a wrapped exception and the callback gets
                // the raw error.
                callback(SyncSubscriptionError(e))
            })

        disposable.add(subscriptionDisposable)
    }

    /**
     * Mirrors onSubscribeResponse, except that an inactive reply after upload is final and
     * reported as invalid.
     */
    private fun onResyncResponse(
        subscription: Subscription,
        callback: (SyncSubscriptionResult) -> Unit,
        scope: CoroutineScope
    ) {
        if (subscription.code == Const.CODE_OK) {
            val result = subscription.result
            if (!result.active) {
                callback(SyncSubscriptionInvalid(result))
            } else {
                trackSubscription(result, callback, scope)
            }
        } else {
            // The flag is cleared before the callback, so the state is already updated when the
            // callback runs.
            userStates.setActiveSubscription(false)
            callback(SyncSubscriptionInvalid(subscription.result))
        }
    }

    /**
     * Saves the active result in user state first, then syncs conversion analytics in a coroutine.
     * Success is reported only after that sync succeeds. A conversion failure makes the outcome an
     * error even though the status is already saved.
     */
    private fun trackSubscription(
        subscriptionResult: SubscriptionResult,
        callback: (SyncSubscriptionResult) -> Unit,
        scope: CoroutineScope
    ) {
        userStates.setSubscriptionStatus(subscriptionResult)
        scope.launch {
            when (val result = syncConverstionUseCase.perform(subscriptionResult, disposable)) {
                SyncConversionSuccess -> callback(
                    SyncSubscriptionSuccess(
                        subscriptionResult
                    )
                )
                is SyncConversionError -> {
                    // Logged under the same exception type as a failed receipt upload.
                    firebaseLogger.recordException(UploadSubscriptionException(result.error))
                    callback(SyncSubscriptionError(result.error))
                }
            }.exhaustive
        }
    }
}
