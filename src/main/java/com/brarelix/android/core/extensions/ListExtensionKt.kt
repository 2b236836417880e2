/*
 * Tells whether index is a valid position: for size 3, indexes 0 to 2 give true, while 3 and -1
 * give false.
 */
package com.brarelix.android.core.extensions

@Deprecated("ListExtension.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun List<*>.containsIndex(index: Int) = size > index && index >= 0
