/*
 * Dagger factory for ExpositionDataProvider. It keeps providers for the HTTP exposition repository
 * and the feeds repository and resolves both inside get(). It hands them through the static
 * provideExpositionDataProvider to ExpositionHttpModule, then null-checks the provider the module
 * returns. The factory stores no result, so every get() goes back to the module.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionHttpDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpositionHttpModule_ProvideExpositionDataProviderFactory implements Factory<ExpositionDataProvider> {
    private final ExpositionHttpModule module;
    private final Provider<ExpositionHttpDataRepository> expositionRepositoryProvider;
    private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;

    public ExpositionHttpModule_ProvideExpositionDataProviderFactory(ExpositionHttpModule module, Provider<ExpositionHttpDataRepository> expositionRepositoryProvider, Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
        this.module = module;
        this.expositionRepositoryProvider = expositionRepositoryProvider;
        this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
    }

    @Override
    public ExpositionDataProvider get() {
        // The exposition repository is resolved before the feeds repository; if either provider
        // throws, the module is never called.
        return provideExpositionDataProvider(this.module, this.expositionRepositoryProvider.get(), this.feedsDataRepositoryProvider.get());
    }

    public static ExpositionHttpModule_ProvideExpositionDataProviderFactory create(ExpositionHttpModule module, Provider<ExpositionHttpDataRepository> expositionRepositoryProvider, Provider<FeedsDataRepository> feedsDataRepositoryProvider) {
        return new ExpositionHttpModule_ProvideExpositionDataProviderFactory(module, expositionRepositoryProvider, feedsDataRepositoryProvider);
    }

    /**
     * A null result from the module raises an exception instead of reaching the injection site.
     */
    public static ExpositionDataProvider provideExpositionDataProvider(ExpositionHttpModule instance, ExpositionHttpDataRepository expositionRepository, FeedsDataRepository feedsDataRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideExpositionDataProvider(expositionRepository, feedsDataRepository));
    }
}
