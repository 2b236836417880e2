/*
 * A Dagger members injector for the collection details activity. It holds one provider for each
 * injected field of that activity, and injectMembers pulls one value from each provider and writes
 * it into the activity. The static inject methods assign the activity's package-private fields
 * directly, which is why this class must sit in the same package.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presentation.presenter.CollectionDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call invokes get() on every provider once, so scoping is left to the
 * providers themselves.
 */
public final class CollectionDetailsActivity_MembersInjector implements MembersInjector<CollectionDetailsActivity> {
  private final Provider<CollectionDetailsPresenter> presenterProvider;

  private final Provider<Chromecast> chromecastProvider;

  private final Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public CollectionDetailsActivity_MembersInjector(
      Provider<CollectionDetailsPresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.chromecastProvider = chromecastProvider;
    this.chromecastMiniControllerFragmentProvider = chromecastMiniControllerFragmentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<CollectionDetailsActivity> create(
      Provider<CollectionDetailsPresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new CollectionDetailsActivity_MembersInjector(presenterProvider, chromecastProvider, chromecastMiniControllerFragmentProvider, imageLoaderProvider);
  }

  /**
   * Assigns the presenter, Chromecast, mini controller and image loader in that order.
   */
  @Override
  public void injectMembers(CollectionDetailsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectChromecast(instance, chromecastProvider.get());
    injectChromecastMiniControllerFragment(instance, chromecastMiniControllerFragmentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field must stay non-private for this code to
   * compile.
   */
  public static void injectPresenter(CollectionDetailsActivity instance,
      CollectionDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromecast(CollectionDetailsActivity instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectChromecastMiniControllerFragment(CollectionDetailsActivity instance,
      ChromecastMiniController chromecastMiniControllerFragment) {
    instance.chromecastMiniControllerFragment = chromecastMiniControllerFragment;
  }

  public static void injectImageLoader(CollectionDetailsActivity instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
