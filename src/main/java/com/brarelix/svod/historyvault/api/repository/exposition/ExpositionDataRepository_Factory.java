/*
 * Supplies ExpositionDataRepository instances to Dagger: get() takes an
 * ExpositionHttpDataRepository from the injected provider and passes it to newInstance, which
 * calls the repository constructor. The factory keeps no instance, so each get() call builds a new
 * repository.
 */
package com.brarelix.svod.historyvault.api.repository.exposition;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpositionDataRepository_Factory implements Factory<ExpositionDataRepository> {
  private final Provider<ExpositionHttpDataRepository> expositionHttpDataRepositoryProvider;

  public ExpositionDataRepository_Factory(
      Provider<ExpositionHttpDataRepository> expositionHttpDataRepositoryProvider) {
    this.expositionHttpDataRepositoryProvider = expositionHttpDataRepositoryProvider;
  }

  @Override
  public ExpositionDataRepository get() {
    // The provider is read on each call, not once in the constructor, so every repository gets
    // whatever the provider returns at that moment.
    return newInstance(expositionHttpDataRepositoryProvider.get());
  }

  public static ExpositionDataRepository_Factory create(
      Provider<ExpositionHttpDataRepository> expositionHttpDataRepositoryProvider) {
    return new ExpositionDataRepository_Factory(expositionHttpDataRepositoryProvider);
  }

  public static ExpositionDataRepository newInstance(
      ExpositionHttpDataRepository expositionHttpDataRepository) {
    return new ExpositionDataRepository(expositionHttpDataRepository);
  }
}
