/*
 * Supplies PlaylistUrlExtractor objects through VideoPlayerModule.getPlaylistUrlExtractor. Each
 * get() runs that method again, so each result comes with its own newly built OkHttpClient. A null
 * return becomes a NullPointerException via Preconditions.checkNotNullFromProvides.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.signature.PlaylistUrlExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_GetPlaylistUrlExtractorFactory implements Factory<PlaylistUrlExtractor> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_GetPlaylistUrlExtractorFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public PlaylistUrlExtractor get() {
    return getPlaylistUrlExtractor(module);
  }

  public static VideoPlayerModule_GetPlaylistUrlExtractorFactory create(VideoPlayerModule module) {
    return new VideoPlayerModule_GetPlaylistUrlExtractorFactory(module);
  }

  public static PlaylistUrlExtractor getPlaylistUrlExtractor(VideoPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPlaylistUrlExtractor());
  }
}
