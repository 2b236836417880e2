/*
 * Supplies FeaturedFragmentPresenter instances by holding seven providers, one per presenter
 * dependency, including an RxJava Scheduler. The constructor or the static create method records
 * the providers. get resolves each provider once and forwards the values to newInstance, which
 * invokes the presenter constructor. No dependency is fetched until get is called, and the
 * providers are the factory's only state.
 */
package com.brarelix.svod.historyvault.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.provider.FeaturedDataProvider;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.api.repository.VideosDataRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FeaturedFragmentPresenter_Factory implements Factory<FeaturedFragmentPresenter> {
  private final Provider<FeaturedDataProvider> featuredDataProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<PulseProvider> pulseProvider;

  private final Provider<VideosDataRepository> videosDataRepositoryProvider;

  private final Provider<RecommendationRepository> recommendationRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The presenter receives whatever Scheduler this provider yields; the factory neither chooses
   * the Scheduler nor checks which thread it represents.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  /**
   * The constructor only assigns fields; a null provider passed here is not detected until get
   * dereferences it.
   */
  public FeaturedFragmentPresenter_Factory(Provider<FeaturedDataProvider> featuredDataProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider,
      Provider<VideosDataRepository> videosDataRepositoryProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<Scheduler> mainThreadSchedulerProvider) {
    this.featuredDataProvider = featuredDataProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.pulseProvider = pulseProvider;
    this.videosDataRepositoryProvider = videosDataRepositoryProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public FeaturedFragmentPresenter get() {
    // Providers are called left to right in parameter order, from featuredDataProvider to
    // mainThreadSchedulerProvider. If one throws, the later ones are not called and no presenter
    // is built. Each successful call returns a new presenter.
    return newInstance(featuredDataProvider.get(), pulseServiceProvider.get(), pulseProvider.get(), videosDataRepositoryProvider.get(), recommendationRepositoryProvider.get(), trackerProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static FeaturedFragmentPresenter_Factory create(
      Provider<FeaturedDataProvider> featuredDataProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider,
      Provider<VideosDataRepository> videosDataRepositoryProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<Scheduler> mainThreadSchedulerProvider) {
    return new FeaturedFragmentPresenter_Factory(featuredDataProvider, pulseServiceProvider, pulseProvider, videosDataRepositoryProvider, recommendationRepositoryProvider, trackerProvider, mainThreadSchedulerProvider);
  }

  /**
   * Direct construction path that takes resolved values instead of providers. Parameter position,
   * not name, decides which value reaches which presenter constructor slot.
   */
  public static FeaturedFragmentPresenter newInstance(FeaturedDataProvider featuredDataProvider,
      PulseService pulseService, PulseProvider pulseProvider,
      VideosDataRepository videosDataRepository,
      RecommendationRepository recommendationRepository, Tracker tracker,
      Scheduler mainThreadScheduler) {
    return new FeaturedFragmentPresenter(featuredDataProvider, pulseService, pulseProvider, videosDataRepository, recommendationRepository, tracker, mainThreadScheduler);
  }
}
