/*
 * Supplies the AETNVideoPlayer by pulling four inputs from their providers and passing them to
 * VideoPlayerModule.provideAETNVideoPlayer, which returns an ExoVideoPlayer. That module method
 * also attaches the SimpleExoPlayer to the module's layout, so each get() binds the layout to
 * whatever player the SimpleExoPlayer provider returns at that moment. A null result is rejected
 * with a NullPointerException by Preconditions.checkNotNullFromProvides.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.android.mediaplayer.AETNVideoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideAETNVideoPlayerFactory implements Factory<AETNVideoPlayer> {
  private final VideoPlayerModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the SimpleExoPlayer, which the module method both wraps and installs on the layout.
   */
  private final Provider<SimpleExoPlayer> videoPlayerProvider;

  /**
   * The selector from here goes to the event logger and to the closed-caption toggle inside the
   * module method.
   */
  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  private final Provider<ApplicationIdProvider> applicationIdProvider;

  public VideoPlayerModule_ProvideAETNVideoPlayerFactory(VideoPlayerModule module,
      Provider<Application> applicationProvider,
      Provider<SimpleExoPlayer> videoPlayerProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<ApplicationIdProvider> applicationIdProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.applicationIdProvider = applicationIdProvider;
  }

  @Override
  public AETNVideoPlayer get() {
    // The providers are asked in the module method's parameter order: application, player, track
    // selector, then id provider.
    return provideAETNVideoPlayer(module, applicationProvider.get(), videoPlayerProvider.get(), trackSelectorProvider.get(), applicationIdProvider.get());
  }

  public static VideoPlayerModule_ProvideAETNVideoPlayerFactory create(VideoPlayerModule module,
      Provider<Application> applicationProvider, Provider<SimpleExoPlayer> videoPlayerProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<ApplicationIdProvider> applicationIdProvider) {
    return new VideoPlayerModule_ProvideAETNVideoPlayerFactory(module, applicationProvider, videoPlayerProvider, trackSelectorProvider, applicationIdProvider);
  }

  public static AETNVideoPlayer provideAETNVideoPlayer(VideoPlayerModule instance,
      Application application, SimpleExoPlayer simpleExoPlayer,
      DefaultTrackSelector trackSelector, ApplicationIdProvider applicationIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAETNVideoPlayer(application, simpleExoPlayer, trackSelector, applicationIdProvider));
  }
}
