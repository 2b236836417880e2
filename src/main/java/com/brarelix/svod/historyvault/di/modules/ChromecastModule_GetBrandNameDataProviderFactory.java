/*
 * Dagger factory that produces a BrandNameProvider on each get() by pulling Storage from its
 * provider and calling the module method; the class holds no cache of its own.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.BrandNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromecastModule_GetBrandNameDataProviderFactory implements Factory<BrandNameProvider> {
  private final ChromecastModule module;

  private final Provider<Storage> storageProvider;

  public ChromecastModule_GetBrandNameDataProviderFactory(ChromecastModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public BrandNameProvider get() {
    // Storage is resolved on every call, then the static helper does the work.
    return getBrandNameDataProvider(module, storageProvider.get());
  }

  public static ChromecastModule_GetBrandNameDataProviderFactory create(ChromecastModule module,
      Provider<Storage> storageProvider) {
    return new ChromecastModule_GetBrandNameDataProviderFactory(module, storageProvider);
  }

  public static BrandNameProvider getBrandNameDataProvider(ChromecastModule instance,
      Storage storage) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.getBrandNameDataProvider(storage));
  }
}
