/*
 * Produces ChoosePlanPresenter objects for Dagger from thirteen providers: analytics trackers,
 * user and account repositories, storage, screen state, billing and subscription use cases, and
 * dev options. The constructor or create captures the providers once. Every get() resolves all
 * thirteen and hands them to newInstance, which builds a fresh presenter with the arguments in
 * constructor order. Because newInstance is static and needs no providers, the presenter can also
 * be assembled from ready objects.
 */
package com.brarelix.android.registration.presentation.account.plan;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.dev.DevOptions;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.entitlements.manager.BillingRequestSkuDetailUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSubscriptionUseCase;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoosePlanPresenter_Factory implements Factory<ChoosePlanPresenter> {
  /**
   * Three tracker types reach the presenter: this general Tracker, BranchIOTracker and
   * IterableTracker, and each has its own provider and argument slot.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<BranchIOTracker> branchIOTrackerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ScreenStateQueue> screenStateQueueProvider;

  private final Provider<UserStatesDelegate> userStatesDelegateProvider;

  /**
   * The two billing use cases and the subscription sync use case are separate bindings. get()
   * resolves each of them on every call, so an unscoped binding gives each presenter its own
   * instance.
   */
  private final Provider<BillingRequestSkuDetailUseCase> billingRequestSkuDetailUseCaseProvider;

  private final Provider<BillingRequestSubscriptionUseCase>
      billingRequestSubscriptionUseCaseProvider;

  private final Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider;

  private final Provider<IterableTracker> iterableTrackerProvider;

  private final Provider<IterableEventFactory> iterableEventFactoryProvider;

  /**
   * devOptions is last in every parameter list. Adding a dependency means extending the fields,
   * the constructor, create, get() and newInstance at matching positions.
   */
  private final Provider<DevOptions> devOptionsProvider;

  /**
   * The constructor only stores the providers and asks none of them for a value. Creating the
   * factory therefore doesn't force any dependency to be built before get() runs.
   */
  public ChoosePlanPresenter_Factory(
      Provider<Tracker> trackerProvider,
      Provider<BranchIOTracker> branchIOTrackerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<BillingRequestSkuDetailUseCase> billingRequestSkuDetailUseCaseProvider,
      Provider<BillingRequestSubscriptionUseCase> billingRequestSubscriptionUseCaseProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<DevOptions> devOptionsProvider) {
    this.trackerProvider = trackerProvider;
    this.branchIOTrackerProvider = branchIOTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.storageProvider = storageProvider;
    this.screenStateQueueProvider = screenStateQueueProvider;
    this.userStatesDelegateProvider = userStatesDelegateProvider;
    this.billingRequestSkuDetailUseCaseProvider = billingRequestSkuDetailUseCaseProvider;
    // The two billing use case providers differ only in their type argument, so the compiler
    // checks that each assignment lands in the right field.
    this.billingRequestSubscriptionUseCaseProvider = billingRequestSubscriptionUseCaseProvider;
    this.syncSubscriptionUseCaseProvider = syncSubscriptionUseCaseProvider;
    this.iterableTrackerProvider = iterableTrackerProvider;
    this.iterableEventFactoryProvider = iterableEventFactoryProvider;
    this.devOptionsProvider = devOptionsProvider;
  }

  @Override
  public ChoosePlanPresenter get() {
    // Providers are resolved in argument order, tracker first and devOptions last. For example, if
    // the tenth (syncSubscriptionUseCase) throws, the first nine have already been obtained but no
    // presenter is returned.
    return newInstance(
        trackerProvider.get(),
        branchIOTrackerProvider.get(),
        userRepositoryProvider.get(),
        accountRepositoryProvider.get(),
        storageProvider.get(),
        screenStateQueueProvider.get(),
        userStatesDelegateProvider.get(),
        billingRequestSkuDetailUseCaseProvider.get(),
        billingRequestSubscriptionUseCaseProvider.get(),
        syncSubscriptionUseCaseProvider.get(),
        iterableTrackerProvider.get(),
        iterableEventFactoryProvider.get(),
        devOptionsProvider.get());
  }

  /**
   * This static entry point is equivalent to calling the constructor and takes the providers in
   * the same thirteen-slot order.
   */
  public static ChoosePlanPresenter_Factory create(
      Provider<Tracker> trackerProvider,
      Provider<BranchIOTracker> branchIOTrackerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Storage> storageProvider,
      Provider<ScreenStateQueue> screenStateQueueProvider,
      Provider<UserStatesDelegate> userStatesDelegateProvider,
      Provider<BillingRequestSkuDetailUseCase> billingRequestSkuDetailUseCaseProvider,
      Provider<BillingRequestSubscriptionUseCase> billingRequestSubscriptionUseCaseProvider,
      Provider<SyncSubscriptionUseCase> syncSubscriptionUseCaseProvider,
      Provider<IterableTracker> iterableTrackerProvider,
      Provider<IterableEventFactory> iterableEventFactoryProvider,
      Provider<DevOptions> devOptionsProvider) {
    return new ChoosePlanPresenter_Factory(
        trackerProvider,
        branchIOTrackerProvider,
        userRepositoryProvider,
        accountRepositoryProvider,
        storageProvider,
        screenStateQueueProvider,
        userStatesDelegateProvider,
        billingRequestSkuDetailUseCaseProvider,
        billingRequestSubscriptionUseCaseProvider,
        syncSubscriptionUseCaseProvider,
        iterableTrackerProvider,
        iterableEventFactoryProvider,
        devOptionsProvider);
  }

  /**
   * Every type in this list is distinct, so the compiler rejects an argument given in the wrong
   * slot. The values go to the constructor unchanged, with no null checks.
   */
  public static ChoosePlanPresenter newInstance(
      Tracker tracker,
      BranchIOTracker branchIOTracker,
      UserRepository userRepository,
      AccountRepository accountRepository,
      Storage storage,
      ScreenStateQueue screenStateQueue,
      UserStatesDelegate userStatesDelegate,
      BillingRequestSkuDetailUseCase billingRequestSkuDetailUseCase,
      BillingRequestSubscriptionUseCase billingRequestSubscriptionUseCase,
      SyncSubscriptionUseCase syncSubscriptionUseCase,
      IterableTracker iterableTracker,
      IterableEventFactory iterableEventFactory,
      DevOptions devOptions) {
    // A new presenter is returned on each call, and the factory keeps no reference to it.
    return new ChoosePlanPresenter(
        tracker,
        branchIOTracker,
        userRepository,
        accountRepository,
        storage,
        screenStateQueue,
        userStatesDelegate,
        billingRequestSkuDetailUseCase,
        billingRequestSubscriptionUseCase,
        syncSubscriptionUseCase,
        iterableTracker,
        iterableEventFactory,
        devOptions);
  }
}
