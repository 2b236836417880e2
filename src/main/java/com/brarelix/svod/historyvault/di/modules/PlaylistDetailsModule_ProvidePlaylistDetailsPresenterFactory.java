/*
 * Dagger factory for PlaylistDetailsPresenter. It keeps the module, which carries the title, plus
 * providers for the tracker, feeds repository, pulse service and pulse provider. get() resolves
 * all four in parameter order and calls providePlaylistDetailsPresenter, and nothing is cached in
 * this class. Activity scoping, when applied, wraps the factory from outside. The static methods
 * let component code create the factory or call the module directly.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.svod.historyvault.presenter.PlaylistDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory implements Factory<PlaylistDetailsPresenter> {
  /**
   * The module supplies the title, so presenters from this factory share the title it was built
   * with.
   */
  private final PlaylistDetailsModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<PulseProvider> pulseProvider;

  public PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory(PlaylistDetailsModule module,
      Provider<Tracker> trackerProvider, Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.pulseProvider = pulseProvider;
  }

  @Override
  public PlaylistDetailsPresenter get() {
    // Every call resolves each dependency again and builds a new presenter.
    return providePlaylistDetailsPresenter(module, trackerProvider.get(), feedsDataRepositoryProvider.get(), pulseServiceProvider.get(), pulseProvider.get());
  }

  public static PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory create(
      PlaylistDetailsModule module, Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider) {
    // Equivalent to the constructor, with the same argument order.
    return new PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory(module, trackerProvider, feedsDataRepositoryProvider, pulseServiceProvider, pulseProvider);
  }

  public static PlaylistDetailsPresenter providePlaylistDetailsPresenter(
      PlaylistDetailsModule instance, Tracker tracker,
      FeedsDataRepository feedsDataRepository, PulseService pulseService,
      PulseProvider pulseProvider) {
    // A null presenter from the module becomes a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providePlaylistDetailsPresenter(tracker, feedsDataRepository, pulseService, pulseProvider));
  }
}
