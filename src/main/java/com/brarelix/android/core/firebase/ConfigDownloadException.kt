/*
 * Wraps a config download failure as a splash screen exception.
 */
package com.brarelix.android.core.firebase

class ConfigDownloadException(t: Throwable): SplashScreenExceptions(t)
