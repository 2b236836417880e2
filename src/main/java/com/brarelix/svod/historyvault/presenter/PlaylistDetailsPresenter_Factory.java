/*
 * Produces PlaylistDetailsPresenter instances from five providers: a tracker, a feeds repository,
 * a pulse service, a pulse provider and a title string. Construction only stores the providers;
 * get resolves them in order and delegates to newInstance, which calls the presenter constructor.
 */
package com.brarelix.svod.historyvault.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistDetailsPresenter_Factory implements Factory<PlaylistDetailsPresenter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<PulseProvider> pulseProvider;

  /**
   * The title comes from a String provider that is resolved again on each get, so if the provider
   * returns different strings, the presenters get different titles.
   */
  private final Provider<String> titleProvider;

  public PlaylistDetailsPresenter_Factory(Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider,
      Provider<String> titleProvider) {
    this.trackerProvider = trackerProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.pulseProvider = pulseProvider;
    this.titleProvider = titleProvider;
  }

  @Override
  public PlaylistDetailsPresenter get() {
    // Each call builds a new presenter, and the title is resolved last, after the tracker, the
    // repository and both pulse dependencies; an exception from an earlier provider means the
    // title is never requested.
    return newInstance(trackerProvider.get(), feedsDataRepositoryProvider.get(), pulseServiceProvider.get(), pulseProvider.get(), titleProvider.get());
  }

  public static PlaylistDetailsPresenter_Factory create(Provider<Tracker> trackerProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<PulseProvider> pulseProvider,
      Provider<String> titleProvider) {
    return new PlaylistDetailsPresenter_Factory(trackerProvider, feedsDataRepositoryProvider, pulseServiceProvider, pulseProvider, titleProvider);
  }

  /**
   * Takes ready values instead of providers, so a presenter can be built without going through
   * get.
   */
  public static PlaylistDetailsPresenter newInstance(Tracker tracker,
      FeedsDataRepository feedsDataRepository, PulseService pulseService, PulseProvider pulseProvider,
      String title) {
    return new PlaylistDetailsPresenter(tracker, feedsDataRepository, pulseService, pulseProvider, title);
  }
}
