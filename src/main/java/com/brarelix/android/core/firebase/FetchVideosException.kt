/*
 * Wraps a video fetch failure as a splash screen exception.
 */
package com.brarelix.android.core.firebase

class FetchVideosException(t: Throwable): SplashScreenExceptions(t)
