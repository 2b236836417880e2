/*
 * Dagger factory returning the ScreenStateQueue built by AppModule.provideScreenStateQueue.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideScreenStateQueueFactory implements Factory<ScreenStateQueue> {
  private final AppModule module;

  public AppModule_ProvideScreenStateQueueFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScreenStateQueue get() {
    // Nothing is cached, so each call yields a new queue unless a scoped provider wraps this one.
    return provideScreenStateQueue(module);
  }

  public static AppModule_ProvideScreenStateQueueFactory create(AppModule module) {
    return new AppModule_ProvideScreenStateQueueFactory(module);
  }

  public static ScreenStateQueue provideScreenStateQueue(AppModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenStateQueue());
  }
}
