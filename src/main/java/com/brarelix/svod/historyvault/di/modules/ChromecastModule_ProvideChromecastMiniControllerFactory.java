/*
 * Dagger factory for ChromecastMiniController. Each get() resolves the Chromecast provider and
 * calls the module, which matches the module binding having no scope, so every request yields a
 * new controller.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromecastModule_ProvideChromecastMiniControllerFactory implements Factory<ChromecastMiniController> {
  private final ChromecastModule module;

  private final Provider<Chromecast> chromecastProvider;

  public ChromecastModule_ProvideChromecastMiniControllerFactory(ChromecastModule module,
      Provider<Chromecast> chromecastProvider) {
    this.module = module;
    this.chromecastProvider = chromecastProvider;
  }

  @Override
  public ChromecastMiniController get() {
    // chromecastProvider.get() runs on every call; if that provider is scoped, all controllers
    // share one sender.
    return provideChromecastMiniController(module, chromecastProvider.get());
  }

  public static ChromecastModule_ProvideChromecastMiniControllerFactory create(
      ChromecastModule module, Provider<Chromecast> chromecastProvider) {
    return new ChromecastModule_ProvideChromecastMiniControllerFactory(module, chromecastProvider);
  }

  public static ChromecastMiniController provideChromecastMiniController(ChromecastModule instance,
      Chromecast chromecast) {
    // A null return from the module method becomes a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideChromecastMiniController(chromecast));
  }
}
