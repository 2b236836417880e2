/*
 * Dagger factory that builds the Storage from the Application via AppModule.provideStorage, which
 * returns a PreferencesStorage.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStorageFactory implements Factory<Storage> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideStorageFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Storage get() {
    // Creates a new Storage on each call; because two other providers depend on Storage, sharing
    // one instance rests on @AppScope caching applied outside this factory.
    return provideStorage(module, applicationProvider.get());
  }

  public static AppModule_ProvideStorageFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideStorageFactory(module, applicationProvider);
  }

  public static Storage provideStorage(AppModule instance, Application application) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(application));
  }
}
