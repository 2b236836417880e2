/*
 * Wraps a nullable value in Maybe: null becomes Maybe.Nothing, and any other value becomes
 * Maybe.Just.
 */
package com.brarelix.android.core.extensions

@Deprecated("MaybeExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun <T : Any> T?.toMaybe(): Maybe<T> = when (this) {
    null -> Maybe.Nothing
    else -> Maybe.Just(this)
}
