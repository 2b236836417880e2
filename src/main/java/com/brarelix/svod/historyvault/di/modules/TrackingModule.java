/*
 * Builds the app-wide analytics objects for the dependency graph. Each @Provides method here is
 * marked @AppScope, so the graph keeps one instance of each for the app's lifetime. Only
 * provideTracker has internal steps: it reads an Amplitude id from Storage through
 * PreferencesApplicationIdProvider, pairs it with the app_name string in an AmplitudeConfig, and
 * wraps the resulting AmplitudeTracker in a Tracker.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.amplitude.AmplitudeConfig;
import com.brarelix.android.analytics.tracker.amplitude.AmplitudeTracker;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider;

import dagger.Provides;

@dagger.Module
public class TrackingModule {

    @AppScope
    @Provides
    BranchIOTracker provideBranchIOTracker(Application application) {
        return new BranchIOTracker(application);
    }

    @AppScope
    @Provides
    IterableTracker provideIterableTracker() {
        return new IterableTracker();
    }

    @AppScope
    @Provides
    IterableEventFactory provideIterableEventFactory(UserStatesDelegate userStatesDelegate) {
        // Every IterableEventFactory made here gets the same fixed string as its first argument,
        // next to the UserStatesDelegate the graph supplies.
        return new IterableEventFactory("HVAULT", userStatesDelegate);
    }

    @AppScope
    @Provides
    Tracker provideTracker(Application application, Storage storage) {
        AmplitudeTracker amplitude = getAmplitudeTracker(application, storage);
        return new Tracker(amplitude);
    }

    private AmplitudeTracker getAmplitudeTracker(Application application, Storage storage) {
        ApplicationIdProvider applicationIdProvider =  getAmplitudeAppIdProvider(storage);
        // The config pairs the Amplitude id from the preferences-backed provider with the
        // localized app name from R.string.app_name.
        AmplitudeConfig amplitudeConfig= new AmplitudeConfig(applicationIdProvider.getAmplitudeId(), application.getString(R.string.app_name));
        return new AmplitudeTracker(application, amplitudeConfig);
    }

    private ApplicationIdProvider getAmplitudeAppIdProvider(Storage storage) {
        // A new provider is created on every call, wrapping the Storage that was passed into
        // provideTracker.
        return new PreferencesApplicationIdProvider(storage);
    }
}
