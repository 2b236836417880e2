/*
 * Dagger factory for SubscriberStateProvider. get() pulls Storage and calls the module, which
 * wraps it in a PreferenceSubscriberStateProvider; the app scope on the binding is applied outside
 * this class.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.SubscriberStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromecastModule_ProvideSubscriberStateProviderFactory implements Factory<SubscriberStateProvider> {
  private final ChromecastModule module;

  private final Provider<Storage> storageProvider;

  public ChromecastModule_ProvideSubscriberStateProviderFactory(ChromecastModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SubscriberStateProvider get() {
    // Storage is resolved again on each call to get().
    return provideSubscriberStateProvider(module, storageProvider.get());
  }

  public static ChromecastModule_ProvideSubscriberStateProviderFactory create(
      ChromecastModule module, Provider<Storage> storageProvider) {
    return new ChromecastModule_ProvideSubscriberStateProviderFactory(module, storageProvider);
  }

  public static SubscriberStateProvider provideSubscriberStateProvider(ChromecastModule instance,
      Storage storage) {
    // Throws NullPointerException if the module returns null, since the binding is non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriberStateProvider(storage));
  }
}
