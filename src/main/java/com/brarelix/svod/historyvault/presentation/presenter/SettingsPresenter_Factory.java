/*
 * Builds SettingsPresenter from seven dependencies held as Providers. It resolves all of them on
 * every get() and passes them through newInstance in one fixed order: account repository, pulse
 * service, storage, metadata, login state provider, screen-state queue, tracker. None is wrapped
 * in Lazy, so building the presenter obtains every dependency even if the screen uses only some of
 * them.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.LoginStateProvider;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<Storage> storageProvider;

  /**
   * Yields a MetaData object from the email data package, not another provider.
   */
  private final Provider<MetaData> metaDataProvider;

  /**
   * Holds a Provider<LoginStateProvider>; its get() returns the LoginStateProvider that the
   * presenter receives.
   */
  private final Provider<LoginStateProvider> loginStateProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<Tracker> trackerProvider;

  public SettingsPresenter_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<Storage> storageProvider,
      Provider<MetaData> metaDataProvider, Provider<LoginStateProvider> loginStateProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<Tracker> trackerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.storageProvider = storageProvider;
    this.metaDataProvider = metaDataProvider;
    this.loginStateProvider = loginStateProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are evaluated left to right, so a throwing provider stops resolution of those
    // after it. With seven providers, one get() makes seven provider calls, and ten get() calls
    // make seventy.
    return newInstance(accountRepositoryProvider.get(), pulseServiceProvider.get(), storageProvider.get(), metaDataProvider.get(), loginStateProvider.get(), screenStateQueueProvider.get(), trackerProvider.get());
  }

  public static SettingsPresenter_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PulseService> pulseServiceProvider, Provider<Storage> storageProvider,
      Provider<MetaData> metaDataProvider, Provider<LoginStateProvider> loginStateProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<Tracker> trackerProvider) {
    return new SettingsPresenter_Factory(accountRepositoryProvider, pulseServiceProvider, storageProvider, metaDataProvider, loginStateProvider, screenStateQueueProvider, trackerProvider);
  }

  /**
   * Argument order here and in get() must stay aligned with the presenter constructor.
   */
  public static SettingsPresenter newInstance(AccountRepository accountRepository,
      PulseService pulseService, Storage storage, MetaData metaData,
      LoginStateProvider loginStateProvider, ScreenStateQueue screenStateQueue, Tracker tracker) {
    return new SettingsPresenter(accountRepository, pulseService, storage, metaData, loginStateProvider, screenStateQueue, tracker);
  }
}
