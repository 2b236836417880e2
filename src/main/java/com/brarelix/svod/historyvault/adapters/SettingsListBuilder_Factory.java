/*
 * Builds SettingsListBuilder for Dagger from two providers. get() asks each provider for a
 * LoginStateProvider and a Storage on every call and passes them to a new builder, so each call
 * yields a fresh instance. create wraps the providers in a factory, while newInstance constructs a
 * builder directly from ready dependencies.
 */
package com.brarelix.svod.historyvault.adapters;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.LoginStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsListBuilder_Factory implements Factory<SettingsListBuilder> {
  private final Provider<LoginStateProvider> loginStateProvider;

  private final Provider<Storage> storageProvider;

  public SettingsListBuilder_Factory(Provider<LoginStateProvider> loginStateProvider,
      Provider<Storage> storageProvider) {
    this.loginStateProvider = loginStateProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsListBuilder get() {
    return newInstance(loginStateProvider.get(), storageProvider.get());
  }

  public static SettingsListBuilder_Factory create(
      Provider<LoginStateProvider> loginStateProvider, Provider<Storage> storageProvider) {
    return new SettingsListBuilder_Factory(loginStateProvider, storageProvider);
  }

  public static SettingsListBuilder newInstance(LoginStateProvider loginStateProvider,
      Storage storage) {
    return new SettingsListBuilder(loginStateProvider, storage);
  }
}
