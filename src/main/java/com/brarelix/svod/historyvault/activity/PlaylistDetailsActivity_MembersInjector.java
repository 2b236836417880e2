/*
 * Fills the presenter and imageLoader fields of a PlaylistDetailsActivity for Dagger. The two
 * Providers from the constructor or create are stored, and injectMembers draws one value from
 * each, presenter first. It passes them to static setters that assign the fields directly, so
 * those fields must stay visible to this package.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presenter.PlaylistDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistDetailsActivity_MembersInjector implements MembersInjector<PlaylistDetailsActivity> {
  private final Provider<PlaylistDetailsPresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public PlaylistDetailsActivity_MembersInjector(Provider<PlaylistDetailsPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PlaylistDetailsActivity> create(Provider<PlaylistDetailsPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new PlaylistDetailsActivity_MembersInjector(presenterProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(PlaylistDetailsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectPresenter(PlaylistDetailsActivity instance, PlaylistDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Can be called on its own to replace just the image loader without touching the presenter.
   */
  public static void injectImageLoader(PlaylistDetailsActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
