/*
 * Callback contract that settings rows use to report taps and switch toggles back to their owner.
 */
package com.brarelix.svod.historyvault.adapters

import com.brarelix.android.core.data.settings.SettingsItem

interface SettingsItemClickListener<T> {
    fun onItemClick(item: T)
    fun onItemChecked(item: SettingsItem.SwitchButton, isChecked: Boolean)
}
