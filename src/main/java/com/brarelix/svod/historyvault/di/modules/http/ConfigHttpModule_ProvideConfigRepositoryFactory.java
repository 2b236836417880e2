/*
 * Dagger factory for the ConfigRepository binding. It holds providers for the HTTP client and
 * Storage, resolves both when get() runs and passes them through the static
 * provideConfigRepository to ConfigHttpModule. It null-checks what comes back. Each get() reaches
 * the module, because nothing is cached here.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigHttpModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
    private final ConfigHttpModule module;
    private final Provider<HttpClientProvider> httpClientProvider;
    private final Provider<Storage> storageProvider;

    public ConfigHttpModule_ProvideConfigRepositoryFactory(ConfigHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<Storage> storageProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ConfigRepository get() {
        // The client is resolved before Storage, in the module method's parameter order.
        return provideConfigRepository(this.module, this.httpClientProvider.get(), this.storageProvider.get());
    }

    public static ConfigHttpModule_ProvideConfigRepositoryFactory create(ConfigHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<Storage> storageProvider) {
        return new ConfigHttpModule_ProvideConfigRepositoryFactory(module, httpClientProvider, storageProvider);
    }

    /**
     * Can be called with ready instances; throws if the module returns null.
     */
    public static ConfigRepository provideConfigRepository(ConfigHttpModule instance, HttpClientProvider httpClientProvider, Storage storage) {
        return Preconditions.checkNotNullFromProvides(instance.provideConfigRepository(httpClientProvider, storage));
    }
}
