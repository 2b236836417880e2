/*
 * Sets the tracker field of a RoadblockActivity. On each injectMembers call it takes one value
 * from the held provider and writes it through the static injectTracker setter, which can also be
 * called directly with a ready tracker.
 */
package com.brarelix.svod.historyvault.activity.registration;

import com.brarelix.android.analytics.tracker.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoadblockActivity_MembersInjector implements MembersInjector<RoadblockActivity> {
  private final Provider<Tracker> trackerProvider;

  public RoadblockActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<RoadblockActivity> create(Provider<Tracker> trackerProvider) {
    return new RoadblockActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(RoadblockActivity instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(RoadblockActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
