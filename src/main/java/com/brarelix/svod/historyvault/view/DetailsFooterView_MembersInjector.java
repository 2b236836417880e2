/*
 * Dagger member injector that fills the metaData field of a DetailsFooterView; injectMembers asks
 * the provider for a value and passes it to injectMetaData.
 */
package com.brarelix.svod.historyvault.view;

import com.brarelix.android.core.data.email.MetaData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsFooterView_MembersInjector implements MembersInjector<DetailsFooterView> {
  private final Provider<MetaData> metaDataProvider;

  public DetailsFooterView_MembersInjector(Provider<MetaData> metaDataProvider) {
    this.metaDataProvider = metaDataProvider;
  }

  public static MembersInjector<DetailsFooterView> create(Provider<MetaData> metaDataProvider) {
    return new DetailsFooterView_MembersInjector(metaDataProvider);
  }

  @Override
  public void injectMembers(DetailsFooterView instance) {
    injectMetaData(instance, metaDataProvider.get());
  }

  /**
   * Writes the field by plain assignment, so the field must be visible within this package.
   */
  public static void injectMetaData(DetailsFooterView instance, MetaData metaData) {
    instance.metaData = metaData;
  }
}
