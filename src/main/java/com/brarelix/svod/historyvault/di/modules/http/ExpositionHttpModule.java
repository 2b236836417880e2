/*
 * Dagger module that builds the app-scoped ExpositionDataProvider. It wraps the HTTP exposition
 * repository in an ExpositionDataRepository and combines that with the feeds repository.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionHttpDataRepository;

import dagger.Provides;

@dagger.Module
public class ExpositionHttpModule {

    @AppScope
    @Provides
    ExpositionDataProvider provideExpositionDataProvider(ExpositionHttpDataRepository expositionRepository, FeedsDataRepository feedsDataRepository) {
        ExpositionDataRepository expositionVideoService = getExpositionVideoService(expositionRepository);
        return new ExpositionDataProvider(expositionVideoService, feedsDataRepository);
    }

    /**
     * A new wrapper is created each time the provider method runs, around the injected HTTP
     * repository.
     */
    private ExpositionDataRepository getExpositionVideoService(ExpositionHttpDataRepository expositionRepository) {
        return new ExpositionDataRepository(expositionRepository);
    }

}
