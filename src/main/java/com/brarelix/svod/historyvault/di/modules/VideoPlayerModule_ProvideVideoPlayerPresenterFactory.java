/*
 * Dagger factory that builds a VideoPlayerPresenter from nine dependencies plus the
 * VideoPlayerModule instance. Each dependency is held as a Provider and resolved only when get()
 * runs. The resolved values then go to the static provideVideoPlayerPresenter, which forwards them
 * to the module and null-checks the result. create() is how the factory is wired with its
 * providers. The factory itself caches nothing, so each get() pulls a value from every provider
 * and asks the module for a presenter again.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.MetaRouterTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.android.signature.VideoSignatureService;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideVideoPlayerPresenterFactory implements Factory<VideoPlayerPresenter> {
    private final Provider<FeedsDataRepository> feedsDataRepositoryProvider;
    /**
     * The module whose provideVideoPlayerPresenter does the actual construction; every get() call
     * shares it.
     */
    private final VideoPlayerModule module;
    private final Provider<MetaRouterTracker> metaRouterTrackerProvider;
    private final Provider<PulseProvider> pulseProvider;
    private final Provider<PulseService> pulseServiceProvider;
    private final Provider<RecommendationRepository> recommendationRepositoryProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<IterableEventFactory> iterableEventFactoryProvider;
    private final Provider<IterableTracker> iterableTrackerProvider;
    private final Provider<VideoSignatureService> videoSignatureServiceProvider;

    /**
     * Parameter order differs from the field declaration order but matches create() and
     * provideVideoPlayerPresenter, so callers must pass the providers in this order.
     */
    public VideoPlayerModule_ProvideVideoPlayerPresenterFactory(VideoPlayerModule module, Provider<FeedsDataRepository> feedsDataRepositoryProvider, Provider<PulseService> pulseServiceProvider, Provider<RecommendationRepository> recommendationRepositoryProvider, Provider<VideoSignatureService> videoSignatureServiceProvider, Provider<Tracker> trackerProvider, Provider<PulseProvider> pulseProvider, Provider<MetaRouterTracker> metaRouterTrackerProvider, Provider<IterableTracker> iterableTrackerProvider, Provider<IterableEventFactory> iterableEventFactoryProvider) {
        this.module = module;
        this.feedsDataRepositoryProvider = feedsDataRepositoryProvider;
        this.pulseServiceProvider = pulseServiceProvider;
        this.recommendationRepositoryProvider = recommendationRepositoryProvider;
        this.videoSignatureServiceProvider = videoSignatureServiceProvider;
        this.trackerProvider = trackerProvider;
        this.pulseProvider = pulseProvider;
        this.metaRouterTrackerProvider = metaRouterTrackerProvider;
        this.iterableTrackerProvider = iterableTrackerProvider;
        this.iterableEventFactoryProvider = iterableEventFactoryProvider;
    }

    @Override
    public VideoPlayerPresenter get() {
        // Java evaluates arguments left to right, so the providers are queried in the listed
        // order, the feeds repository first and the IterableEventFactory last. If one of them
        // throws, the later ones are not queried and no presenter is built.
        return provideVideoPlayerPresenter(this.module, this.feedsDataRepositoryProvider.get(), this.pulseServiceProvider.get(), this.recommendationRepositoryProvider.get(), this.videoSignatureServiceProvider.get(), this.trackerProvider.get(), this.pulseProvider.get(), this.metaRouterTrackerProvider.get(), this.iterableTrackerProvider.get(), this.iterableEventFactoryProvider.get());
    }

    /**
     * Static wrapper around the constructor, taking the same ten arguments in the same order.
     */
    public static VideoPlayerModule_ProvideVideoPlayerPresenterFactory create(VideoPlayerModule module, Provider<FeedsDataRepository> feedsDataRepositoryProvider, Provider<PulseService> pulseServiceProvider, Provider<RecommendationRepository> recommendationRepositoryProvider, Provider<VideoSignatureService> videoSignatureServiceProvider, Provider<Tracker> trackerProvider, Provider<PulseProvider> pulseProvider, Provider<MetaRouterTracker> metaRouterTrackerProvider, Provider<IterableTracker> iterableTrackerProvider, Provider<IterableEventFactory> iterableEventFactoryProvider) {
        return new VideoPlayerModule_ProvideVideoPlayerPresenterFactory(module, feedsDataRepositoryProvider, pulseServiceProvider, recommendationRepositoryProvider, videoSignatureServiceProvider, trackerProvider, pulseProvider, metaRouterTrackerProvider, iterableTrackerProvider, iterableEventFactoryProvider);
    }

    /**
     * Takes resolved instances rather than providers, so it can be called directly with ready
     * objects. The module receives the nine dependencies in this order, and a null return from it
     * raises an exception from checkNotNullFromProvides.
     */
    public static VideoPlayerPresenter provideVideoPlayerPresenter(VideoPlayerModule instance, FeedsDataRepository feedsDataRepository, PulseService pulseService, RecommendationRepository recommendationRepository, VideoSignatureService videoSignatureService, Tracker tracker, PulseProvider pulseProvider, MetaRouterTracker metaRouterTracker, IterableTracker iterableTracker, IterableEventFactory iterableEventFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideVideoPlayerPresenter(feedsDataRepository, pulseService, recommendationRepository, videoSignatureService, tracker, pulseProvider, metaRouterTracker, iterableTracker, iterableEventFactory));
    }
}
