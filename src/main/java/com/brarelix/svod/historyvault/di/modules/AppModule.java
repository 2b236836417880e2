/*
 * Binds application-wide services for a Dagger graph. Each @Provides method builds one
 * implementation, and Dagger feeds some results into other methods: Storage goes into the two
 * preference-backed providers, UserStatesDelegate into the fallback URL provider, and
 * AppCommandHolder into the signature interceptor. Methods marked @AppScope give one instance per
 * scoped component. Unscoped ones build a new object on every injection.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;

import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.core.CedexisFallbackUrlProvider;
import com.brarelix.android.core.ProgressBarDataDelegate;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.dev.DevOptions;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.firebase.AppCommandHolder;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.android.core.storage.provider.SignatureDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageLoader;
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;
import com.brarelix.svod.historyvault.ProgressBarDataBridge;
import com.brarelix.svod.historyvault.UserStatesBridge;
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule;
import com.brarelix.svod.historyvault.push.PushNotificationManager;
import com.brarelix.svod.historyvault.push.PushNotificationManagerImpl;
import com.brarelix.svod.historyvault.storage.PreferencesStorage;
import com.brarelix.svod.historyvault.storage.provider.PreferencesApplicationIdProvider;
import com.brarelix.svod.historyvault.storage.provider.PreferencesSignatureDataProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Pulls in the HTTP, Chromecast, tracking and MetaRouter bindings, so any component installing
 * this module gets them too; a type bound both here and in an included module is a duplicate
 * binding and fails at compile time.
 */
@Module(includes = {
        HttpModule.class,
        ChromecastModule.class,
        TrackingModule.class,
        MetaRouterModule.class})
public class AppModule {

    // Scoped so every consumer gets the same Scheduler, which runs work on the Android main
    // thread's looper.
    @Provides
    @AppScope
    Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    // One holder per scope, so every SignatureHeaderInterceptor built below is handed this same
    // instance rather than its own.
    @Provides
    @AppScope
    AppCommandHolder provideAppCommandHolder() {
        return new AppCommandHolder();
    }

    // Unscoped: each request builds a new interceptor, but the scoped AppCommandHolder passed in
    // is the same object every time.
    @Provides
    SignatureHeaderInterceptor provideSignatureHeaderInterceptor(final SignatureProvider signatureProvider,
                                                                 final SignatureDataProvider signatureDataProvider,
                                                                 final AppCommandHolder appCommandHolder) {
        return new SignatureHeaderInterceptor(signatureProvider, signatureDataProvider, appCommandHolder);
    }

    // Unscoped, so each caller gets its own provider object, though every one wraps the single
    // scoped Storage.
    @Provides
    SignatureDataProvider getSignatureDataProvider(final Storage storage) {
        return new PreferencesSignatureDataProvider(storage);
    }

    @Provides
    DevOptions provideDevOptions(final Application application) {
        return new DevOptions(application);
    }

    @Provides
    @AppScope
    BillingPurchaseCache provideBillingPurchaseCache() {
        return new BillingPurchaseCache();
    }

    // This single scoped Storage is the input to both preference-backed providers in this module,
    // so they share one Storage object.
    @Provides
    @AppScope
    Storage provideStorage(final Application application) {
        return new PreferencesStorage(application);
    }

    @Provides
    @AppScope
    ApplicationIdProvider provideApplicationIdProvider(final Storage storage) {
        return new PreferencesApplicationIdProvider(storage);
    }

    @Provides
    @AppScope
    ScreenStateQueue provideScreenStateQueue() {
        return new ScreenStateQueue();
    }

    // Returns the app-side bridge as the delegate; being scoped, the instance given to
    // CedexisFallbackUrlProvider is the same one other consumers receive.
    @Provides
    @AppScope
    UserStatesDelegate provideUserStatesDelegate() {
        return new UserStatesBridge();
    }

    @AppScope
    @Provides
    CedexisFallbackUrlProvider provideCedexisUrlProvider(
            final UserStatesDelegate userStatesDelegate
    ) {
        return new CedexisFallbackUrlProvider(userStatesDelegate);
    }

    @AppScope
    @Provides
    ProgressBarDataDelegate provideProgressBarDataDelegate() {
        return new ProgressBarDataBridge();
    }

    // Unscoped: a new Glide-based loader is built from the Application on each injection.
    @Provides
    ImageLoader provideImageLoader(final Application application) {
        return new GlideImageLoader(application);
    }

    @AppScope
    @Provides
    BranchIoWrapper provideBranchIoWrapper() {
        return new BranchIoWrapper();
    }

    @AppScope
    @Provides
    PushNotificationManager providePushNotificationManager() {
        return new PushNotificationManagerImpl();
    }

}
