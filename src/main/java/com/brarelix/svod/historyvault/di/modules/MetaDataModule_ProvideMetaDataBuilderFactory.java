/*
 * Dagger factory for MetaData. Each get() resolves Storage and Application and calls
 * provideMetaDataBuilder, which builds a new provider and builder every time, because this class
 * caches nothing. The single app-scoped value comes from scoping applied outside this class.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetaDataModule_ProvideMetaDataBuilderFactory implements Factory<MetaData> {
  private final MetaDataModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<Application> applicationProvider;

  public MetaDataModule_ProvideMetaDataBuilderFactory(MetaDataModule module,
      Provider<Storage> storageProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MetaData get() {
    // Argument order follows the module signature: storage first, then application.
    return provideMetaDataBuilder(module, storageProvider.get(), applicationProvider.get());
  }

  public static MetaDataModule_ProvideMetaDataBuilderFactory create(MetaDataModule module,
      Provider<Storage> storageProvider, Provider<Application> applicationProvider) {
    return new MetaDataModule_ProvideMetaDataBuilderFactory(module, storageProvider, applicationProvider);
  }

  public static MetaData provideMetaDataBuilder(MetaDataModule instance, Storage storage,
      Application application) {
    // A null MetaData from the builder causes a NullPointerException here, because the binding is
    // non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaDataBuilder(storage, application));
  }
}
