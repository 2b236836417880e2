/*
 * Dagger factory that builds a LoginStateDataProvider from a Storage. get() pulls a fresh Storage
 * from the provider and constructs a new instance on each call. create wraps a provider, and
 * newInstance builds directly from a ready Storage.
 */
package com.brarelix.svod.historyvault.storage.provider;

import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginStateDataProvider_Factory implements Factory<LoginStateDataProvider> {
  private final Provider<Storage> storageProvider;

  public LoginStateDataProvider_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public LoginStateDataProvider get() {
    // No caching here, so each call yields a separate LoginStateDataProvider unless the provider
    // itself is scoped.
    return newInstance(storageProvider.get());
  }

  public static LoginStateDataProvider_Factory create(Provider<Storage> storageProvider) {
    return new LoginStateDataProvider_Factory(storageProvider);
  }

  public static LoginStateDataProvider newInstance(Storage storage) {
    return new LoginStateDataProvider(storage);
  }
}
