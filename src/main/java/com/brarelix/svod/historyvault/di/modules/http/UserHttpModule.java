/*
 * Builds the app-scoped UserRepository: a Retrofit service rooted at the entitlements URL plus
 * "/", using the shared signature header interceptor as its only interceptor. That service is
 * wrapped in an APIUserRepository together with the EntitlementsDataProvider and DevOptions.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import brarelix.android.entitlements.APIUserRepository;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.dev.DevOptions;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

@dagger.Module
public class UserHttpModule {

    @AppScope
    @Provides
    UserRepository provideUserRepository(HttpClientProvider httpClient, APIProvider apiProvider, SignatureProvider signatureProvider, EntitlementsDataProvider entitlementsDataProvider, DevOptions devOptions, SignatureHeaderInterceptor signatureHeaderInterceptor) {
        HttpServiceProvider userRepository = getUserServiceProvider(httpClient, apiProvider, signatureHeaderInterceptor);
        return new APIUserRepository(userRepository, entitlementsDataProvider, devOptions);
    }

    private HttpServiceProvider getUserServiceProvider(HttpClientProvider httpClient, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor) {
        String url = getEntitlementsUrl(apiProvider);

        return new RetrofitServiceProvider(
                url, httpClient.getHttpClient(), getUserInterceptor(signatureHeaderInterceptor)
        );
    }

    private String getEntitlementsUrl(APIProvider apiProvider) {
        // Example: an entitlements URL of "base" yields "base/"; unlike the pulse and
        // recommendation clients, no "/historyvault/" segment is added.
        return apiProvider.getApi().getEntitlementsUrl() + "/";
    }

    /**
     * A new mutable list is made on each call, holding only the signature interceptor, with no
     * EndpointInterceptor ahead of it as in the pulse and recommendation clients.
     */
    private List<Interceptor> getUserInterceptor(SignatureHeaderInterceptor signatureHeaderInterceptor) {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(signatureHeaderInterceptor);
        return interceptors;
    }
}
