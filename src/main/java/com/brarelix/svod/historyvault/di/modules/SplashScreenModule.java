/*
 * Binds AdvertisingService to an AdvertisingClientService constructed with the Application, under
 * @ActivityScope, so graphs including this module get the client implementation wherever
 * AdvertisingService is requested.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.service.AdvertisingClientService;
import com.brarelix.svod.historyvault.service.AdvertisingService;

import dagger.Module;
import dagger.Provides;

// This module has to provide an implementation to AdvertisingService
@Module()
public class SplashScreenModule {
    @ActivityScope
    @Provides
    AdvertisingService provideAdvertisingService(Application application) {
        return new AdvertisingClientService(application);
    }
}
