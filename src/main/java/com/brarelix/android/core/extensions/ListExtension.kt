/*
 * Checks bounds; for size 3, indices 0 to 2 pass, -1 and 3 fail.
 */
package com.brarelix.android.core.extensions

fun List<*>.containsIndex(index: Int): Boolean {
    return index >= 0 && index < this.size
}
