package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.tracker.MetaRouterTracker;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.svod.historyvault.R;

import dagger.Module;
import dagger.Provides;

/**
 * Provides one app-scoped MetaRouterTracker, configured with the Application and a key string from
 * resources.
 */
@Module
public class MetaRouterModule {

    @AppScope
    @Provides
    MetaRouterTracker provideMetaRouterTracker(Application context) {
        // The key is read from string resources at construction, so the tracker holds the value
        // for the current configuration.
        return new MetaRouterTracker(context, context.getString(R.string.resonate_key));
    }
}
