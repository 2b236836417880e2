/*
 * Fills the four injected fields of a NewAssetDetailsFragment from providers held since
 * construction. injectMembers asks each provider for one value per call. It hands that value to a
 * static setter that writes it straight into the fragment's field, in the order presenter, image
 * loader, Chromecast, mini controller. The static setters can also be called on their own with a
 * ready value, bypassing the providers. The fragment's fields are assigned directly, so they must
 * be visible from this package.
 */
package com.brarelix.svod.historyvault.activity.asset;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presentation.presenter.NewAssetDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewAssetDetailsFragment_MembersInjector implements MembersInjector<NewAssetDetailsFragment> {
  private final Provider<NewAssetDetailsPresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<Chromecast> chromecastProvider;

  private final Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider;

  public NewAssetDetailsFragment_MembersInjector(
      Provider<NewAssetDetailsPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    this.presenterProvider = presenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.chromecastProvider = chromecastProvider;
    this.chromecastMiniControllerFragmentProvider = chromecastMiniControllerFragmentProvider;
  }

  /**
   * Static factory equal to the constructor, returning the injector under the MembersInjector
   * interface type.
   */
  public static MembersInjector<NewAssetDetailsFragment> create(
      Provider<NewAssetDetailsPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<Chromecast> chromecastProvider,
      Provider<ChromecastMiniController> chromecastMiniControllerFragmentProvider) {
    return new NewAssetDetailsFragment_MembersInjector(
        presenterProvider,
        imageLoaderProvider,
        chromecastProvider,
        chromecastMiniControllerFragmentProvider);
  }

  @Override
  public void injectMembers(NewAssetDetailsFragment instance) {
    // Each get() runs now, at injection time, so the fragment receives whatever each provider
    // yields when injectMembers is called, not when the injector was built.
    injectPresenter(instance, presenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectChromecast(instance, chromecastProvider.get());
    injectChromecastMiniControllerFragment(instance, chromecastMiniControllerFragmentProvider.get());
  }

  public static void injectPresenter(NewAssetDetailsFragment instance,
      NewAssetDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(NewAssetDetailsFragment instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectChromecast(NewAssetDetailsFragment instance, Chromecast chromecast) {
    instance.chromecast = chromecast;
  }

  public static void injectChromecastMiniControllerFragment(NewAssetDetailsFragment instance,
      ChromecastMiniController chromecastMiniControllerFragment) {
    instance.chromecastMiniControllerFragment = chromecastMiniControllerFragment;
  }
}
