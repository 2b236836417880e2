/*
 * Produces the AdvertisingService from SplashScreenModule by fetching the Application from its
 * provider and passing it to the module method through a static helper. A null from the module
 * becomes a NullPointerException with a fixed message. No instance is kept here, so each get()
 * calls the module again, and any reuse under @ActivityScope depends on whatever holds this
 * factory.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.svod.historyvault.service.AdvertisingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashScreenModule_ProvideAdvertisingServiceFactory implements Factory<AdvertisingService> {
  private final SplashScreenModule module;

  private final Provider<Application> applicationProvider;

  public SplashScreenModule_ProvideAdvertisingServiceFactory(SplashScreenModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdvertisingService get() {
    return provideAdvertisingService(module, applicationProvider.get());
  }

  public static SplashScreenModule_ProvideAdvertisingServiceFactory create(
      SplashScreenModule module, Provider<Application> applicationProvider) {
    return new SplashScreenModule_ProvideAdvertisingServiceFactory(module, applicationProvider);
  }

  public static AdvertisingService provideAdvertisingService(SplashScreenModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideAdvertisingService(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
