/*
 * Wraps a screen download failure as a splash screen exception.
 */
package com.brarelix.android.core.firebase

class ScreenDownloadException(t: Throwable): SplashScreenExceptions(t)
