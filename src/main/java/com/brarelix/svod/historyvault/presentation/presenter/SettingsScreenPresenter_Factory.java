/*
 * Builds SettingsScreenPresenter from a single PulseService, fetched from the held Provider on
 * every get(), so each call creates a separate presenter. newInstance offers the same construction
 * when a PulseService is already at hand.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsScreenPresenter_Factory implements Factory<SettingsScreenPresenter> {
  private final Provider<PulseService> pulseServiceProvider;

  public SettingsScreenPresenter_Factory(Provider<PulseService> pulseServiceProvider) {
    this.pulseServiceProvider = pulseServiceProvider;
  }

  @Override
  public SettingsScreenPresenter get() {
    return newInstance(pulseServiceProvider.get());
  }

  public static SettingsScreenPresenter_Factory create(
      Provider<PulseService> pulseServiceProvider) {
    return new SettingsScreenPresenter_Factory(pulseServiceProvider);
  }

  public static SettingsScreenPresenter newInstance(PulseService pulseService) {
    return new SettingsScreenPresenter(pulseService);
  }
}
