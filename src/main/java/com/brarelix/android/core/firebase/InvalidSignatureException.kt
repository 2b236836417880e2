/*
 * A single shared IllegalArgumentException instance with no message or cause.
 */
package com.brarelix.android.core.firebase

object InvalidSignatureException: IllegalArgumentException()
