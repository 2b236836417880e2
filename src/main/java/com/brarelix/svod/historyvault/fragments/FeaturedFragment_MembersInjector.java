/*
 * Assigns the fragment's presenter, cast and image loader fields from three providers.
 * injectMembers asks each provider once per call, in the order presenter, cast, image loader. It
 * sets the fields directly, which works because they are package-private in this same package.
 */
package com.brarelix.svod.historyvault.fragments;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presenter.FeaturedFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturedFragment_MembersInjector implements MembersInjector<FeaturedFragment> {
  private final Provider<FeaturedFragmentPresenter> presenterProvider;
  private final Provider<Chromecast> chromecastProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs.
   */
  public FeaturedFragment_MembersInjector(
      Provider<FeaturedFragmentPresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.chromecastProvider = chromecastProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<FeaturedFragment> create(
      Provider<FeaturedFragmentPresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new FeaturedFragment_MembersInjector(
        presenterProvider, chromecastProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(FeaturedFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectChromecast(instance, chromecastProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * The static setters let a component assign a single field without building an injector.
   */
  public static void injectPresenter(
      FeaturedFragment instance, FeaturedFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromecast(FeaturedFragment instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectImageLoader(FeaturedFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
