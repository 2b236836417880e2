/*
 * Supplies the playlist details presenter for one activity-scoped graph, passing in a title fixed
 * when the module is created.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.svod.historyvault.presenter.PlaylistDetailsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PlaylistDetailsModule {

    /**
     * Set only by the constructor; each presenter from this module receives the same title.
     */
    private String title;

    public PlaylistDetailsModule(String title) {
        this.title = title;
    }

    /**
     * One presenter per activity component, built from tracker, feeds repository, pulse service,
     * pulse provider and the stored title.
     */
    @ActivityScope
    @Provides
    PlaylistDetailsPresenter providePlaylistDetailsPresenter(Tracker tracker, FeedsDataRepository feedsDataRepository, PulseService pulseService, PulseProvider pulseProvider) {
        return new PlaylistDetailsPresenter(tracker, feedsDataRepository, pulseService, pulseProvider, title);
    }
}
