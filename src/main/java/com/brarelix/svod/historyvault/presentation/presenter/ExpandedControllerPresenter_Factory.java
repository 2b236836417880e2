/*
 * Builds ExpandedControllerPresenter from its single PulseService, taken from the held Provider on
 * every get(), so each call yields a new presenter. newInstance does the same construction for a
 * caller that already holds a PulseService.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpandedControllerPresenter_Factory implements Factory<ExpandedControllerPresenter> {
  private final Provider<PulseService> pulseServiceProvider;

  public ExpandedControllerPresenter_Factory(Provider<PulseService> pulseServiceProvider) {
    this.pulseServiceProvider = pulseServiceProvider;
  }

  @Override
  public ExpandedControllerPresenter get() {
    return newInstance(pulseServiceProvider.get());
  }

  public static ExpandedControllerPresenter_Factory create(
      Provider<PulseService> pulseServiceProvider) {
    return new ExpandedControllerPresenter_Factory(pulseServiceProvider);
  }

  public static ExpandedControllerPresenter newInstance(PulseService pulseService) {
    return new ExpandedControllerPresenter(pulseService);
  }
}
