/*
 * Delivers the LoginStateProvider from SettingsModule, fetching a Storage from its provider on
 * each get() and passing it to the module method through a static helper that rejects null. The
 * factory keeps no instance, so any single-instance behaviour under the module's @AppScope has to
 * come from whatever wraps this factory.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.LoginStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideLoginStateProviderFactory implements Factory<LoginStateProvider> {
  private final SettingsModule module;

  private final Provider<Storage> storageProvider;

  public SettingsModule_ProvideLoginStateProviderFactory(SettingsModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public LoginStateProvider get() {
    return provideLoginStateProvider(module, storageProvider.get());
  }

  public static SettingsModule_ProvideLoginStateProviderFactory create(SettingsModule module,
      Provider<Storage> storageProvider) {
    return new SettingsModule_ProvideLoginStateProviderFactory(module, storageProvider);
  }

  public static LoginStateProvider provideLoginStateProvider(SettingsModule instance,
      Storage storage) {
    return Preconditions.checkNotNull(instance.provideLoginStateProvider(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
