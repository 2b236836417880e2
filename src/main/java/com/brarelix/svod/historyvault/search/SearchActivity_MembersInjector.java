/*
 * Sets a SearchActivity's presenter and image loader by writing them straight into its fields.
 * injectMembers pulls one instance from each provider, the presenter first, and passes each to a
 * static setter that can also be used alone.
 */
package com.brarelix.svod.historyvault.search;

import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presentation.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public SearchActivity_MembersInjector(Provider<SearchPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<SearchPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new SearchActivity_MembersInjector(presenterProvider, imageLoaderProvider);
  }

  /**
   * Both fields are assigned before this method returns, so they are only usable on the activity
   * after injection has run.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(SearchActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
