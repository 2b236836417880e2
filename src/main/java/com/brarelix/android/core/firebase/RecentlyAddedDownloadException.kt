/*
 * Wraps a recently added download failure as a splash screen exception.
 */
package com.brarelix.android.core.firebase

class RecentlyAddedDownloadException(t: Throwable): SplashScreenExceptions(t)
