package com.brarelix.svod.historyvault.presentation.presenter

/**
 * Exceptions thrown when trying to get the recently added playlist
 */
class RecentlyAddedDownloadException(t: Throwable) : FirebaseExceptions(t)
