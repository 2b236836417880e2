/*
 * Dagger factory that turns a Storage from its provider into an ApplicationIdProvider via
 * AppModule.provideApplicationIdProvider.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationIdProviderFactory implements Factory<ApplicationIdProvider> {
  private final AppModule module;

  private final Provider<Storage> storageProvider;

  public AppModule_ProvideApplicationIdProviderFactory(AppModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public ApplicationIdProvider get() {
    // Requests Storage and calls the module on each call; with nothing cached here, the single
    // @AppScope instance relies on caching outside this factory.
    return provideApplicationIdProvider(module, storageProvider.get());
  }

  public static AppModule_ProvideApplicationIdProviderFactory create(AppModule module,
      Provider<Storage> storageProvider) {
    return new AppModule_ProvideApplicationIdProviderFactory(module, storageProvider);
  }

  public static ApplicationIdProvider provideApplicationIdProvider(AppModule instance,
      Storage storage) {
    // A null from the module fails fast with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationIdProvider(storage));
  }
}
