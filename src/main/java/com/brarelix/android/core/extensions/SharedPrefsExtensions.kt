/*
 * Reads a string preference, falling back to empty when the key is absent.
 */
package com.brarelix.android.core.extensions

import android.content.SharedPreferences

fun SharedPreferences.getStringOrEmpty(key: String): String {
    return getString(key, String.EMPTY)!!
}
