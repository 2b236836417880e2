/*
 * Supplies the Tracker by forwarding to TrackingModule.provideTracker, which builds an
 * AmplitudeTracker and wraps it. get() pulls an Application and a Storage from their providers and
 * passes both to the module method. The static provideTracker makes the module call, and
 * Preconditions.checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Storage> storageProvider;

  public TrackingModule_ProvideTrackerFactory(TrackingModule module,
      Provider<Application> applicationProvider, Provider<Storage> storageProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Tracker get() {
    // Both dependencies are pulled fresh on each get(), Application first and then Storage, in the
    // parameter order of TrackingModule.provideTracker.
    return provideTracker(module, applicationProvider.get(), storageProvider.get());
  }

  public static TrackingModule_ProvideTrackerFactory create(TrackingModule module,
      Provider<Application> applicationProvider, Provider<Storage> storageProvider) {
    return new TrackingModule_ProvideTrackerFactory(module, applicationProvider, storageProvider);
  }

  public static Tracker provideTracker(TrackingModule instance, Application application,
      Storage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracker(application, storage));
  }
}
