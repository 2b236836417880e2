package com.brarelix.svod.historyvault.presentation.presenter

/**
 * Wraps the throwable and passes null as the second argument to FirebaseExceptions.
 */
class RecentlyAddedDownloadException(t: Throwable) : FirebaseExceptions(t, null)
