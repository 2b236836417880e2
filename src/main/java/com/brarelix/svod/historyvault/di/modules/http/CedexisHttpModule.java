/*
 * Dagger module that builds an activity-scoped CedexisRepository. URLParser splits the configured
 * Cedexis URL: its base part becomes the service base URL, and its path feeds a
 * CedexisEndpointSelector. That selector and the repository's fixed ENDPOINTS form an
 * EndpointMapper. The mapper is wrapped in an EndpointInterceptor, which is the only interceptor
 * on the service.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.cedexis.APICedexisRepository;
import com.brarelix.android.cedexis.CedexisEndpointSelector;
import com.brarelix.android.cedexis.RetrofitCedexisRepository;
import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointInterceptor;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointMapper;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector;
import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.core.repository.CedexisRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.svod.historyvault.api.cedexis.URLParser;

import dagger.Provides;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

@dagger.Module
public class CedexisHttpModule {

    /**
     * Activity scope rather than app scope, so each activity-scoped component builds its own
     * repository and reads the URL again.
     */
    @ActivityScope
    @Provides
    CedexisRepository provideCedexisRepository(HttpClientProvider httpClientProvider, APIProvider apiProvider) {
        HttpServiceProvider cedexisServiceProvider = getCedexisServiceProvider(httpClientProvider, apiProvider);
        return new APICedexisRepository(cedexisServiceProvider);
    }

    private HttpServiceProvider getCedexisServiceProvider(HttpClientProvider httpClientProvider, APIProvider apiProvider) {
        String baseUrl = getCedexisBaseUrl(apiProvider);
        return new RetrofitServiceProvider(
                baseUrl,
                httpClientProvider.getHttpClient(),
                getCedexisInterceptors(apiProvider)
        );
    }

    /**
     * The URL is read afresh on every call, and the base URL and the path come from two separate
     * reads, so both rely on the configuration not changing in between.
     */
    private String getCedexisUrl(APIProvider apiProvider) {
        return apiProvider.getApi().getCedexisUrl();
    }

    private String getCedexisBaseUrl(APIProvider apiProvider) {
        URLParser urlParser = new URLParser(getCedexisUrl(apiProvider));
        return urlParser.getBaseUrl();
    }

    private List<Interceptor> getCedexisInterceptors(APIProvider apiProvider) {
        Interceptor interceptor = new EndpointInterceptor(getCedexisEndpointMapper(apiProvider));
        // The list is immutable and holds exactly this one interceptor.
        return Collections.singletonList(interceptor);
    }

    private EndpointMapper getCedexisEndpointMapper(APIProvider apiProvider) {
        EndpointSelector endpointSelector = getCedexisEndpointSelector(apiProvider);
        // Pairs the path-based selector with the fixed endpoint set declared on
        // RetrofitCedexisRepository.
        return new EndpointMapper(endpointSelector, RetrofitCedexisRepository.Companion.getENDPOINTS());
    }

    private EndpointSelector getCedexisEndpointSelector(APIProvider apiProvider) {
        URLParser parser = new URLParser(getCedexisUrl(apiProvider));
        return new CedexisEndpointSelector(parser.getPath());
    }
}
