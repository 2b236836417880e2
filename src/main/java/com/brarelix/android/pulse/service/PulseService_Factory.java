/*
 * Dagger factory for PulseService. It keeps providers for the repository and the RxJava Scheduler,
 * and each get() resolves both and passes them to the constructor.
 */
package com.brarelix.android.pulse.service;

import com.brarelix.android.core.repository.PulseRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PulseService_Factory implements Factory<PulseService> {
  private final Provider<PulseRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public PulseService_Factory(Provider<PulseRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PulseService get() {
    // The repository is resolved before the scheduler, and each call builds a new PulseService.
    // newInstance lets a caller that already holds both values skip the providers.
    return newInstance(repositoryProvider.get(), schedulerProvider.get());
  }

  public static PulseService_Factory create(Provider<PulseRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new PulseService_Factory(repositoryProvider, schedulerProvider);
  }

  public static PulseService newInstance(PulseRepository repository, Scheduler scheduler) {
    return new PulseService(repository, scheduler);
  }
}
