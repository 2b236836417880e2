/*
 * Builds a VideosHttpDataRepository for Dagger from a single HttpServiceProvider provider. get()
 * resolves that provider and constructs a new repository on every call, while newInstance takes
 * the service provider directly.
 */
package com.brarelix.svod.historyvault.api.repository;

import com.brarelix.android.core.api.HttpServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosHttpDataRepository_Factory implements Factory<VideosHttpDataRepository> {
  private final Provider<HttpServiceProvider> serviceProvider;

  public VideosHttpDataRepository_Factory(Provider<HttpServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VideosHttpDataRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static VideosHttpDataRepository_Factory create(
      Provider<HttpServiceProvider> serviceProvider) {
    return new VideosHttpDataRepository_Factory(serviceProvider);
  }

  public static VideosHttpDataRepository newInstance(HttpServiceProvider serviceProvider) {
    return new VideosHttpDataRepository(serviceProvider);
  }
}
