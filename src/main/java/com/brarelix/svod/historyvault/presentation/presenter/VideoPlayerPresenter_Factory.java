/*
 * Builds VideoPlayerPresenter instances by holding one Provider per constructor dependency and
 * resolving them only when an instance is requested. The constructor or the static create method
 * captures the ten providers; get then pulls one value from each provider and hands them to
 * newInstance, which calls the presenter constructor. Nothing is resolved at construction, so a
 * provider that fails or yields null only shows up when get runs. The providers are the factory's
 * only state, and these fields never change after construction.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.MetaRouterTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.android.signature.VideoSignatureService;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.video.queue.VideoPlaylistProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerPresenter_Factory implements Factory<VideoPlayerPresenter> {
  /**
   * Each provider field is final and feeds exactly one constructor argument; the field order
   * mirrors the argument order used in get.
   */
  private final Provider<Tracker> trackerProvider;

  /**
   * This is the only String dependency; get passes along whatever value this provider returns,
   * null included, without checking it.
   */
  private final Provider<String> videoPlaylistTitleProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<RecommendationRepository> recommendationRepositoryProvider;

  private final Provider<PulseProvider> pulseProvider;

  private final Provider<VideoSignatureService> videoSignatureServiceProvider;

  private final Provider<VideoPlaylistProvider> videoPlaylistProvider;

  private final Provider<MetaRouterTracker> metaRouterTrackerProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<IterableEventFactory> iterableEventFactoryProvider;

  /**
   * Stores the providers without calling or checking them, so a null provider surfaces as a
   * NullPointerException only on the first get.
   */
  public VideoPlayerPresenter_Factory(Provider<Tracker> trackerProvider,
      Provider<String> videoPlaylistTitleProvider, Provider<PulseService> pulseServiceProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<PulseProvider> pulseProvider,
      Provider<VideoSignatureService> videoSignatureServiceProvider,
      Provider<VideoPlaylistProvider> videoPlaylistProvider,
      Provider<MetaRouterTracker> metaRouterTrackerProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.videoPlaylistTitleProvider = videoPlaylistTitleProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
    this.pulseProvider = pulseProvider;
    this.videoSignatureServiceProvider = videoSignatureServiceProvider;
    this.videoPlaylistProvider = videoPlaylistProvider;
    this.metaRouterTrackerProvider = metaRouterTrackerProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.iterableEventFactoryProvider = iterableEventFactoryProvider;
  }

  @Override
  public VideoPlayerPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // trackerProvider first and iterableEventFactoryProvider last; if one throws, the later ones
    // are not called and no presenter is built. Each call queries every provider again and returns
    // a new presenter, because newInstance always uses new.
    return newInstance(trackerProvider.get(), videoPlaylistTitleProvider.get(), pulseServiceProvider.get(), recommendationRepositoryProvider.get(), pulseProvider.get(), videoSignatureServiceProvider.get(), videoPlaylistProvider.get(), metaRouterTrackerProvider.get(), iterableTrackerProvider.get(), iterableEventFactoryProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, returning a new factory around the
   * given providers.
   */
  public static VideoPlayerPresenter_Factory create(Provider<Tracker> trackerProvider,
      Provider<String> videoPlaylistTitleProvider, Provider<PulseService> pulseServiceProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<PulseProvider> pulseProvider,
      Provider<VideoSignatureService> videoSignatureServiceProvider,
      Provider<VideoPlaylistProvider> videoPlaylistProvider,
      Provider<MetaRouterTracker> metaRouterTrackerProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider) {
    return new VideoPlayerPresenter_Factory(trackerProvider, videoPlaylistTitleProvider, pulseServiceProvider, recommendationRepositoryProvider, pulseProvider, videoSignatureServiceProvider, videoPlaylistProvider, metaRouterTrackerProvider, iterableTrackerProvider, iterableEventFactoryProvider);
  }

  /**
   * Builds a presenter from values that are already resolved and skips the providers entirely.
   * Parameter position, not name, decides which value reaches which constructor slot.
   */
  public static VideoPlayerPresenter newInstance(Tracker tracker, String videoPlaylistTitle,
      PulseService pulseService, RecommendationRepository recommendationRepository,
      PulseProvider pulseProvider, VideoSignatureService videoSignatureService,
      VideoPlaylistProvider videoPlaylistProvider, MetaRouterTracker metaRouterTracker,
      IterableTracker iterableTracker, IterableEventFactory iterableEventFactory) {
    return new VideoPlayerPresenter(tracker, videoPlaylistTitle, pulseService, recommendationRepository, pulseProvider, videoSignatureService, videoPlaylistProvider, metaRouterTracker, iterableTracker, iterableEventFactory);
  }
}
