/*
 * Sealed parent of the outcomes perform returns, so a when over them can be exhaustive.
 */
package com.brarelix.android.analytics.usecase

sealed class SyncConversionUseCaseResult
