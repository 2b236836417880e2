/*
 * Supplies the collection details presenter for one activity-scoped graph, passing in a title
 * fixed when the module is constructed.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.svod.historyvault.presentation.presenter.CollectionDetailsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class CollectionDetailsModule {

    /**
     * Set only by the constructor; every presenter this module builds receives this same value.
     */
    private String title;

    public CollectionDetailsModule(String title) {
        this.title = title;
    }

    /**
     * Activity scope gives one presenter per component, which combines the injected services with
     * the stored title.
     */
    @ActivityScope
    @Provides
    CollectionDetailsPresenter provideCollectionDetailsPresenter(Tracker tracker, FeedsDataRepository feedsDataRepository, PulseService pulseService, ScreenStateQueue queue) {
        return new CollectionDetailsPresenter(tracker, feedsDataRepository, pulseService, queue, title);
    }
}
