/*
 * Fills a SettingsListFragment's presenter and settingsListBuilder fields from two providers, with
 * the same shape as the disclaimer fragment's injector. injectMembers sets the presenter first and
 * then the list builder, writing each directly into the fragment, which is why the fragment's
 * fields must be reachable from this package.
 */
package com.brarelix.svod.historyvault.fragment;

import com.brarelix.svod.historyvault.adapters.SettingsListBuilder;
import com.brarelix.svod.historyvault.presentation.presenter.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsListFragment_MembersInjector implements MembersInjector<SettingsListFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<SettingsListBuilder> settingsListBuilderProvider;

  public SettingsListFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider,
      Provider<SettingsListBuilder> settingsListBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsListBuilderProvider = settingsListBuilderProvider;
  }

  public static MembersInjector<SettingsListFragment> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<SettingsListBuilder> settingsListBuilderProvider) {
    return new SettingsListFragment_MembersInjector(presenterProvider, settingsListBuilderProvider);
  }

  @Override
  public void injectMembers(SettingsListFragment instance) {
    // Each provider is asked once per injection, and a second injection overwrites both fields.
    injectPresenter(instance, presenterProvider.get());
    injectSettingsListBuilder(instance, settingsListBuilderProvider.get());
  }

  public static void injectPresenter(SettingsListFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSettingsListBuilder(SettingsListFragment instance,
      SettingsListBuilder settingsListBuilder) {
    // Direct assignment with no check; whatever the provider returned, including null, is stored.
    instance.settingsListBuilder = settingsListBuilder;
  }
}
