/*
 * Creates CollectionsFragmentPresenter instances from a single ExpositionDataProvider supplied
 * through a Provider. The constructor and create store that provider, and get resolves it and
 * passes the value to newInstance.
 */
package com.brarelix.svod.historyvault.presenter;

import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionsFragmentPresenter_Factory implements Factory<CollectionsFragmentPresenter> {
  private final Provider<ExpositionDataProvider> expositionDataProvider;

  public CollectionsFragmentPresenter_Factory(
      Provider<ExpositionDataProvider> expositionDataProvider) {
    this.expositionDataProvider = expositionDataProvider;
  }

  @Override
  public CollectionsFragmentPresenter get() {
    // The provider is resolved on every call, so each get returns a new presenter bound to
    // whatever instance the provider yields at that moment.
    return newInstance(expositionDataProvider.get());
  }

  public static CollectionsFragmentPresenter_Factory create(
      Provider<ExpositionDataProvider> expositionDataProvider) {
    return new CollectionsFragmentPresenter_Factory(expositionDataProvider);
  }

  public static CollectionsFragmentPresenter newInstance(
      ExpositionDataProvider expositionDataProvider) {
    return new CollectionsFragmentPresenter(expositionDataProvider);
  }
}
