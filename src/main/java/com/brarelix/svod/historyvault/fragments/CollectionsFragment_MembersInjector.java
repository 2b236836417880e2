/*
 * Sets a CollectionsFragment's presenter and imageLoader fields from two providers. injectMembers
 * fetches the presenter first, then the image loader, and assigns each directly to the fragment's
 * package-visible field. The static inject methods allow either field to be set on its own without
 * building the injector.
 */
package com.brarelix.svod.historyvault.fragments;

import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.presenter.CollectionsFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionsFragment_MembersInjector implements MembersInjector<CollectionsFragment> {
  private final Provider<CollectionsFragmentPresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public CollectionsFragment_MembersInjector(
      Provider<CollectionsFragmentPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.presenterProvider = presenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<CollectionsFragment> create(
      Provider<CollectionsFragmentPresenter> presenterProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new CollectionsFragment_MembersInjector(presenterProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(CollectionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // The image loader is set on the fragment here, and later passed into each
    // AllCollectionAdapter that the fragment creates.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectPresenter(CollectionsFragment instance,
      CollectionsFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(CollectionsFragment instance, ImageLoader imageLoader) {
    // Plain assignment with no null check; a repeated call replaces the previous loader.
    instance.imageLoader = imageLoader;
  }
}
