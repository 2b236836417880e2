/*
 * Models the rows of a settings list as a closed set of row kinds. Each subclass passes its own
 * SettingsItemType code up as type, so code can branch on that Int instead of on the class.
 */
package com.brarelix.android.core.data.settings

import com.brarelix.android.core.extensions.EMPTY

sealed class SettingsItem(val type: Int) {
    class SignOutHeader(
            val email: String,
            val name: String
    ) : SettingsItem(SettingsItemType.SIGN_OUT_HEADER)

    class SignInHeader : SettingsItem(SettingsItemType.SIGN_IN_HEADER)

    class Button(
            val title: Int
    ) : SettingsItem(SettingsItemType.BUTTON)

    /**
     * textOff and textOn default to String.EMPTY, so callers may leave them out.
     */
    class SwitchButton(
            val title: Int,
            val checked: Boolean,
            val textOff: String = String.EMPTY,
            val textOn: String = String.EMPTY
    ) : SettingsItem(SettingsItemType.SWITCH)

    class Footer(
            val buildVersion: String,
            val settingsVersionDisclaimer: String
    ) : SettingsItem(SettingsItemType.FOOTER)
}
