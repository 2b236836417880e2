package com.brarelix.android.core.extensions

import android.content.SharedPreferences

/**
 * A missing key yields an empty string; !! throws only on null.
 */
fun SharedPreferences.getStringOrEmpty(key: String) =
        getString(key, String.EMPTY)!!
