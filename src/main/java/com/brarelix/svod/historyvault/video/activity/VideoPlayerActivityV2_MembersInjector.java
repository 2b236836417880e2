/*
 * Fills the presenter, video player and Chromecast fields of a VideoPlayerActivityV2 through
 * Dagger's MembersInjector contract. The three providers are held from construction. injectMembers
 * asks each provider for a value and passes it to a static setter that writes it straight into the
 * activity field, so the static setters can also be called on their own with values supplied
 * elsewhere.
 */
package com.brarelix.svod.historyvault.video.activity;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.mediaplayer.AETNVideoPlayer;
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivityV2_MembersInjector implements MembersInjector<VideoPlayerActivityV2> {
  private final Provider<VideoPlayerPresenter> presenterProvider;

  private final Provider<AETNVideoPlayer> videoPlayerProvider;

  private final Provider<Chromecast> chromecastProvider;

  public VideoPlayerActivityV2_MembersInjector(
      Provider<VideoPlayerPresenter> presenterProvider,
      Provider<AETNVideoPlayer> videoPlayerProvider,
      Provider<Chromecast> chromecastProvider) {
    this.presenterProvider = presenterProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.chromecastProvider = chromecastProvider;
  }

  public static MembersInjector<VideoPlayerActivityV2> create(
      Provider<VideoPlayerPresenter> presenterProvider,
      Provider<AETNVideoPlayer> videoPlayerProvider,
      Provider<Chromecast> chromecastProvider) {
    return new VideoPlayerActivityV2_MembersInjector(
        presenterProvider, videoPlayerProvider, chromecastProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivityV2 instance) {
    // Each call asks every provider again, in the order presenter, video player, Chromecast.
    // Whether repeated injections share instances depends on each provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectVideoPlayer(instance, videoPlayerProvider.get());
    injectChromecast(instance, chromecastProvider.get());
  }

  public static void injectPresenter(
      VideoPlayerActivityV2 instance, VideoPlayerPresenter presenter) {
    // This is a direct field write, so presenter, videoPlayer and chromecast must not be private
    // in VideoPlayerActivityV2, which is in this same package.
    instance.presenter = presenter;
  }

  public static void injectVideoPlayer(
      VideoPlayerActivityV2 instance, AETNVideoPlayer videoPlayer) {
    instance.videoPlayer = videoPlayer;
  }

  public static void injectChromecast(
      VideoPlayerActivityV2 instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }
}
