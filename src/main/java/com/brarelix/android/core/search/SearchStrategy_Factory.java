/*
 * Dagger factory for SearchStrategy: create() returns one shared factory instance, but each get()
 * or newInstance() call builds a new SearchStrategy.
 */
package com.brarelix.android.core.search;

import dagger.internal.Factory;

public final class SearchStrategy_Factory implements Factory<SearchStrategy> {
  @Override
  public SearchStrategy get() {
    return newInstance();
  }

  public static SearchStrategy_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchStrategy newInstance() {
    return new SearchStrategy();
  }

  /**
   * The holder class is not loaded until create() first touches it, so the factory is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final SearchStrategy_Factory INSTANCE = new SearchStrategy_Factory();
  }
}
