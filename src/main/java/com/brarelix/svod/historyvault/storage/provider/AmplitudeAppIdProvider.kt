package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.ApplicationIdProvider
import com.google.gson.Gson

class AmplitudeAppIdProvider(
    storage: Storage
) : ApplicationIdProvider {

    /**
     * Parsed once at construction from the JSON stored under CONFIG_KEY, so later changes to that
     * stored value are not picked up by this instance.
     */
    val config: Config = Gson().fromJson(storage.getString(StorageKey.CONFIG_KEY), Config::class.java)

    override fun getApplicationId(): String {
        // Returns the app ID from the vendor amplitude section of that parsed config.
        return config.vendor.amplitude.appID
    }
}
