/*
 * Null and blank helpers for strings. EMPTY is the shared empty-string value. noNull replaces null
 * with empty text or with a given value, while notBlank also treats whitespace-only text as
 * missing.
 */
package com.brarelix.android.core.extensions

@Deprecated("StringExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
val String.Companion.EMPTY: String
    get() = ""

@Deprecated("StringExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun String?.notBlank(valueWhenEmpty: String) = if (isNullOrBlank()) valueWhenEmpty else this

@Deprecated("StringExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
val List<*>.asString: String
    get() = if (isEmpty()) String.EMPTY else this.toString()

@Deprecated("StringExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun String?.noNull() = this ?: String.EMPTY

@Deprecated("StringExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun String?.noNull(valueWhenNull: String) = this ?: valueWhenNull
