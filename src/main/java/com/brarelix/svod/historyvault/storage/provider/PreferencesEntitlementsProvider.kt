/*
 * Exposes the vendor entitlements section of the config JSON kept in Storage.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.config.Entitlements
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider
import com.google.gson.Gson

class PreferencesEntitlementsProvider(storage: Storage) : EntitlementsDataProvider {

    /**
     * Parsed lazily on the first entitlements read and then kept for the life of this instance.
     */
    val config by lazy {
        Gson().fromJson(storage.getString(StorageKey.CONFIG_KEY), Config::class.java)
    }

    override val entitlements: Entitlements get() = config.vendor.entitlements
}
