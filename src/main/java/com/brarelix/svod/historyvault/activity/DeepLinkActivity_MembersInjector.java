/*
 * Dagger members injector that fills a DeepLinkActivity's presenter and Branch wrapper fields.
 * injectMembers asks each of its two providers for a value and hands them to the static setters,
 * presenter first, then the Branch wrapper.
 */
package com.brarelix.svod.historyvault.activity;

import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper;
import com.brarelix.svod.historyvault.presentation.presenter.DeepLinkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<DeepLinkPresenter> presenterProvider;

  private final Provider<BranchIoWrapper> branchIoWrapperProvider;

  public DeepLinkActivity_MembersInjector(Provider<DeepLinkPresenter> presenterProvider,
      Provider<BranchIoWrapper> branchIoWrapperProvider) {  
    this.presenterProvider = presenterProvider;
    this.branchIoWrapperProvider = branchIoWrapperProvider;
  }

  /**
   * Static factory that only wraps the two providers; nothing is fetched from them until
   * injectMembers runs.
   */
  public static MembersInjector<DeepLinkActivity> create(Provider<DeepLinkPresenter> presenterProvider,
      Provider<BranchIoWrapper> branchIoWrapperProvider) {  
      return new DeepLinkActivity_MembersInjector(presenterProvider, branchIoWrapperProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
    injectBranchIoWrapper(instance, branchIoWrapperProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's field must be visible within this package;
   * callable without an injector instance.
   */
  public static void injectPresenter(DeepLinkActivity instance, DeepLinkPresenter presenter) {  
    instance.presenter = presenter;
  }

  public static void injectBranchIoWrapper(DeepLinkActivity instance, BranchIoWrapper branchIoWrapper) {  
    instance.branchIoWrapper = branchIoWrapper;
  }
}
