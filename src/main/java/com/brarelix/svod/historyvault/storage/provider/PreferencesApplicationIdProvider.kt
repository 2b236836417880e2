/*
 * Exposes the application id and vendor settings from the stored config JSON.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.data.config.MediaMelonConfig
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.ApplicationIdProvider
import com.google.gson.Gson

class PreferencesApplicationIdProvider(storage: Storage): ApplicationIdProvider {

    /**
     * Parsed eagerly in the constructor, so the config must already be in Storage when this object
     * is created, and later changes are not picked up.
     */
    val config: Config = Gson().fromJson(storage.getString(StorageKey.CONFIG_KEY), Config::class.java)

    override val applicationId: String get() = config.applicationId

    override val amplitudeId: String get() = config.vendor.amplitude.appID

    override val mediaMelonConfig: MediaMelonConfig get() = config.vendor.mediaMelon
}
