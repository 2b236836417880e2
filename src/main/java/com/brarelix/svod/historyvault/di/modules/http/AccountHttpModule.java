/*
 * Dagger module that builds the app-scoped AccountRepository. It derives a base URL from the API
 * configuration and wraps it with the shared HTTP client in a RetrofitServiceProvider. It then
 * hands that service provider, plus the entitlements data provider, to APIAccountsRepository.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import brarelix.android.entitlements.APIAccountsRepository;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;

import dagger.Provides;

import java.util.ArrayList;

@dagger.Module
public class AccountHttpModule {

    /**
     * The scope annotation ties the repository to the app-scoped component instead of building one
     * per injection.
     */
    @AppScope
    @Provides
    AccountRepository provideAccountRepository(HttpClientProvider httpClientProvider, APIProvider apiProvider, EntitlementsDataProvider entitlementsDataProvider) {
        HttpServiceProvider accountServiceProvider = getAccountServiceProvider(httpClientProvider, apiProvider);
        return new APIAccountsRepository(accountServiceProvider, entitlementsDataProvider);
    }

    private HttpServiceProvider getAccountServiceProvider(HttpClientProvider httpClientProvider, APIProvider apiProvider) {
        String baseUrl = getEntitlementsUrl(apiProvider);
        return new RetrofitServiceProvider(
                baseUrl,
                httpClientProvider.getHttpClient(),
                new ArrayList<>()
        );
    }

    /**
     * Appends "/" unconditionally, so "host/ent" becomes "host/ent/", and a configured URL that
     * already ends in a slash would end in two.
     */
    private String getEntitlementsUrl(APIProvider apiProvider) {
        return apiProvider.getApi().getEntitlementsUrl() + "/";
    }
}
