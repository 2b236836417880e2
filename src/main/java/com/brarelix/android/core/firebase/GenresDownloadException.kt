/*
 * Wraps a genres download failure as a splash screen exception.
 */
package com.brarelix.android.core.firebase

class GenresDownloadException(t: Throwable): SplashScreenExceptions(t)
