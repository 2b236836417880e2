/*
 * Dagger module that builds the app-scoped ConfigRepository. The base URL comes from the
 * environment stored in Storage. A RetrofitServiceProvider couples that URL with the shared HTTP
 * client and no extra interceptors. The same Storage instance is then handed to
 * ConfigDataRepository alongside that service provider.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.configuration.ConfigDataRepository;
import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.svod.historyvault.storage.provider.PreferencesEnvironmentProviderKt;

import dagger.Provides;

import java.util.ArrayList;

@dagger.Module
public class ConfigHttpModule {

    @AppScope
    @Provides
    ConfigRepository provideConfigRepository(HttpClientProvider httpClientProvider, Storage storage) {
        HttpServiceProvider configServiceProvider = getConfigServiceProvider(httpClientProvider, storage);
        return new ConfigDataRepository(configServiceProvider, storage);
    }

    private HttpServiceProvider getConfigServiceProvider(HttpClientProvider httpClientProvider, Storage storage) {
        // The stored environment value becomes the base URL as it is; nothing is appended or
        // checked here.
        String baseUrl = PreferencesEnvironmentProviderKt.getEnvironment(storage);
        return new RetrofitServiceProvider(
                baseUrl,
                httpClientProvider.getHttpClient(),
                new ArrayList<>()
        );
    }

}
