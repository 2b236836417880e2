/*
 * Dagger factory for FeaturedDataProvider. It holds a provider for the feeds repository, resolves
 * it on each get() and passes it through the static provideFeaturedDataProvider to
 * FeaturedHttpModule. It null-checks the result. Nothing is cached here, so each get() calls the
 * module again.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.provider.FeaturedDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturedHttpModule_ProvideFeaturedDataProviderFactory implements Factory<FeaturedDataProvider> {
    private final FeaturedHttpModule module;
    private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

    public FeaturedHttpModule_ProvideFeaturedDataProviderFactory(FeaturedHttpModule module, Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
        this.module = module;
        this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    }

    @Override
    public FeaturedDataProvider get() {
        return provideFeaturedDataProvider(this.module, this.feedsDataRepositoryProvider.get());
    }

    public static FeaturedHttpModule_ProvideFeaturedDataProviderFactory create(FeaturedHttpModule module, Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
        return new FeaturedHttpModule_ProvideFeaturedDataProviderFactory(module, feedsDataRepositoryProvider);
    }

    /**
     * Can be called with a ready feeds repository; a null from the module becomes an exception
     * from checkNotNullFromProvides.
     */
    public static FeaturedDataProvider provideFeaturedDataProvider(FeaturedHttpModule instance, FeedsDataRepository feedsDataRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideFeaturedDataProvider(feedsDataRepository));
    }
}
