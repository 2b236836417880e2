/*
 * Singleton error case of RequestSkuDetailsResult, carrying no plans and no failure detail.
 */
package com.brarelix.android.entitlements.manager

object SkuDetailsErrorResult : RequestSkuDetailsResult()
