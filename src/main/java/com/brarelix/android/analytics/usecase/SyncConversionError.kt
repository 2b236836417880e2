package com.brarelix.android.analytics.usecase

/**
 * Exception occurred while syncing subscription result with the backend cloud services
 */
data class SyncConversionError(val error: Throwable) : SyncConversionUseCaseResult()
