package com.brarelix.android.core.util

/**
 * Turns a `when` statement into an expression so the compiler checks it is exhaustive.
 */
val <T> T.exhaustive: Unit
    get() = Unit
