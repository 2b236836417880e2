/*
 * Dagger factory for the Chromecast binding. It holds one provider per module parameter, and get()
 * resolves all five and passes them in the module's order to provideChromecastComponent. The class
 * caches nothing, so each get() builds a complete new sender; the single app-wide instance comes
 * from scoping applied outside this class. create and the static helper let generated component
 * code build the factory or call the module directly.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.SignatureProvider;
import com.brarelix.android.core.storage.provider.SubscriberStateProvider;
import com.brarelix.android.programservice.FeedsDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromecastModule_ProvideChromecastComponentFactory implements Factory<Chromecast> {
  /**
   * Module instance whose provideChromecastComponent does the construction.
   */
  private final ChromecastModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SubscriberStateProvider> subscriberStateProvider;

  private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

  public ChromecastModule_ProvideChromecastComponentFactory(ChromecastModule module,
      Provider<Storage> storageProvider, Provider<SignatureProvider> signatureProvider,
      Provider<Application> applicationProvider,
      Provider<SubscriberStateProvider> subscriberStateProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.signatureProvider = signatureProvider;
    this.applicationProvider = applicationProvider;
    this.subscriberStateProvider = subscriberStateProvider;
    this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
  }

  @Override
  public Chromecast get() {
    // Argument order must match the module signature: storage, signature, application, subscriber
    // state, feeds repository. Every call resolves each dependency again.
    return provideChromecastComponent(module, storageProvider.get(), signatureProvider.get(), applicationProvider.get(), subscriberStateProvider.get(), feedsDataRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used when wiring the component.
   */
  public static ChromecastModule_ProvideChromecastComponentFactory create(ChromecastModule module,
      Provider<Storage> storageProvider, Provider<SignatureProvider> signatureProvider,
      Provider<Application> applicationProvider,
      Provider<SubscriberStateProvider> subscriberStateProvider,
      Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
    return new ChromecastModule_ProvideChromecastComponentFactory(module, storageProvider, signatureProvider, applicationProvider, subscriberStateProvider, feedsDataRepositoryProvider);
  }

  /**
   * Usable without a factory instance; a null return from the module becomes a
   * NullPointerException here.
   */
  public static Chromecast provideChromecastComponent(ChromecastModule instance, Storage storage,
      SignatureProvider signatureProvider, Application application,
      SubscriberStateProvider subscriberStateProvider,
      FeedsDataRepository feedsDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideChromecastComponent(storage, signatureProvider, application, subscriberStateProvider, feedsDataRepository));
  }
}
