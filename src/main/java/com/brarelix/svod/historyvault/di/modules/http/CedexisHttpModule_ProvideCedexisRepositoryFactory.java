/*
 * Dagger factory for the CedexisRepository binding. It holds providers for the HTTP client and the
 * API configuration and resolves both on each get(). It then delegates to CedexisHttpModule
 * through the static provideCedexisRepository. This class keeps no instance, so each get() goes
 * through the module again.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.repository.CedexisRepository;
import com.brarelix.android.core.storage.provider.APIProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CedexisHttpModule_ProvideCedexisRepositoryFactory implements Factory<CedexisRepository> {
    private final CedexisHttpModule module;
    private final Provider<APIProvider> apiProvider;
    private final Provider<HttpClientProvider> httpClientProvider;

    public CedexisHttpModule_ProvideCedexisRepositoryFactory(CedexisHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public CedexisRepository get() {
        // The HTTP client is resolved before the API configuration, matching the module method's
        // parameter order.
        return provideCedexisRepository(this.module, this.httpClientProvider.get(), this.apiProvider.get());
    }

    public static CedexisHttpModule_ProvideCedexisRepositoryFactory create(CedexisHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider) {
        return new CedexisHttpModule_ProvideCedexisRepositoryFactory(module, httpClientProvider, apiProvider);
    }

    /**
     * A null from the module becomes an exception here rather than a null dependency.
     */
    public static CedexisRepository provideCedexisRepository(CedexisHttpModule instance, HttpClientProvider httpClientProvider, APIProvider apiProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideCedexisRepository(httpClientProvider, apiProvider));
    }
}
