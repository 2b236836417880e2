/*
 * Builds NotificationPresenter from a single Tracker, taken from the held Provider on each get().
 * newInstance is the same construction for a caller that already has a Tracker, and create wraps a
 * Provider in a new factory.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<Tracker> trackerProvider;

  public NotificationPresenter_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public NotificationPresenter get() {
    return newInstance(trackerProvider.get());
  }

  public static NotificationPresenter_Factory create(Provider<Tracker> trackerProvider) {
    return new NotificationPresenter_Factory(trackerProvider);
  }

  public static NotificationPresenter newInstance(Tracker tracker) {
    return new NotificationPresenter(tracker);
  }
}
