/*
 * Optional value; Nothing extends Maybe of kotlin.Nothing, so one object fits every type.
 */
package com.brarelix.android.core.extensions

sealed class Maybe<out T> {
    data class Just<out T>(val data: T): Maybe<T>()
    object Nothing: Maybe<kotlin.Nothing>()
}
