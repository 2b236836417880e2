/*
 * Supplies BranchIOTracker instances by forwarding to TrackingModule.provideBranchIOTracker. get()
 * pulls an Application from its provider and passes it in. The static provideBranchIOTracker makes
 * the module call itself, and Preconditions.checkNotNullFromProvides turns a null result into a
 * NullPointerException.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.tracker.BranchIOTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideBranchIOTrackerFactory implements Factory<BranchIOTracker> {
  private final TrackingModule module;

  private final Provider<Application> applicationProvider;

  public TrackingModule_ProvideBranchIOTrackerFactory(TrackingModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BranchIOTracker get() {
    // applicationProvider is asked again on each get(), and this class caches nothing between
    // calls.
    return provideBranchIOTracker(module, applicationProvider.get());
  }

  public static TrackingModule_ProvideBranchIOTrackerFactory create(TrackingModule module,
      Provider<Application> applicationProvider) {
    return new TrackingModule_ProvideBranchIOTrackerFactory(module, applicationProvider);
  }

  public static BranchIOTracker provideBranchIOTracker(TrackingModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideBranchIOTracker(application));
  }
}
