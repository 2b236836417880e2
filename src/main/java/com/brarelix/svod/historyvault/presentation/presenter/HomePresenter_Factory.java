/*
 * Builds HomePresenter from six dependencies: account repository, storage, pulse service,
 * screen-state queue, tracker and a main-thread Scheduler. Each is held as a Provider. get()
 * resolves all six in that order and passes them to newInstance, which maps them one to one onto
 * the presenter constructor. create is the static entry that wraps a set of providers in a new
 * factory.
 */
package com.brarelix.svod.historyvault.presentation.presenter;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.pulse.service.PulseService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<PulseService> pulseServiceProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Whatever Scheduler this provider yields is the one the presenter receives; nothing in this
   * factory ties it to a particular thread.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public HomePresenter_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider, Provider<PulseService> pulseServiceProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<Tracker> trackerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.storageProvider = storageProvider;
    this.pulseServiceProvider = pulseServiceProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.trackerProvider = trackerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public HomePresenter get() {
    // Every dependency is resolved even if the presenter later uses only some of them, unlike the
    // Lazy wrapping used for the deep-link and splash presenters.
    return newInstance(accountRepositoryProvider.get(), storageProvider.get(), pulseServiceProvider.get(), screenStateQueueProvider.get(), trackerProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static HomePresenter_Factory create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider, Provider<PulseService> pulseServiceProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider, Provider<Tracker> trackerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new HomePresenter_Factory(accountRepositoryProvider, storageProvider, pulseServiceProvider, screenStateQueueProvider, trackerProvider, mainThreadSchedulerProvider);
  }

  /**
   * Parameter order must stay aligned with both the argument order in get() and the presenter
   * constructor.
   */
  public static HomePresenter newInstance(AccountRepository accountRepository, Storage storage,
      PulseService pulseService, ScreenStateQueue screenStateQueue, Tracker tracker,
      Scheduler mainThreadScheduler) {
    return new HomePresenter(accountRepository, storage, pulseService, screenStateQueue, tracker, mainThreadScheduler);
  }
}
