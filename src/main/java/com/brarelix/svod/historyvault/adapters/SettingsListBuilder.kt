/*
 * Builds the mutable list of settings rows that the menu adapter shows. Seven fixed rows are
 * created when the builder is constructed. A header can be put at index 0 and footers appended at
 * the end. The switch row's checked state is read from storage once, at construction. The header
 * choice depends on the login state at the moment addHeader or getHeader runs.
 */
package com.brarelix.svod.historyvault.adapters

import com.brarelix.android.core.data.settings.SettingsItem
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.LoginStateProvider
import com.brarelix.svod.historyvault.R
import javax.inject.Inject

class SettingsListBuilder
    @Inject
    constructor(
        private val loginStateProvider: LoginStateProvider,
        private val storage: Storage,
    ) {
        val settingsItemList: MutableList<SettingsItem> =
            mutableListOf(
                SettingsItem.Button(R.string.action_support_faq),
                SettingsItem.SwitchButton(
                    R.string.action_data_over_cellular,
                    storage.getBoolean(StorageKey.DATA_OVER_WIFI_ONLY_KEY),
                ),
                SettingsItem.Button(R.string.action_privacy_policy),
                SettingsItem.Button(R.string.action_terms_of_use),
                SettingsItem.Button(R.string.action_accessibility),
                SettingsItem.Button(R.string.action_contact_us),
                SettingsItem.Button(R.string.action_third_party),
            )

        fun addFooter(footer: SettingsItem.Footer) {
            settingsItemList.add(footer)
        }

        fun addHeader() {
            val header = getHeader()
            // Each call inserts another row at index 0 and shifts every row down by one; an
            // existing header is not removed.
            settingsItemList.addFirst(header)
        }

        fun getHeader(): SettingsItem {
            // Logged-in users get a sign-out header with email and username; everyone else gets a
            // sign-in header with no data.
            return if (loginStateProvider.isUserLogIn) {
                SettingsItem.SignOutHeader(loginStateProvider.email, loginStateProvider.username)
            } else {
                SettingsItem.SignInHeader()
            }
        }

        private fun <E> MutableList<E>.addFirst(element: E) {
            add(0, element)
        }
    }
