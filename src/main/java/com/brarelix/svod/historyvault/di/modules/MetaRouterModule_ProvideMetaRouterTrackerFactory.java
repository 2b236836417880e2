/*
 * Dagger factory for MetaRouterTracker. get() resolves the Application and calls the module, so a
 * new tracker is made on every call; the app scope is applied outside this class.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.tracker.MetaRouterTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetaRouterModule_ProvideMetaRouterTrackerFactory implements Factory<MetaRouterTracker> {
  private final MetaRouterModule module;

  private final Provider<Application> contextProvider;

  public MetaRouterModule_ProvideMetaRouterTrackerFactory(MetaRouterModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetaRouterTracker get() {
    // contextProvider supplies the Application, which the module uses both as context and to read
    // the key resource.
    return provideMetaRouterTracker(module, contextProvider.get());
  }

  public static MetaRouterModule_ProvideMetaRouterTrackerFactory create(MetaRouterModule module,
      Provider<Application> contextProvider) {
    return new MetaRouterModule_ProvideMetaRouterTrackerFactory(module, contextProvider);
  }

  public static MetaRouterTracker provideMetaRouterTracker(MetaRouterModule instance,
      Application context) {
    // Throws NullPointerException if the module returns null for this non-nullable binding.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaRouterTracker(context));
  }
}
