/*
 * Supplies VideosDataRepository, the top of this module's chain. get() resolves four dependencies
 * from their Providers: the original feeds repository, the v2 feeds repository, the videos HTTP
 * repository and the config repository. It passes them to
 * FeedsHttpModule.provideVideosDataRepository, which also builds a playlist selector from the two
 * feeds repositories. The static helper rejects a null result.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.programservice.v2.FeedsV2DataRepository;
import com.brarelix.svod.historyvault.api.repository.VideosDataRepository;
import com.brarelix.svod.historyvault.api.repository.VideosHttpDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedsHttpModule_ProvideVideosDataRepositoryFactory implements Factory<VideosDataRepository> {
  private final FeedsHttpModule module;

  /**
   * Its value is used twice by the module: once by the repository itself and once inside the
   * playlist selector.
   */
  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  /**
   * Used only to build the playlist selector and not passed to VideosDataRepository directly.
   */
  private final Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider;

  private final Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public FeedsHttpModule_ProvideVideosDataRepositoryFactory(FeedsHttpModule module,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider,
      Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    this.feedsV2DataRepositoryProvider = feedsV2DataRepositoryProvider;
    this.videosHttpDataRepositoryProvider = videosHttpDataRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public VideosDataRepository get() {
    // All four Providers are asked on each call, strictly left to right. A failure in an earlier
    // one stops the later ones and the module call. Any sharing of instances comes from the
    // Providers' own scoping.
    return provideVideosDataRepository(module, feedsDataRepositoryProvider.get(), feedsV2DataRepositoryProvider.get(), videosHttpDataRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static FeedsHttpModule_ProvideVideosDataRepositoryFactory create(FeedsHttpModule module,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider,
      Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider,
      Provider<VideosHttpDataRepository> videosHttpDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Only stores the Providers. Resolving them is deferred to get().
    return new FeedsHttpModule_ProvideVideosDataRepositoryFactory(module, feedsDataRepositoryProvider, feedsV2DataRepositoryProvider, videosHttpDataRepositoryProvider, configRepositoryProvider);
  }

  public static VideosDataRepository provideVideosDataRepository(FeedsHttpModule instance,
      FeedsDataRepository feedsDataRepository, FeedsV2DataRepository feedsV2DataRepository,
      VideosHttpDataRepository videosHttpDataRepository, ConfigRepository configRepository) {
    // Throws NullPointerException when the module method returns null, so a null videos repository
    // never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideVideosDataRepository(feedsDataRepository, feedsV2DataRepository, videosHttpDataRepository, configRepository));
  }
}
