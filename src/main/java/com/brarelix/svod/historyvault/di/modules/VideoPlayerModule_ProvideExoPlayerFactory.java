/*
 * Supplies SimpleExoPlayer instances by fetching a DefaultTrackSelector from its provider and
 * passing it to VideoPlayerModule.provideExoPlayer. That method builds the player around the
 * selector with default renderers and load control. The static provideExoPlayer makes the module
 * call directly and turns a null result into a NullPointerException via
 * Preconditions.checkNotNullFromProvides.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideExoPlayerFactory implements Factory<SimpleExoPlayer> {
  private final VideoPlayerModule module;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  public VideoPlayerModule_ProvideExoPlayerFactory(VideoPlayerModule module,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    this.module = module;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // The selector is requested on every get(), before the player is built.
    return provideExoPlayer(module, trackSelectorProvider.get());
  }

  public static VideoPlayerModule_ProvideExoPlayerFactory create(VideoPlayerModule module,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    return new VideoPlayerModule_ProvideExoPlayerFactory(module, trackSelectorProvider);
  }

  public static SimpleExoPlayer provideExoPlayer(VideoPlayerModule instance,
      DefaultTrackSelector trackSelector) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(trackSelector));
  }
}
