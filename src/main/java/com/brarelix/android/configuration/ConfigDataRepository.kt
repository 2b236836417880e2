/*
 * Supplies the app configuration as an RxJava Single. A copy held in storage under the config key
 * wins; without one, the config is fetched through a Retrofit service made by the injected
 * provider. Only getNewConfig writes a fetched config back to storage.
 */
package com.brarelix.android.configuration

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.repository.ConfigRepository
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey

import io.reactivex.Single

import javax.inject.Inject

class ConfigDataRepository @Inject constructor(serviceProvider: HttpServiceProvider, private val storage: Storage) : ConfigRepository {

    private val configHttpService = serviceProvider.getService(RetrofitConfigRepository::class.java)

    override fun getConfig(): Single<Config> {
        // The storage lookup runs when getConfig is called, not when the Single is subscribed. On
        // a miss the fetched config is not stored, so each call fetches again until getNewConfig
        // succeeds once.
        return storage.get(StorageKey.CONFIG_KEY, Config::class.java)?.let {
            Single.just(it)
        } ?: configHttpService.getConfig()
    }

    override fun getNewConfig(): Single<Config> {
        return configHttpService.getConfig()
            .doOnSuccess { storage.put(StorageKey.CONFIG_KEY, it) }
    }
}
