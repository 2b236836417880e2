/*
 * Root HTTP module. Through includes, it pulls in the config, pulse, feeds, exposition, account,
 * user, featured and recommendation HTTP modules, so installing it installs all eight. It binds
 * the shared HttpClientProvider with a fixed three-second timeout. The API, signature and
 * entitlements providers are each built on the injected Storage, so they read and write the same
 * underlying store.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.Timeout;
import com.brarelix.android.core.api.interceptor.header.CompleteSignatureProvider;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;
import com.brarelix.android.core.storage.provider.SignatureDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;
import com.brarelix.svod.historyvault.storage.provider.PreferencesAPIProvider;
import com.brarelix.svod.historyvault.storage.provider.PreferencesEntitlementsProvider;
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

@dagger.Module(includes = {ConfigHttpModule.class, PulseHttpModule.class, FeedsHttpModule.class, ExpositionHttpModule.class, AccountHttpModule.class, UserHttpModule.class, FeaturedHttpModule.class, RecommendationHttpModule.class})
public class HttpModule {

    // Goes into Timeout with TimeUnit.SECONDS, so a value of 3 means three seconds for every
    // client built by this provider.
    private static final int CONNECTION_TIMEOUT_SECONDS = 3;

    @AppScope
    @Provides
    HttpClientProvider provideOkHttpClient() {
        // The timeout is fixed at construction, so changing it means editing the constant.
        Timeout timeout = new Timeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return new HttpClientProvider(timeout);
    }

    @AppScope
    @Provides
    APIProvider provideAPIProvider(Storage storage) {
        // This APIProvider is what FeedsHttpModule reads the program URL from when it builds its
        // base URLs.
        return new PreferencesAPIProvider(storage);
    }

    @AppScope
    @Provides
    SignatureProvider provideSignatureProvider(Storage storage) {
        SignatureDataProvider signatureDataProvider = getSignatureDataProvider(storage);
        // The signature provider wraps a data provider on the same Storage. It is never exposed to
        // the graph itself, so only this CompleteSignatureProvider holds it.
        return new CompleteSignatureProvider(signatureDataProvider);
    }

    private SignatureDataProvider getSignatureDataProvider(Storage storage) {
        return new PreferencesSignatureDataProvider(storage);
    }

    @AppScope
    @Provides
    EntitlementsDataProvider provideEntitlementsDtaProvider(Storage storage) {
        return new PreferencesEntitlementsProvider(storage);
    }

}
