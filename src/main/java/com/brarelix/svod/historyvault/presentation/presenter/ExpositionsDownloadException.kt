package com.brarelix.svod.historyvault.presentation.presenter

/**
 * Exceptions thrown when trying to get exposition list
 */

class ExpositionsDownloadException(t: Throwable) : FirebaseExceptions(t)
