package com.brarelix.android.core.extensions

/**
 * True only for 0 until size; an empty list always gives false.
 */
fun List<*>.containsIndex(index: Int) = size > index && index >= 0
