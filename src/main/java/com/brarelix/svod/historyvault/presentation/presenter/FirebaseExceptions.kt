package com.brarelix.svod.historyvault.presentation.presenter

/**
 * Exceptions that occur downloading firebase/editorial data
 */
sealed class FirebaseExceptions(t: Throwable) : Exception(t)
