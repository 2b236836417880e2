/*
 * Fills the four injected fields of AssetDetailActivity from Dagger providers. One provider per
 * field is held from construction, and injectMembers takes one value from each, in the order
 * presenter, Chromecast, image loader and mini controller, then assigns it directly. Direct
 * assignment works because those fields are package-private and this class sits in the same
 * package. The static inject methods also let any single field be set on its own.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presentation.presenter.AssetDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetDetailActivity_MembersInjector implements MembersInjector<AssetDetailActivity> {
  private final Provider<AssetDetailsPresenter> presenterProvider;

  private final Provider<Chromecast> chromecastProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider;

  public AssetDetailActivity_MembersInjector(Provider<AssetDetailsPresenter> presenterProvider,
      Provider<Chromecast> chromecastProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    this.presenterProvider = presenterProvider;
    this.chromecastProvider = chromecastProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.chromecastMiniControllerFragmentProvider = chromecastMiniControllerFragmentProvider;
  }

  /**
   * Factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<AssetDetailActivity> create(
      Provider<AssetDetailsPresenter> presenterProvider, Provider<Chromecast> chromecastProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    return new AssetDetailActivity_MembersInjector(presenterProvider, chromecastProvider,
        imageLoaderProvider, chromecastMiniControllerFragmentProvider);
  }

  @Override
  public void injectMembers(AssetDetailActivity instance) {
    // Each provider's get() is called once per injection; whether it returns a new or a shared
    // object depends on how that binding is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectChromecast(instance, chromecastProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectChromecastMiniControllerFragment(instance, chromecastMiniControllerFragmentProvider.get());
  }

  public static void injectPresenter(AssetDetailActivity instance,
      AssetDetailsPresenter presenter) {
    // Plain field write with no null check; whatever the provider returned is stored as is.
    instance.presenter = presenter;
  }

  public static void injectChromecast(AssetDetailActivity instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectImageLoader(AssetDetailActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectChromecastMiniControllerFragment(AssetDetailActivity instance,
      ChromecastMiniController chromecastMiniControllerFragment) {
    instance.chromecastMiniControllerFragment = chromecastMiniControllerFragment;
  }
}
