/*
 * A splash screen exception whose cause is a new Exception with no message.
 */
package com.brarelix.android.core.firebase

class NoInternetException: SplashScreenExceptions(Exception())
