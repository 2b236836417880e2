/*
 * Root Dagger graph for the application, under AppScope and built from
 * AndroidSupportInjectionModule, AppModule and SettingsModule. The Builder binds the Application
 * instance. The inject methods fill the fields of the application, the settings screen and the
 * push service. The add methods open child graphs that inherit every binding declared here.
 */
package com.brarelix.svod.historyvault.di.components;

import android.app.Application;

import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.activity.SettingsActivity;
import com.brarelix.svod.historyvault.di.modules.AppModule;
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule;
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule;
import com.brarelix.svod.historyvault.di.modules.SettingsModule;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule;
import com.brarelix.svod.historyvault.push.AEFirebaseMessagingService;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@AppScope
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        SettingsModule.class
})
public interface AppComponent extends AndroidInjector<HVaultApplication>
{
    @Component.Builder
    interface Builder {

        /**
         * build() fails unless this was called, because the graph cannot create the Application
         * itself.
         */
        @BindsInstance
        AppComponent.Builder application(Application application);

        AppComponent build();
    }

    void inject(Application application);

    void inject(SettingsActivity settingsActivity);

    void inject(AEFirebaseMessagingService pushMessagingService);

    // Exposes the ImageLoader binding to code that holds the component, without needing members
    // injection.
    ImageLoader imageLoader();

    // The child graphs whose factory method takes a module parameter use the instance the caller
    // passes. Dagger creates the modules of the other children itself.
    AssetDetailsComponent addAssetDetailsComponent();

    SearchComponent addSearchComponent();

    MetaDataComponent addMetaDataComponent();

    VideoPlayerComponent addVideoPlayerComponent(VideoPlayerModule module);

    RoadblockComponent addRoadblockComponent();

    HomeComponent addHomeComponent();

    CollectionDetailsComponent addCollectionComponent(CollectionDetailsModule module);

    PlaylistDetailsComponent addPlaylistDetailsComponent(PlaylistDetailsModule module);

    SettingsComponent addSettingsComponent();

    SplashScreenComponent addSplashScreenComponent(PurchasesModule purchasesModule);

    NewAssetDetailsComponent addNewAssetDetailsComponent();

    RegistrationComponent addRegistrationComponent(PurchasesModule purchasesModule);

    ExpandedControllerComponent addExpandedControllerComponent();

    NotificationComponent addNotificationComponent();

    DeepLinkComponent addDeepLinkComponent();
}
