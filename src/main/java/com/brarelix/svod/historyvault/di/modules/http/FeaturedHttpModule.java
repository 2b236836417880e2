/*
 * Dagger module that supplies one app-scoped FeaturedDataProvider, built directly over the
 * injected feeds repository.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.provider.FeaturedDataProvider;

import dagger.Provides;

@dagger.Module
public class FeaturedHttpModule {

    @AppScope
    @Provides
    FeaturedDataProvider provideFeaturedDataProvider(FeedsDataRepository feedsDataRepository){
        return new FeaturedDataProvider(feedsDataRepository);
    }

}
