/*
 * Marks a failed store connection, reported as a sync error.
 */
package com.brarelix.android.entitlements.manager.subscription

class BillingConnectionError : Exception()
