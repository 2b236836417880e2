/*
 * Reads a string preference with empty as the default. The !! turns the nullable getString result
 * into a plain String.
 */
package com.brarelix.android.core.extensions

import android.content.SharedPreferences

@Deprecated("SharedPrefsExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun SharedPreferences.getStringOrEmpty(key: String) =
        getString(key, String.EMPTY)!!
