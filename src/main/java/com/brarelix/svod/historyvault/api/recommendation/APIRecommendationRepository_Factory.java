/*
 * Builds an APIRecommendationRepository for Dagger. The factory holds one Provider per constructor
 * dependency and resolves all three each time get() is called. create wraps a set of providers in
 * a factory, while newInstance calls the constructor directly, so callers can build the repository
 * without a factory.
 */
package com.brarelix.svod.historyvault.api.recommendation;

import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.data.config.AdobeTarget;
import com.brarelix.android.programservice.FeedsDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APIRecommendationRepository_Factory implements Factory<APIRecommendationRepository> {
  private final Provider<HttpServiceProvider> serviceProvider;

  private final Provider<FeedsDataRepository> feedsProvider;

  private final Provider<AdobeTarget> adobeTargetProvider;

  public APIRecommendationRepository_Factory(Provider<HttpServiceProvider> serviceProvider,
      Provider<FeedsDataRepository> feedsProvider, Provider<AdobeTarget> adobeTargetProvider) {
    this.serviceProvider = serviceProvider;
    this.feedsProvider = feedsProvider;
    this.adobeTargetProvider = adobeTargetProvider;
  }

  @Override
  public APIRecommendationRepository get() {
    // Each call constructs a new repository. Whether the dependencies are shared between calls
    // depends on how each provider is bound.
    return newInstance(serviceProvider.get(), feedsProvider.get(), adobeTargetProvider.get());
  }

  public static APIRecommendationRepository_Factory create(
      Provider<HttpServiceProvider> serviceProvider, Provider<FeedsDataRepository> feedsProvider,
      Provider<AdobeTarget> adobeTargetProvider) {
    return new APIRecommendationRepository_Factory(serviceProvider, feedsProvider, adobeTargetProvider);
  }

  public static APIRecommendationRepository newInstance(HttpServiceProvider serviceProvider,
      FeedsDataRepository feeds, AdobeTarget adobeTarget) {
    // Arguments are passed by position, so their order must match the constructor's parameter
    // order.
    return new APIRecommendationRepository(serviceProvider, feeds, adobeTarget);
  }
}
