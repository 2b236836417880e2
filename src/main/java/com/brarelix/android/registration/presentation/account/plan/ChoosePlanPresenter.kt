/*
 * Runs the plan selection and purchase flow. Plan details are loaded in a coroutine and shown, and
 * the continue click starts a billing request whose successful purchase is stored, tracked and
 * sent to the user repository as a receipt. Once the backend accepts the receipt, the profile is
 * fetched and the subscription is synced, and only an active subscription leads to
 * navigateToNextScreen. Coroutine work runs in viewModelScope, while the RxJava calls are
 * collected in one CompositeDisposable that detachView clears, so Rx results arriving after detach
 * never reach the view.
 */
package com.brarelix.android.registration.presentation.account.plan

import androidx.lifecycle.viewModelScope
import com.brarelix.android.analytics.model.IterableEventFactory
import com.brarelix.android.analytics.tracker.AppEventLoggerSingleton
import com.brarelix.android.analytics.tracker.BranchIOEvent
import com.brarelix.android.analytics.tracker.BranchIOTracker
import com.brarelix.android.analytics.tracker.IterableTracker
import com.brarelix.android.analytics.tracker.LocalyticsTracker
import com.brarelix.android.analytics.tracker.TeaTracker
import com.brarelix.android.analytics.tracker.Tracker
import com.brarelix.android.analytics.tracker.data.event.UserProperty
import com.brarelix.android.analytics.tracker.data.key.AccountAndBilling
import com.brarelix.android.analytics.tracker.data.key.Acquisition
import com.brarelix.android.analytics.tracker.data.value.AccountStatus
import com.brarelix.android.analytics.tracker.data.value.ButtonPlacement
import com.brarelix.android.analytics.tracker.data.value.PlanType
import com.brarelix.android.analytics.tracker.data.value.ScreenType
import com.brarelix.android.analytics.tracker.state.ScreenState
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue
import com.brarelix.android.analytics.tracker.utils.getPlanType
import com.brarelix.android.core.UserStatesDelegate
import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.core.data.entitlements.account.AccountOperations
import com.brarelix.android.core.data.entitlements.user.Profile
import com.brarelix.android.core.data.entitlements.user.Subscription
import com.brarelix.android.core.data.entitlements.user.SubscriptionReceipt
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus
import com.brarelix.android.core.extensions.EMPTY
import com.brarelix.android.core.log.Log
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.core.repository.AccountRepository
import com.brarelix.android.core.repository.UserRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.util.exhaustive
import com.brarelix.android.entitlements.manager.BillingRequestSkuDetailUseCase
import com.brarelix.android.entitlements.manager.BillingRequestSubscriptionUseCase
import com.brarelix.android.entitlements.manager.RequestSubscriptionError
import com.brarelix.android.entitlements.manager.RequestSubscriptionSuccess
import com.brarelix.android.entitlements.manager.SkuDetailsErrorResult
import com.brarelix.android.entitlements.manager.SkuDetailsSuccessResult
import com.brarelix.android.entitlements.manager.billing.token
import com.brarelix.android.entitlements.manager.billing.itemToken
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionError
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionInvalid
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionSuccess
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.android.billingclient.api.Purchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.brarelix.android.core.dev.DevOptions

/**
 * Trial length in days, sent in the TrialStart user property; it is a fixed value and is not read
 * from the purchase or the backend result.
 */
private const val TRIAL_DAYS = 7

class ChoosePlanPresenter @Inject constructor(
    private val tracker: Tracker,
    private val branchIOTracker: BranchIOTracker,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val storage: Storage,
    private val screenStateQueue: ScreenStateQueue,
    private val userStates: UserStatesDelegate,
    private val getSkuDetailUseCase: BillingRequestSkuDetailUseCase,
    private val requestSubscriptionUseCase: BillingRequestSubscriptionUseCase,
    private val syncSubscriptionUseCase: SyncSubscriptionUseCase,
    private val iterableTracker: IterableTracker,
    private val iterableEventFactory: IterableEventFactory,
    private val devOptions: DevOptions
) : BasePresenter<ChoosePlanContract.View>(), ChoosePlanContract.Presenter {

    /**
     * Holds the logout, receipt upload and profile fetch subscriptions so detachView can cancel
     * them in one call; clear, unlike dispose, leaves the container usable if a view is attached
     * again.
     */
    private val disposable = CompositeDisposable()

    /**
     * Shows the loading state, then suspends on the use case and replaces it with either the plan
     * list or the SKU error. The view is read again after the suspension, so a view detached in
     * the meantime receives nothing.
     */
    private fun requestSkuDetails(purchaseItems: List<GooglePlay.PurchaseItem>) {
        viewModelScope.launch {
            view?.showSkuDetailsLoading()

            // Using the when as a value through exhaustive makes the compiler require a branch for
            // every result type.
            when (val result = getSkuDetailUseCase.perform(viewModelScope, purchaseItems)) {
                is SkuDetailsSuccessResult -> view?.showSkuDetailsSuccess(result.plans)
                is SkuDetailsErrorResult -> view?.showSkuDetailsError()
            }.exhaustive
        }
    }

    /**
     * Runs the base detach first, then cancels the pending logout, receipt and profile calls so
     * their callbacks no longer run.
     */
    override fun detachView() {
        super.detachView()
        disposable.clear()
    }

    /**
     * Called when a subscription request has completed successfully
     */
    private fun onPurchaseUpdated(purchase: Purchase) {
        // Order matters here: the plan event is tracked and the receipt token is written to
        // storage before onPurchaseSuccessful starts the backend upload, so the token is already
        // stored even if that upload fails.
        Log.d("PurchasesUpdated")

        // event acquisition choose a plan
        trackChooseAPlanEvent(purchase)
        // Put token receipt
        storage.putString(StorageKey.RECEIPT_TOKEN, purchase.itemToken)

        // Tags the analytics session with the user id from userStates, then records the finished
        // purchase and triggers the in-app message for a purchased item.
        TeaTracker.setGlobalParameter("gigya_id", userStates.uid)
        TeaTracker.trackEvent("finished_purchase")
        LocalyticsTracker.triggerInAppMessage("Item Purchased")
        onPurchaseSuccessful(purchase)
    }

    /**
     * Saves the purchase token in userStates, then hands the purchase to consumePurchase, which
     * registers it with the backend under a fixed store type string.
     */
    private fun onPurchaseSuccessful(purchase: Purchase) {
        userStates.setReceiptToken(purchase.token)
        consumePurchase("googleplay", purchase)
    }

    /**
     * Entry point the view calls with the configured purchase items; each call launches a new SKU
     * detail request.
     */
    override fun setChoosePlanData(purchaseItems: List<GooglePlay.PurchaseItem>) {
        requestSkuDetails(purchaseItems)
    }

    /**
     * Logs out the user id held in storage. The waiting dialog appears on subscribe and is hidden
     * on either outcome, before onUserLogout or onLogoutError runs.
     */
    override fun onSignOutClick() {
        val uid = storage.getString(StorageKey.UID_KEY)

        disposable.add(accountRepository.logout(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showWaitingDialog() }
            .doOnSuccess { view?.hideWaitingDialog() }
            .doOnError { view?.hideWaitingDialog() }
            .subscribe({ response -> onUserLogout(response) }, { throwable -> onLogoutError(throwable) })
        )
    }

    /**
     * Only passes the selection back to the view and keeps no state; the chosen plan returns later
     * through onContinueButtonClicked.
     */
    override fun onPlanChosen(purchaseItem: BillingSubPlan) {
        view?.onPlanChosen(purchaseItem)
    }

    /**
     * A completed call is not enough: only an HTTP 200 code in the response clears tracking and
     * user state and notifies the view. Any other code, for example 401, shows the server error
     * and leaves the user signed in.
     */
    private fun onUserLogout(operations: AccountOperations) {
        if (operations.code == HttpURLConnection.HTTP_OK) {
            tracker.trackSignOutEvent(AccountAndBilling.SignOut(ButtonPlacement.HOME, String.EMPTY, ScreenType.HOME))
            tracker.onUserLoggedOut()

            userStates.signOut()
            view?.onUserLogOut()
        } else {
            view?.showServerErrorMessage()
        }
    }

    /**
     * Network or parsing failures of the logout call end here, and the user state is left
     * untouched.
     */
    private fun onLogoutError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }

    /**
     * Every attach calls add on the analytics queue with a store screen state, including a second
     * attach of the same presenter.
     */
    override fun attachView(view: ChoosePlanContract.View) {
        super.attachView(view)
        screenStateQueue.add(ScreenState(ScreenType.STORE, String.EMPTY, ButtonPlacement.STORE))
    }

    override fun onContinueButtonClicked(purchaseItem: BillingSubPlan) {
        startPurchase(purchaseItem)
    }

    private fun performDevPurchase() {
        devOptions.subscription.setTrialOrPaid()
        consumePurchase("googleplay", Purchase("{\"status\": \"ok\"}", "{\"status\": \"ok\"}"))
    }

    /**
     * Takes the plan type from the first SKU of the purchase; a null purchase or one with no SKUs
     * falls back to PlanType.UNKNOWN.
     */
    private fun trackChooseAPlanEvent(purchase: Purchase? = null) {
        val planType = purchase?.skus?.firstOrNull()?.let { getPlanType(it) } ?: PlanType.UNKNOWN
        tracker.trackAcquisitionEvent(Acquisition.ChooseAPlan(planType))
    }

    /**
     * Records start_purchase with the plan type derived from the remote SKU, then suspends on the
     * billing request. Success continues in onPurchaseUpdated. RequestSubscriptionError is matched
     * by equality, not with is, and is reported as unavailable Play Services.
     */
    private fun startPurchase(purchaseItem: BillingSubPlan) {
        TeaTracker.setGlobalParameter("subscription_plan", GooglePlay.PurchaseType.getType(purchaseItem.remoteItem.sku))
        TeaTracker.trackEvent("start_purchase")

        viewModelScope.launch {
            when (val subscription = requestSubscriptionUseCase.perform(viewModelScope, purchaseItem)) {
                is RequestSubscriptionSuccess -> onPurchaseUpdated(subscription.purchase)

                RequestSubscriptionError -> {
                    Log.e("Google Play Services are not available")
                    view?.showGooglePlayServicesNotAvailableError()
                }
            }.exhaustive
        }
    }

    /**
     * Runs only after the backend has accepted the receipt. This chain shows no waiting dialog of
     * its own, and doOnError hides the dialog on failure before onError shows the server error.
     */
    private fun fetchProfile() {
        disposable.add(
            userRepository.profile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { view?.hideWaitingDialog() }
                .subscribe({ response -> onProfileFetched(response) }, { throwable -> onError(throwable) })
        )
    }

    /**
     * Stores the first name from the profile result and continues to the subscription sync; a
     * non-200 code stops the flow with the server error.
     */
    private fun onProfileFetched(profile: Profile) {
        if (profile.code == HttpURLConnection.HTTP_OK) {
            userStates.setFirstName(profile.results.firstName)
            checkActiveSubscription()
        } else {
            view?.showServerErrorMessage()
        }
    }

    /**
     * The sync runs in viewModelScope and reports through a callback. Invalid and error results
     * are handled the same way: both clear the active flag and show the server error.
     */
    private fun checkActiveSubscription() {
        syncSubscriptionUseCase.perform(viewModelScope) {
            when (it) {
                is SyncSubscriptionSuccess -> setValidSubscription()
                is SyncSubscriptionInvalid -> setInvalidSubscription()
                is SyncSubscriptionError -> setInvalidSubscription()
            }.exhaustive
        }
    }

    private fun setValidSubscription() {
        // proceeds only if the user has an active subscription
        if (userStates.isActiveSubscription)
            proceedWithSubscription()
        else
            setInvalidSubscription()
    }

    /**
     * Clears the active flag before reporting, so any later check of isActiveSubscription reads
     * false.
     */
    private fun setInvalidSubscription() {
        userStates.setActiveSubscription(false)
        view?.showServerErrorMessage()
    }

    /**
     * Uploads the purchase token as a SubscriptionReceipt tagged with type. The waiting dialog
     * covers the call and is hidden before onSubscriptionAdded or onError runs.
     */
    private fun consumePurchase(type: String, purchase: Purchase) {
        disposable.add(
            userRepository.addSubscriptionForProduct(
                SubscriptionReceipt(type, purchase.token)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showWaitingDialog() }
                .doOnSuccess { view?.hideWaitingDialog() }
                .doOnError { view?.hideWaitingDialog() }
                .subscribe({ response -> onSubscriptionAdded(response, purchase) }, { throwable -> onError(throwable) })
        )
    }

    /**
     * Only a 200 code continues. The result is recorded and tracked, the trial event is sent, and
     * then fetchProfile chains into the subscription sync; any other code ends the flow with the
     * server error.
     */
    private fun onSubscriptionAdded(subscription: Subscription, purchase: Purchase) {
        if (subscription.code == HttpURLConnection.HTTP_OK) {
            trackSubscriptionConsumed(subscription)
            // event start trial
            trackStartTrialEvent(purchase, subscription.result)
            fetchProfile()
        } else {
            view?.showServerErrorMessage()
        }
    }

    /**
     * The status is set first, before the branches below read currentSubscriptionStatus. FREE
     * fires the free-trial events, PAID fires the paying-subscriber event, and any other status
     * fires neither.
     */
    private fun trackSubscriptionConsumed(subscription: Subscription) {
        userStates.setSubscriptionStatus(subscription.result)
        TeaTracker.trackEvent("consume_purchase")
        LocalyticsTracker.tagEvent("Trial Start")
        /* Branch io*/
        if (userStates.currentSubscriptionStatus == SubscriptionStatus.FREE)
            branchIOTracker.trackEvent(BranchIOEvent.FREE_TRIAL)

        /* iterable*/
        if (userStates.currentSubscriptionStatus == SubscriptionStatus.FREE)
            iterableTracker.logEvent(iterableEventFactory.createFreeTrialEvent())
        else if (userStates.currentSubscriptionStatus == SubscriptionStatus.PAID) {
            // if subscription is PAID
            iterableTracker.logEvent(iterableEventFactory.createPayingSubscriberEventEvent())
        }

        // A product id that matches the configured entitlement product logs the active flag and
        // sets the status again from the same result; results for other products keep only the
        // status set at the top.
        val productId = subscription.result.productId
        if (productId == userStates.config.vendor.entitlements.productId) {
            Log.d("Active Subscription: ${subscription.result.active}")
            // update user status
            userStates.setSubscriptionStatus(subscription.result)
        }
        // These two events are logged for every accepted subscription, whatever its status.
        AppEventLoggerSingleton.logger().logEvent("Trial Start")
        AppEventLoggerSingleton.logger().logEvent("fb_mobile_complete_registration") // FB event
    }

    /**
     * Nothing is tracked unless the backend result marks a trial period. In that case the plan
     * type is derived as in trackChooseAPlanEvent and sent with TRIAL_DAYS and the TRIAL account
     * status.
     */
    private fun trackStartTrialEvent(purchase: Purchase? = null, subscription: SubscriptionResult) {
        if (subscription.isTrialPeriod) {
            val planType = purchase?.skus?.firstOrNull()?.let { getPlanType(it) } ?: PlanType.UNKNOWN
            tracker.trackUserProperty(
                UserProperty.TrialStart(
                    TRIAL_DAYS,
                    String.EMPTY,
                    AccountStatus.TRIAL, planType
                )
            )
            tracker.trackAcquisitionEvent(Acquisition.TrialStart())
        }
    }

    /**
     * Navigation happens only while isActiveSubscription holds; otherwise the server error is
     * shown.
     */
    private fun proceedWithSubscription() {
        if (userStates.isActiveSubscription) {
            view?.navigateToNextScreen()
        } else {
            view?.showServerErrorMessage()
        }
    }

    /**
     * Shared failure path for the receipt upload and the profile fetch; both print the stack trace
     * and show the server error.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showServerErrorMessage()
    }
}
