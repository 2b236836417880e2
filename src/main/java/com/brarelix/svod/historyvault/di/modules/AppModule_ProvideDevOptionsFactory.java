/*
 * Dagger factory building DevOptions from the Application its provider delivers, through
 * AppModule.provideDevOptions.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.dev.DevOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDevOptionsFactory implements Factory<DevOptions> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDevOptionsFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DevOptions get() {
    // The Application is fetched again on each call and nothing is stored, which matches the
    // unscoped binding: every injection gets a new DevOptions.
    return provideDevOptions(module, applicationProvider.get());
  }

  public static AppModule_ProvideDevOptionsFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideDevOptionsFactory(module, applicationProvider);
  }

  public static DevOptions provideDevOptions(AppModule instance, Application application) {
    // A null result is turned into a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDevOptions(application));
  }
}
