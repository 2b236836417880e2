package com.brarelix.android.core.extensions

val String.Companion.EMPTY: String
    get() = ""

/**
 * Null, empty or whitespace-only input returns valueWhenEmpty.
 */
fun String?.notBlank(valueWhenEmpty: String) = if (isNullOrBlank()) valueWhenEmpty else this

/**
 * An empty list gives an empty string instead of "[]".
 */
val List<*>.asString: String
    get() = if (isEmpty()) String.EMPTY else this.toString()

fun String?.noNull() = this ?: String.EMPTY

fun String?.noNull(valueWhenNull: String) = this ?: valueWhenNull
