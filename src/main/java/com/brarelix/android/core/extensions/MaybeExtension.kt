/*
 * Wraps a non-null receiver in Just and maps null to Nothing.
 */
package com.brarelix.android.core.extensions

fun <T: Any> T?.toMaybe(): Maybe<T> {
    return if (this == null) Maybe.Nothing else Maybe.Just(this)
}
