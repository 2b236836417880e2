/*
 * Holds the distinct Int codes that each SettingsItem subclass reports as its type.
 */
package com.brarelix.android.core.data.settings

object SettingsItemType {
    val SIGN_OUT_HEADER = 0
    val BUTTON = 1
    val SWITCH = 2
    val FOOTER = 3
    val SIGN_IN_HEADER = 4
}
