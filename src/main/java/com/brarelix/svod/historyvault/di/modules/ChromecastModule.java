/*
 * Assembles the app-scoped Chromecast sender and its helpers for the dependency graph.
 * provideChromecastComponent reads the receiver application id from Storage and builds a
 * continuous-playing controller from a new queue and a feed-backed video data provider. It then
 * wraps that controller in RemoteMedia together with the device id, brand name, signature and
 * subscriber state, and passes both to ChromecastSender.Builder with
 * CustomExpandedControllerActivity as the expanded controller and notification target. The one
 * continuousPlaying instance is shared by RemoteMedia and the sender. Mini controllers are
 * unscoped, and each one is attached to the shared Chromecast.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;
import android.provider.Settings;

import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.ChromecastSender;
import com.brarelix.android.chromecast.continuousPlaying.ChromecastContinuousPlaying;
import com.brarelix.android.chromecast.continuousPlaying.VideoDataProvider;
import com.brarelix.android.chromecast.continuousPlaying.queue.ContinuousPlayingQueue;
import com.brarelix.android.chromecast.mediaLoader.RemoteMedia;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.android.core.storage.provider.BrandNameDataProvider;
import com.brarelix.android.core.storage.provider.BrandNameProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;
import com.brarelix.android.core.storage.provider.SubscriberStateProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.svod.historyvault.activity.CustomExpandedControllerActivity;
import com.brarelix.svod.historyvault.storage.provider.PreferenceSubscriberStateProvider;
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider;
import com.brarelix.svod.historyvault.storage.provider.VideoInfoDataProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class ChromecastModule {

    /**
     * Scoped to the app, so one sender is built per component and every injection of Chromecast
     * gets that instance.
     */
    @AppScope
    @Provides
    Chromecast provideChromecastComponent(Storage storage, SignatureProvider signatureProvider, Application application, SubscriberStateProvider subscriberStateProvider, FeedsDataRepository feedsDataRepository) {
        ApplicationIdProvider applicationDataProvider;

        // The id is read once and handed to the builder as a String, so this sender keeps the
        // value stored at the time it was built.
        applicationDataProvider = getApplicationIdProvider(storage);
        // Built before RemoteMedia because RemoteMedia takes it as an argument; the same object
        // then goes to the builder, so queue state is shared between media loading and the sender.
        ChromecastContinuousPlaying continuousPlaying = getContinuousPlaying(feedsDataRepository);
        RemoteMedia remoteMedia = getRemoteMedia(application, storage, signatureProvider, subscriberStateProvider, continuousPlaying);

        Chromecast chromecast = new ChromecastSender.Builder(application, remoteMedia, continuousPlaying, CustomExpandedControllerActivity.class)
                .setApplicationId(applicationDataProvider.getApplicationId())
                .setExpandedControllerActivity(CustomExpandedControllerActivity.class.getName())
                .setNotification(CustomExpandedControllerActivity.class.getName())
                .build();

        return chromecast;
    }

    /**
     * Plain private helper, not part of the graph; it only runs from provideChromecastComponent.
     */
    private RemoteMedia getRemoteMedia(Application application, Storage storage, SignatureProvider signatureProvider, SubscriberStateProvider subscriberStateProvider, ChromecastContinuousPlaying continuousPlaying) {
        String deviceId = getDeviceId(application);
        // Calls the method directly rather than through injection, so this BrandNameDataProvider
        // is a separate object from the app-scoped binding below.
        BrandNameProvider brandNameProvider = getBrandNameDataProvider(storage);
        return new RemoteMedia(deviceId, brandNameProvider, signatureProvider, continuousPlaying, subscriberStateProvider);
    }

    @AppScope
    @Provides
    BrandNameProvider getBrandNameDataProvider(Storage storage) {
        return new BrandNameDataProvider(storage);
    }

    private String getDeviceId(Application application) {
        return Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @AppScope
    @Provides
    SubscriberStateProvider provideSubscriberStateProvider(Storage storage) {
        return new PreferenceSubscriberStateProvider(storage);
    }

    /**
     * No scope annotation, so each injection creates a new mini controller bound to the single
     * app-scoped Chromecast.
     */
    @Provides
    ChromecastMiniController provideChromecastMiniController(Chromecast chromecast) {
        ChromecastMiniController miniController = new ChromecastMiniController();
        miniController.attachChromecast(chromecast);
        return miniController;
    }

    private ApplicationIdProvider getApplicationIdProvider(Storage storage) {
        return new PreferencesApplicationIdProvider(storage);
    }

    /**
     * Creates a new empty queue on each call; with the sender app-scoped, that happens once per
     * component.
     */
    private ChromecastContinuousPlaying getContinuousPlaying(FeedsDataRepository feedsDataRepository) {
        ContinuousPlayingQueue queue = new ContinuousPlayingQueue();
        VideoDataProvider provider = getVideoDataProvider(feedsDataRepository);
        return new ChromecastContinuousPlaying(queue, provider);
    }

    private VideoDataProvider getVideoDataProvider(FeedsDataRepository feedsDataRepository) {
        return new VideoInfoDataProvider(feedsDataRepository);
    }

}
