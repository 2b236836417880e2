/*
 * Holds a single auth string as an immutable value.
 */
package com.brarelix.android.core.data.signature

data class Signature(val auth: String)
