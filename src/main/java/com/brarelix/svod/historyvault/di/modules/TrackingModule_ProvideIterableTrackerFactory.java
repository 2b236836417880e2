/*
 * Supplies IterableTracker instances by calling TrackingModule.provideIterableTracker, which takes
 * no inputs, so the factory holds only the module. Preconditions.checkNotNullFromProvides rejects
 * a null return with a NullPointerException.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.IterableTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingModule_ProvideIterableTrackerFactory implements Factory<IterableTracker> {
  private final TrackingModule module;

  public TrackingModule_ProvideIterableTrackerFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public IterableTracker get() {
    return provideIterableTracker(module);
  }

  public static TrackingModule_ProvideIterableTrackerFactory create(TrackingModule module) {
    return new TrackingModule_ProvideIterableTrackerFactory(module);
  }

  public static IterableTracker provideIterableTracker(TrackingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableTracker());
  }
}
