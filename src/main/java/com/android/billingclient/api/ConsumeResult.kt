/*
 * Pairs the billing result of a consume call with a nullable purchase token.
 */
package com.android.billingclient.api

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
