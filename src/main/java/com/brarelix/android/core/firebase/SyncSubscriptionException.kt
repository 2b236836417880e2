/*
 * Sealed subgroup of splash screen exceptions for subscription sync failures.
 */
package com.brarelix.android.core.firebase

sealed class SyncSubscriptionException(t: Throwable): SplashScreenExceptions(t)
