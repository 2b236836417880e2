/*
 * Wraps a Play Billing client for subscriptions: connecting, reporting connection state, querying
 * SKU details and existing purchases, launching a purchase flow and receiving its outcome.
 * startConnection pushes CONNECTED or DISCONNECTED into a conflated channel that
 * connectionStatusFlow exposes, and the query and purchase calls need that connection to be up. A
 * flow started by requestSubscription returns through purchasesUpdatedListener. That listener
 * keeps only purchased, signature-valid purchases, acknowledges one if needed and publishes it on
 * tokenChannel. destroyManager ends the connection and resets the status.
 */
package com.brarelix.android.entitlements.manager.billing

import android.app.Activity
import com.brarelix.android.core.data.config.GooglePlay
import com.brarelix.android.core.log.Log
import com.brarelix.android.entitlements.manager.billing.BillingConnectionStatus.CONNECTED
import com.brarelix.android.entitlements.manager.billing.BillingConnectionStatus.DISCONNECTED
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.brarelix.android.entitlements.utils.Security
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.withContext

/**
 * Wrapper class to hold and use [BillingClient].
 */
class BillingManagerWrapper(
    private val activity: WeakReference<Activity>,
    private val base64PublicKey: String
) {
    private var purchaseUpdateListener: ((Purchase) -> Unit)? = null

    private val TAG = "BILLING-MANAGER"

    /**
     * On OK, only PURCHASED purchases whose signature checks out reach the firstOrNull block;
     * pending purchases and a null list are dropped.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d(TAG, "onPurchaseReceived() - result: $billingResult, purchases: $purchases")

                // Stops at the first purchase that is delivered to the token channel.
                purchases
                    ?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    ?.filter { validateSignature(it) }
                    ?.firstOrNull {
                        handlePurchase(it)
                        purchaseUpdateListener?.invoke(it)
                        purchaseUpdateListener = null
                        // offer's Boolean is the predicate result: it is true while the channel is
                        // open, which ends the search.
                        tokenChannel.offer(it)
                    }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            else -> Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
        }
    }

    /**
     * Declared after purchasesUpdatedListener because initializers run in order, and an earlier
     * placement would pass a null listener. requireActivity throws if the activity is already gone
     * at construction.
     */
    private val billingClient: BillingClient = BillingClient
        .newBuilder(requireActivity())
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Conflated: subscribers see only the latest purchase, and a new subscriber gets the last one
     * sent.
     */
    val tokenChannel: ConflatedBroadcastChannel<Purchase> = ConflatedBroadcastChannel()

    /**
     * Seeded with DISCONNECTED so collectors get a value before setup reports.
     */
    private val connectionStatusChannel = ConflatedBroadcastChannel(DISCONNECTED)

    val connectionStatusFlow: Flow<BillingConnectionStatus>
        get() = connectionStatusChannel.asFlow()

    /**
     * The result arrives asynchronously on the listener below. Any non-OK setup code maps to
     * DISCONNECTED, and so does a later service drop.
     */
    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                val status = DISCONNECTED
                connectionStatusChannel.offer(status)
                Log.d(TAG, "Connection status: $status")
            }

            override fun onBillingSetupFinished(connectionResult: BillingResult) {
                val status = if (connectionResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    CONNECTED
                } else {
                    DISCONNECTED
                }

                connectionStatusChannel.offer(status)
                Log.d(TAG, "Connection status: $status")
            }
        })
    }

    /**
     * Synchronous lookup of the subscription purchases known to the client. It returns the first
     * one in whatever state, or null when the list is null or empty.
     */
    fun queryPurchases(): Purchase? {
        return billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            .purchasesList
            ?.firstOrNull()
    }

    suspend fun querySkuDetailsAsync(skuIds: List<GooglePlay.PurchaseItem>):
        SkuDetailsQueryResult {
            // Items with a null sku are dropped: items with skus x and null request only x.
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuIds.mapNotNull { it.sku })
                .setType(BillingClient.SkuType.SUBS)
                .build()

            val skuDetailsResult = withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(params)
            }

            Log.d(TAG, "SKU_DETAILS_RESULT = $skuDetailsResult")

            // DEVELOPER_ERROR is reported as an error; other non-OK codes fall through to the
            // null-list check below.
            if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                return SkuDetailsQueryError(NullPointerException("Sub result list is empty."))
            }

            // Each returned detail is paired with the first requested item of the same sku; first
            // throws if none matches.
            val subPlans = skuDetailsResult.skuDetailsList?.map { details ->
                BillingSubPlan(skuIds.first { it.sku == details.sku }, details)
            }

            // A null list is an error, while an empty list becomes a success with no plans.
            return subPlans?.let {
                SkuDetailsQuerySuccess(it)
            } ?: SkuDetailsQueryError(NullPointerException("Sub result list is empty."))
        }

    /**
     * Returns only the launch response code; the purchase itself arrives later through
     * purchasesUpdatedListener.
     */
    @BillingClient.BillingResponseCode
    fun requestSubscription(subPlan: BillingSubPlan): Int {
        Log.d(TAG, "Launching in-app purchase flow.")

        val params = BillingFlowParams.newBuilder().setSkuDetails(subPlan.skuDetails).build()
        return billingClient.launchBillingFlow(requireActivity(), params).responseCode
    }

    fun destroyManager() {
        Log.d(TAG, "Destroying manager.")

        // endConnection runs only on a ready client, but the status is reset to DISCONNECTED
        // either way.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        // An ended client can't be used again: the next use case must connect anew.
        connectionStatusChannel.offer(DISCONNECTED)
    }

    /**
     * Throws NullPointerException once the activity has been collected.
     */
    private fun requireActivity() = activity.get()!!

    /**
     * Checks the purchase JSON against its signature with the public key passed in; on a failure
     * the purchase is logged and the listener skips it.
     */
    private fun validateSignature(purchase: Purchase): Boolean {
        val isValid = Security.verifyValidSignature(base64PublicKey, purchase.originalJson, purchase.signature)
        if (!isValid) {
            Log.i(TAG, "Got a purchase: $purchase; but signature is bad. Skipping...")
        }
        return isValid
    }

    /**
     * Acknowledges only purchased purchases that are not yet acknowledged, so an acknowledged one
     * is not sent again.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            acknowledgePurchase(purchase)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Asynchronous: the listener goes on to publish the purchase without waiting for this
        // callback.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
            Log.d(TAG, "Got a verified purchase: $purchase")
        }
    }
}
