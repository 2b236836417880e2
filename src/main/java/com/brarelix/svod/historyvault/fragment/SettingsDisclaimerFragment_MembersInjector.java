/*
 * Fills a SettingsDisclaimerFragment's presenter and settingsListBuilder fields from two
 * providers. injectMembers fetches one value from each provider, presenter first, and writes it
 * straight into the fragment's field, so those fields must be visible from this package. The
 * static inject methods set either field on its own, for example when supplying test doubles.
 */
package com.brarelix.svod.historyvault.fragment;

import com.brarelix.svod.historyvault.adapters.SettingsListBuilder;
import com.brarelix.svod.historyvault.presentation.presenter.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsDisclaimerFragment_MembersInjector implements MembersInjector<SettingsDisclaimerFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<SettingsListBuilder> settingsListBuilderProvider;

  public SettingsDisclaimerFragment_MembersInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<SettingsListBuilder> settingsListBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsListBuilderProvider = settingsListBuilderProvider;
  }

  public static MembersInjector<SettingsDisclaimerFragment> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<SettingsListBuilder> settingsListBuilderProvider) {
    return new SettingsDisclaimerFragment_MembersInjector(presenterProvider, settingsListBuilderProvider);
  }

  @Override
  public void injectMembers(SettingsDisclaimerFragment instance) {
    // Every call fetches fresh values, so injecting the same fragment twice replaces both fields.
    injectPresenter(instance, presenterProvider.get());
    injectSettingsListBuilder(instance, settingsListBuilderProvider.get());
  }

  public static void injectPresenter(SettingsDisclaimerFragment instance,
      SettingsPresenter presenter) {
    // Plain field write with no null check; a null presenter is stored as given.
    instance.presenter = presenter;
  }

  public static void injectSettingsListBuilder(SettingsDisclaimerFragment instance,
      SettingsListBuilder settingsListBuilder) {
    instance.settingsListBuilder = settingsListBuilder;
  }
}
