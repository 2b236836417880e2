/*
 * Sealed base for splash screen failures, where each subclass wraps a cause.
 */
package com.brarelix.android.core.firebase

sealed class SplashScreenExceptions(t: Throwable): Exception(t)
