/*
 * Builds the app-scoped Pulse dependencies: a PulseRepository backed by a Retrofit service, and a
 * PulseProvider. providePulseRepository chains the private helpers in turn. The base URL is the
 * API config's pulse URL with "/historyvault/" appended. The interceptor list pairs an
 * EndpointInterceptor with the shared signature header interceptor; the EndpointInterceptor's
 * mapper combines a PulseEndpointSelector over the configured EndPoints with
 * RetrofitPulseRepository's endpoint list. The resulting HttpServiceProvider is wrapped in an
 * APIPulseRepository.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointInterceptor;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointMapper;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.data.config.EndPoints;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.repository.PulseRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.pulse.interceptor.PulseEndpointSelector;
import com.brarelix.android.pulse.repository.APIPulseRepository;
import com.brarelix.android.pulse.repository.RetrofitPulseRepository;
import com.brarelix.svod.historyvault.storage.provider.VideoProgressProvider;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

@dagger.Module
public class PulseHttpModule {

    @AppScope
    @Provides
    PulseRepository providePulseRepository(HttpClientProvider httpClient, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor) {
        HttpServiceProvider pulseService = getPulseServiceProvider(httpClient, apiProvider, signatureHeaderInterceptor);
        return new APIPulseRepository(pulseService);
    }

    private HttpServiceProvider getPulseServiceProvider(HttpClientProvider httpClient, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor) {
        String url = getPulseUrl(apiProvider);
        ArrayList<Interceptor> interceptors = getPulseInterceptors(apiProvider, signatureHeaderInterceptor);
        return new RetrofitServiceProvider(url, httpClient.getHttpClient(), interceptors);
    }

    private String getPulseUrl(APIProvider apiProvider) {
        // Example: a pulse URL of "base" yields "base/historyvault/".
        return apiProvider.getApi().getPulseUrl() + "/historyvault/";
    }

    private ArrayList<Interceptor> getPulseInterceptors(APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor) {
        EndpointMapper endpointMapper = getPulseEndpointMapper(apiProvider);
        // EndpointInterceptor is placed ahead of the signature interceptor, and this order is what
        // RetrofitServiceProvider receives; Arrays.asList gives a fixed-size list, so it is copied
        // into a resizable ArrayList before return.
        List<Interceptor> interceptors = Arrays.asList(new EndpointInterceptor(endpointMapper), signatureHeaderInterceptor);
        return new ArrayList<Interceptor>(interceptors);
    }

    private EndpointMapper getPulseEndpointMapper(APIProvider apiProvider) {
        EndpointSelector pulseEndpointSelector = getPulseEndpointSelector(apiProvider);
        return new EndpointMapper(pulseEndpointSelector, RetrofitPulseRepository.PULSE_ENDPOINTS.getENDPOINTS());
    }

    private EndpointSelector getPulseEndpointSelector(APIProvider apiProvider) {
        EndPoints Endpoints = apiProvider.getEndpoints();
        return new PulseEndpointSelector(Endpoints);
    }

    /**
     * Each component gets a single VideoProgressProvider, built with no inputs.
     */
    @AppScope
    @Provides
    PulseProvider providePulse(){
        return new VideoProgressProvider();
    }
}
