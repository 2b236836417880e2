/*
 * Dagger factory returning the Scheduler produced by AppModule.provideMainThreadScheduler.
 */
package com.brarelix.svod.historyvault.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideMainThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Delegates on every call without storing the result; the @AppScope sharing is kept outside
    // this class.
    return provideMainThreadScheduler(module);
  }

  public static AppModule_ProvideMainThreadSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideMainThreadSchedulerFactory(module);
  }

  public static Scheduler provideMainThreadScheduler(AppModule instance) {
    // A null Scheduler from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMainThreadScheduler());
  }
}
