/*
 * Supplies VideoSignatureService objects for Dagger in two steps. get first builds the service
 * through its constructor from a Cedexis service, a playlist URL extractor and the signature
 * generator. It then sets the userStates field through VideoSignatureService_MembersInjector. Each
 * get call resolves all four providers.
 */
package com.brarelix.android.signature;

import com.brarelix.android.cedexis.CedexisService;
import com.brarelix.android.core.UserStatesDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSignatureService_Factory implements Factory<VideoSignatureService> {
  private final Provider<CedexisService> cedexisServiceProvider;

  private final Provider<PlaylistUrlExtractor> playlistUrlExtractorProvider;

  private final Provider<VideoSignatureGenerator> videoSignatureGeneratorProvider;

  private final Provider<UserStatesDelegate> userStatesProvider;

  public VideoSignatureService_Factory(
      Provider<CedexisService> cedexisServiceProvider,
      Provider<PlaylistUrlExtractor> playlistUrlExtractorProvider,
      Provider<VideoSignatureGenerator> videoSignatureGeneratorProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    this.cedexisServiceProvider = cedexisServiceProvider;
    this.playlistUrlExtractorProvider = playlistUrlExtractorProvider;
    this.videoSignatureGeneratorProvider = videoSignatureGeneratorProvider;
    this.userStatesProvider = userStatesProvider;
  }

  @Override
  public VideoSignatureService get() {
    // The userStates field is filled only after the constructor returns, so code that runs inside
    // the constructor cannot rely on it.
    VideoSignatureService instance =
        newInstance(
            cedexisServiceProvider.get(),
            playlistUrlExtractorProvider.get(),
            videoSignatureGeneratorProvider.get());
    VideoSignatureService_MembersInjector.injectUserStates(instance, userStatesProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call; the providers are stored, not resolved.
   */
  public static VideoSignatureService_Factory create(
      Provider<CedexisService> cedexisServiceProvider,
      Provider<PlaylistUrlExtractor> playlistUrlExtractorProvider,
      Provider<VideoSignatureGenerator> videoSignatureGeneratorProvider,
      Provider<UserStatesDelegate> userStatesProvider) {
    return new VideoSignatureService_Factory(cedexisServiceProvider, playlistUrlExtractorProvider, videoSignatureGeneratorProvider, userStatesProvider);
  }

  /**
   * Covers only the constructor arguments. A service built here directly has no userStates until
   * injectUserStates or a members injector sets it.
   */
  public static VideoSignatureService newInstance(CedexisService cedexisService,
      PlaylistUrlExtractor playlistUrlExtractor,
      VideoSignatureGenerator videoSignatureGenerator) {
    return new VideoSignatureService(cedexisService, playlistUrlExtractor, videoSignatureGenerator);
  }
}
