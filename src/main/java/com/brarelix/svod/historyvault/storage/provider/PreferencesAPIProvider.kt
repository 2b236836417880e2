/*
 * Exposes the API settings and endpoints from the config JSON kept in Storage.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.data.config.API
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.config.EndPoints
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.APIProvider
import com.google.gson.Gson

class PreferencesAPIProvider(storage: Storage) : APIProvider {

    /**
     * Parsed once, on the first read of api or endpoints, so a config saved later is not seen by
     * this instance.
     */
    val config by lazy {
        Gson().fromJson(storage.getString(StorageKey.CONFIG_KEY), Config::class.java)
    }

    override val api: API
        get() = config.api

    override val endpoints: EndPoints
        get() = config.endpoints
}
