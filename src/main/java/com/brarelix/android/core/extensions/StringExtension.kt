/*
 * Null-safe string helpers. notBlank also replaces whitespace-only text, and asString turns an
 * empty list into "" and any other list into its toString form, such as "[a, b]".
 */
package com.brarelix.android.core.extensions

fun String?.noNull(): String {
    return this ?: String.EMPTY
}

fun String?.noNull(valueWhenNull: String): String {
    return this ?: valueWhenNull
}

fun String?.notBlank(valueWhenEmpty: String): String {
    return if (this.isNullOrBlank()) valueWhenEmpty else this
}

val String.Companion.EMPTY: String
    get() { return "" }

val List<*>.asString: String
    get() { return if (this.isEmpty()) String.EMPTY else this.toString()}
