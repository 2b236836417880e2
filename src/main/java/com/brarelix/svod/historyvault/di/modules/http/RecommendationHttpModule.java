/*
 * Builds the recommendation client: a RecommendationRepository that reaches the insights URL plus
 * "/historyvault/" through a Retrofit service, along with the AdobeTarget config it needs.
 * Requests get three interceptors in list order. First is an EndpointInterceptor whose mapper
 * pairs a RecommendationEndpointSelector, built from the configured EndPoints and the AdobeTarget,
 * with RetrofitRecommendationRepository's endpoint list. Next is the shared signature header
 * interceptor, then a RecommendationHeaderInterceptor given the device's ANDROID_ID. The
 * repository also receives the FeedsDataRepository and an AdobeTarget read from UserStates'
 * config.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import android.app.Application;
import android.provider.Settings;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointInterceptor;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointMapper;
import com.brarelix.android.core.api.interceptor.endpoint.EndpointSelector;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.data.config.AdobeTarget;
import com.brarelix.android.core.data.config.EndPoints;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.api.recommendation.APIRecommendationRepository;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationEndpointSelector;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationHeaderInterceptor;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.api.recommendation.RetrofitRecommendationRepository;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

@dagger.Module
public class RecommendationHttpModule {

    /**
     * Unscoped, so each injection re-reads UserStates.getConfig() and returns the AdobeTarget of
     * whatever config is current at that moment.
     */
    @Provides
    AdobeTarget provideAdobeTarget() {
        return UserStates.getConfig().getAdobeTarget();
    }

    @AppScope
    @Provides
    RecommendationRepository provideRecommendationRepository(Application application, HttpClientProvider httpClient, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor, FeedsDataRepository feedService, AdobeTarget adobeTarget) {
        HttpServiceProvider recommendationService = getRecommendationServiceProvider(application, httpClient, apiProvider, signatureHeaderInterceptor, adobeTarget);
        // The AdobeTarget given to the repository comes from a fresh UserStates.getConfig() call,
        // while the injected adobeTarget reaches only the endpoint selector.
        return new APIRecommendationRepository(recommendationService, feedService, UserStates.getConfig().getAdobeTarget());
    }

    private HttpServiceProvider getRecommendationServiceProvider(Application application, HttpClientProvider httpClient, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor, AdobeTarget adobeTarget) {
        String url = getRecommendationUrl(apiProvider);
        ArrayList<Interceptor> interceptors = getRecommendationInterceptors(application, apiProvider, signatureHeaderInterceptor, adobeTarget);
        return new RetrofitServiceProvider(url, httpClient.getHttpClient(), interceptors);
    }

    private String getRecommendationUrl(APIProvider apiProvider) {
        // Example: an insights URL of "base" yields "base/historyvault/", the same suffix the
        // pulse client uses.
        return apiProvider.getApi().getInsightsUrl() + "/historyvault/";
    }

    private ArrayList<Interceptor> getRecommendationInterceptors(Application application, APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor, AdobeTarget adobeTarget) {
        EndpointMapper endpointMapper = getRecommendationEndpointMapper(apiProvider, adobeTarget);
        // This order is the order handed to RetrofitServiceProvider. The device id is looked up
        // here once and passed to the header interceptor's constructor. Arrays.asList is
        // fixed-size, hence the copy into an ArrayList.
        List<Interceptor> interceptors = Arrays.asList(new EndpointInterceptor(endpointMapper), signatureHeaderInterceptor, new RecommendationHeaderInterceptor(getDeviceId(application)));
        return new ArrayList<Interceptor>(interceptors);
    }

    private String getDeviceId(Application application) {
        // Settings.Secure.getString returns null when the setting is absent, and that value would
        // go to RecommendationHeaderInterceptor without a check here.
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private EndpointMapper getRecommendationEndpointMapper(APIProvider apiProvider, AdobeTarget adobeTarget) {
        EndpointSelector recommendationEndpointSelector = getRecommendationEndpointSelector(apiProvider, adobeTarget);
        return new EndpointMapper(recommendationEndpointSelector, RetrofitRecommendationRepository.Companion.getENDPOINTS());
    }

    private EndpointSelector getRecommendationEndpointSelector(APIProvider apiProvider, AdobeTarget adobeTarget) {
        EndPoints endpoints = apiProvider.getEndpoints();
        return new RecommendationEndpointSelector(endpoints, adobeTarget);
    }
}
