/*
 * Dagger factory for the AccountRepository binding. It holds providers for the HTTP client, the
 * API configuration and the entitlements data, and resolves all three when get() is called. It
 * passes them through the static provideAccountRepository to AccountHttpModule and null-checks the
 * result. This class keeps no instance, so it calls the module on every get().
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountHttpModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
    private final AccountHttpModule module;
    private final Provider<APIProvider> apiProvider;
    private final Provider<EntitlementsDataProvider> entitlementsDataProvider;
    private final Provider<HttpClientProvider> httpClientProvider;

    public AccountHttpModule_ProvideAccountRepositoryFactory(AccountHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider, Provider<EntitlementsDataProvider> entitlementsDataProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.apiProvider = apiProvider;
        this.entitlementsDataProvider = entitlementsDataProvider;
    }

    @Override
    public AccountRepository get() {
        // Providers are resolved left to right: the HTTP client, then the API configuration, then
        // the entitlements data, matching the module method's parameter order.
        return provideAccountRepository(this.module, this.httpClientProvider.get(), this.apiProvider.get(), this.entitlementsDataProvider.get());
    }

    public static AccountHttpModule_ProvideAccountRepositoryFactory create(AccountHttpModule module, Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider, Provider<EntitlementsDataProvider> entitlementsDataProvider) {
        return new AccountHttpModule_ProvideAccountRepositoryFactory(module, httpClientProvider, apiProvider, entitlementsDataProvider);
    }

    /**
     * checkNotNullFromProvides turns a null from the module into an exception instead of injecting
     * null.
     */
    public static AccountRepository provideAccountRepository(AccountHttpModule instance, HttpClientProvider httpClientProvider, APIProvider apiProvider, EntitlementsDataProvider entitlementsDataProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(httpClientProvider, apiProvider, entitlementsDataProvider));
    }
}
