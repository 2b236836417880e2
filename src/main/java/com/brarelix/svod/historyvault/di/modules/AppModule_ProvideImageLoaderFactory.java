/*
 * Dagger factory that builds an ImageLoader from the Application given by its provider, via
 * AppModule.provideImageLoader.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.utils.imageLoader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideImageLoaderFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageLoader get() {
    // Unscoped like its @Provides method, so each get() returns a new loader built from the
    // Application fetched on that call.
    return provideImageLoader(module, applicationProvider.get());
  }

  public static AppModule_ProvideImageLoaderFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideImageLoaderFactory(module, applicationProvider);
  }

  public static ImageLoader provideImageLoader(AppModule instance, Application application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(application));
  }
}
