/*
 * Builds a VideosDataRepository for Dagger from four providers: the feeds repository, the HTTP
 * video repository, the config repository and the playlist selector. get() resolves all four and
 * constructs a new repository on every call. create wraps the providers in a factory, and
 * newInstance passes ready instances straight to the constructor.
 */
package com.brarelix.svod.historyvault.api.repository;

import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.programservice.FeedsDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosDataRepository_Factory implements Factory<VideosDataRepository> {
  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  private final Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<VideoPlaylistSelector> selectorProvider;

  public VideosDataRepository_Factory(Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoPlaylistSelector> selectorProvider) {
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.videosHttpDataRepositoryProvider = videosHttpDataRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.selectorProvider = selectorProvider;
  }

  @Override
  public VideosDataRepository get() {
    // Providers are resolved left to right, so a provider that fails stops construction before the
    // later ones are resolved. No instance is cached between calls.
    return newInstance(feedsDataRepositoryProvider.get(), videosHttpDataRepositoryProvider.get(), configRepositoryProvider.get(), selectorProvider.get());
  }

  public static VideosDataRepository_Factory create(
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoPlaylistSelector> selectorProvider) {
    return new VideosDataRepository_Factory(feedsDataRepositoryProvider, videosHttpDataRepositoryProvider, configRepositoryProvider, selectorProvider);
  }

  public static VideosDataRepository newInstance(FeedsDataRepository feedsDataRepository,
      VideosHttpDataRepository videosHttpDataRepository, ConfigRepository configRepository,
      VideoPlaylistSelector selector) {
    // Arguments are passed by position, so their order must match the constructor's parameter
    // order.
    return new VideosDataRepository(feedsDataRepository, videosHttpDataRepository, configRepository, selector);
  }
}
