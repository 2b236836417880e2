/*
 * Supplies the RecommendationRepository from six injected providers: Application,
 * HttpClientProvider, APIProvider, SignatureHeaderInterceptor, FeedsDataRepository and
 * AdobeTarget. The constructor and create only store them. get() asks each provider once, in that
 * order, and forwards the results with the module to the static helper. The helper calls
 * RecommendationHttpModule.provideRecommendationRepository and throws a NullPointerException if it
 * returns null, so it can also be used with instances already in hand.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import android.app.Application;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.data.config.AdobeTarget;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendationHttpModule_ProvideRecommendationRepositoryFactory implements Factory<RecommendationRepository> {
  private final RecommendationHttpModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<HttpClientProvider> httpClientProvider;

  private final Provider<APIProvider> apiProvider;

  private final Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider;

  private final Provider<FeedsDataRepository> feedServiceProvider;

  /**
   * The AdobeTarget binding carries no scope in RecommendationHttpModule, so each get() here
   * triggers a fresh config read through this provider.
   */
  private final Provider<AdobeTarget> adobeTargetProvider;

  public RecommendationHttpModule_ProvideRecommendationRepositoryFactory(
      RecommendationHttpModule module, Provider<Application> applicationProvider,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider,
      Provider<FeedsDataRepository> feedServiceProvider,
      Provider<AdobeTarget> adobeTargetProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.httpClientProvider = httpClientProvider;
    this.apiProvider = apiProvider;
    this.signatureHeaderInterceptorProvider = signatureHeaderInterceptorProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.adobeTargetProvider = adobeTargetProvider;
  }

  @Override
  public RecommendationRepository get() {
    // Every dependency is resolved again on each call, so a second get() builds a second
    // repository, with a new device id lookup and a new AdobeTarget read; the factory itself
    // caches nothing.
    return provideRecommendationRepository(module, applicationProvider.get(), httpClientProvider.get(), apiProvider.get(), signatureHeaderInterceptorProvider.get(), feedServiceProvider.get(), adobeTargetProvider.get());
  }

  public static RecommendationHttpModule_ProvideRecommendationRepositoryFactory create(
      RecommendationHttpModule module, Provider<Application> applicationProvider,
      Provider<HttpClientProvider> httpClientProvider, Provider<APIProvider> apiProvider,
      Provider<SignatureHeaderInterceptor> signatureHeaderInterceptorProvider,
      Provider<FeedsDataRepository> feedServiceProvider,
      Provider<AdobeTarget> adobeTargetProvider) {
    return new RecommendationHttpModule_ProvideRecommendationRepositoryFactory(module, applicationProvider, httpClientProvider, apiProvider, signatureHeaderInterceptorProvider, feedServiceProvider, adobeTargetProvider);
  }

  public static RecommendationRepository provideRecommendationRepository(
      RecommendationHttpModule instance, Application application, HttpClientProvider httpClient,
      APIProvider apiProvider, SignatureHeaderInterceptor signatureHeaderInterceptor,
      FeedsDataRepository feedService, AdobeTarget adobeTarget) {
    // The module method both reads the device id and assembles the interceptor chain, so the
    // Android settings lookup happens inside this call.
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendationRepository(application, httpClient, apiProvider, signatureHeaderInterceptor, feedService, adobeTarget));
  }
}
