/*
 * Single shared result for a sync that succeeded or needed no backend call.
 */
package com.brarelix.android.analytics.usecase

object SyncConversionSuccess: SyncConversionUseCaseResult()
