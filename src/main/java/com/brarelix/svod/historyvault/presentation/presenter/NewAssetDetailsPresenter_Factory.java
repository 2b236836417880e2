/*
 * Builds NewAssetDetailsPresenter from a PulseProvider, a recommendation repository and a tracker.
 * It resolves all three on each get() and passes them through newInstance to the presenter
 * constructor.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewAssetDetailsPresenter_Factory implements Factory<NewAssetDetailsPresenter> {
  /**
   * Unlike the other fields, this name lacks the Provider suffix, but it is still a
   * Provider<PulseProvider>; its get() returns the PulseProvider object that the presenter
   * receives.
   */
  private final Provider<PulseProvider> pulseProvider;

  private final Provider<RecommendationRepository> recommendationRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public NewAssetDetailsPresenter_Factory(Provider<PulseProvider> pulseProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.pulseProvider = pulseProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public NewAssetDetailsPresenter get() {
    // Arguments are evaluated left to right, so if the PulseProvider binding throws, the
    // recommendation and tracker providers are never called and no presenter is built.
    return newInstance(pulseProvider.get(), recommendationRepositoryProvider.get(), trackerProvider.get());
  }

  public static NewAssetDetailsPresenter_Factory create(Provider<PulseProvider> pulseProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    return new NewAssetDetailsPresenter_Factory(pulseProvider, recommendationRepositoryProvider, trackerProvider);
  }

  public static NewAssetDetailsPresenter newInstance(PulseProvider pulseProvider,
      RecommendationRepository recommendationRepository, Tracker tracker) {
    return new NewAssetDetailsPresenter(pulseProvider, recommendationRepository, tracker);
  }
}
