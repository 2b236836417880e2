/*
 * Builds and wires the app's object graph with Dagger. The Builder takes the Application, creates
 * the fifteen app-level modules and passes them to the constructor, which keeps three of them and
 * calls initialize to assign one Provider field per shared binding, in dependency order. Providers
 * wrapped by DoubleCheck create their object on the first get() and return it after that, so those
 * objects live as long as this component; the other providers build a new object on each call. The
 * top-level inject methods and the nested child component classes fill activities, fragments, a
 * view and a messaging service by reading these provider fields through their appComponent
 * reference, so a child must only be created from a fully constructed parent.
 */
package com.brarelix.svod.historyvault.di.components;

import android.app.Application;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.BranchIOTracker;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.MetaRouterTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.analytics.tracker.state.ScreenStateQueue;
import com.brarelix.android.analytics.usecase.SyncConversionUseCase;
import com.brarelix.android.cedexis.CedexisService;
import com.brarelix.android.cedexis.CedexisService_Factory;
import com.brarelix.android.chromecast.Chromecast;
import com.brarelix.android.chromecast.miniController.ChromecastMiniController;
import com.brarelix.android.core.CedexisFallbackUrlProvider;
import com.brarelix.android.core.UserStatesDelegate;
import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.interceptor.header.SignatureHeaderInterceptor;
import com.brarelix.android.core.data.config.AdobeTarget;
import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.dev.DevOptions;
import com.brarelix.android.core.firebase.AppCommandHolder;
import com.brarelix.android.core.firebase.FirebaseLogger;
import com.brarelix.android.core.firebase.FirebaseLogger_Factory;
import com.brarelix.android.core.repository.AccountRepository;
import com.brarelix.android.core.repository.CedexisRepository;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.repository.PulseRepository;
import com.brarelix.android.core.repository.UserRepository;
import com.brarelix.android.core.search.SearchStrategy;
import com.brarelix.android.core.storage.Storage;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.android.core.storage.provider.EntitlementsDataProvider;
import com.brarelix.android.core.storage.provider.LoginStateProvider;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.core.storage.provider.SignatureDataProvider;
import com.brarelix.android.core.storage.provider.SignatureProvider;
import com.brarelix.android.core.storage.provider.SubscriberStateProvider;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.android.entitlements.manager.BillingConnectUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestPurchaseUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSkuDetailUseCase;
import com.brarelix.android.entitlements.manager.BillingRequestSubscriptionUseCase;
import com.brarelix.android.entitlements.manager.billing.BillingManagerWrapper;
import com.brarelix.android.entitlements.manager.billing.BillingPurchaseCache;
import com.brarelix.android.entitlements.manager.subscription.SyncSubscriptionUseCase;
import com.brarelix.android.mediaplayer.AETNVideoPlayer;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.programservice.HttpFeedsDataRepository;
import com.brarelix.android.programservice.v2.FeedsV2DataRepository;
import com.brarelix.android.programservice.v2.FeedsV2DataRepository_Factory;
import com.brarelix.android.programservice.v2.HttpFeedsV2DataRepository;
import com.brarelix.android.provider.FeaturedDataProvider;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.android.pulse.service.PulseService_Factory;
import com.brarelix.android.registration.account.RegistrationAccountActivity;
import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment;
import com.brarelix.android.registration.account.fragment.RegistrationChoosePlanFragment_MembersInjector;
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment;
import com.brarelix.android.registration.account.fragment.RegistrationCreateAccountFragment_MembersInjector;
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment;
import com.brarelix.android.registration.account.fragment.RegistrationCreateProfileFragment_MembersInjector;
import com.brarelix.android.registration.login.RegistrationForgotPasswordActivity;
import com.brarelix.android.registration.login.RegistrationForgotPasswordActivity_MembersInjector;
import com.brarelix.android.registration.login.RegistrationLoginActivity;
import com.brarelix.android.registration.login.RegistrationLoginActivity_MembersInjector;
import com.brarelix.android.registration.presentation.account.create.CreateAccountPresenter;
import com.brarelix.android.registration.presentation.account.plan.ChoosePlanPresenter;
import com.brarelix.android.registration.presentation.account.profile.CreateProfilePresenter;
import com.brarelix.android.registration.presentation.forgot.ForgotPasswordPresenter;
import com.brarelix.android.registration.presentation.login.LoginPresenter;
import com.brarelix.android.registration.validation.LoginDataValidator;
import com.brarelix.android.signature.PlaylistUrlExtractor;
import com.brarelix.android.signature.SignatureKeyProvider;
import com.brarelix.android.signature.VideoSignatureGenerator;
import com.brarelix.android.signature.VideoSignatureService;
import com.brarelix.android.signature.VideoSignatureService_Factory;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.HVaultApplication_MembersInjector;
import com.brarelix.svod.historyvault.activity.AssetDetailActivity;
import com.brarelix.svod.historyvault.activity.AssetDetailActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity;
import com.brarelix.svod.historyvault.activity.CollectionDetailsActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.CustomExpandedControllerActivity;
import com.brarelix.svod.historyvault.activity.CustomExpandedControllerActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.HomeActivity;
import com.brarelix.svod.historyvault.activity.HomeActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.DeepLinkActivity;
import com.brarelix.svod.historyvault.activity.DeepLinkActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.NotificationsActivity;
import com.brarelix.svod.historyvault.activity.NotificationsActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.PlaylistDetailsActivity;
import com.brarelix.svod.historyvault.activity.PlaylistDetailsActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.SettingsActivity;
import com.brarelix.svod.historyvault.activity.SettingsActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.SplashScreenActivity;
import com.brarelix.svod.historyvault.activity.SplashScreenActivity_MembersInjector;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsActivity;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsFragment;
import com.brarelix.svod.historyvault.activity.asset.NewAssetDetailsFragment_MembersInjector;
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity;
import com.brarelix.svod.historyvault.activity.registration.RoadblockActivity_MembersInjector;
import com.brarelix.svod.historyvault.adapters.SettingsListBuilder;
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.api.repository.VideosDataRepository;
import com.brarelix.svod.historyvault.api.repository.VideosHttpDataRepository;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionDataRepository_Factory;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionHttpDataRepository;
import com.brarelix.svod.historyvault.deeplink.branchio.BranchIoWrapper;
import com.brarelix.svod.historyvault.di.modules.AppModule;
import com.brarelix.svod.historyvault.di.modules.AppModule_GetSignatureDataProviderFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideAppCommandHolderFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideApplicationIdProviderFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideBillingPurchaseCacheFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideBranchIoWrapperFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideCedexisUrlProviderFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideDevOptionsFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideImageLoaderFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideMainThreadSchedulerFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvidePushNotificationManagerFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideScreenStateQueueFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideSignatureHeaderInterceptorFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideStorageFactory;
import com.brarelix.svod.historyvault.di.modules.AppModule_ProvideUserStatesDelegateFactory;
import com.brarelix.svod.historyvault.di.modules.ChromecastModule;
import com.brarelix.svod.historyvault.di.modules.ChromecastModule_ProvideChromecastComponentFactory;
import com.brarelix.svod.historyvault.di.modules.ChromecastModule_ProvideChromecastMiniControllerFactory;
import com.brarelix.svod.historyvault.di.modules.ChromecastModule_ProvideSubscriberStateProviderFactory;
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule;
import com.brarelix.svod.historyvault.di.modules.CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory;
import com.brarelix.svod.historyvault.di.modules.MetaDataModule;
import com.brarelix.svod.historyvault.di.modules.MetaDataModule_ProvideMetaDataBuilderFactory;
import com.brarelix.svod.historyvault.di.modules.MetaRouterModule;
import com.brarelix.svod.historyvault.di.modules.MetaRouterModule_ProvideMetaRouterTrackerFactory;
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule;
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingConnectUseCaseStage1Factory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvidePurchasesManagerFactory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideSyncConversionUseCaseFactory;
import com.brarelix.svod.historyvault.di.modules.PurchasesModule_ProvideSyncSubscriptionUseCaseFactory;
import com.brarelix.svod.historyvault.di.modules.SettingsModule;
import com.brarelix.svod.historyvault.di.modules.SettingsModule_ProvideLoginStateProviderFactory;
import com.brarelix.svod.historyvault.di.modules.SplashScreenModule;
import com.brarelix.svod.historyvault.di.modules.SplashScreenModule_ProvideAdvertisingServiceFactory;
import com.brarelix.svod.historyvault.di.modules.TrackingModule;
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideBranchIOTrackerFactory;
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableEventFactoryFactory;
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideIterableTrackerFactory;
import com.brarelix.svod.historyvault.di.modules.TrackingModule_ProvideTrackerFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetDecryptKeyProviderFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetPlaylistUrlExtractorFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_GetVideoSignatureGeneratorFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideAETNVideoPlayerFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideExoPlayerFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideTrackSelectorFactory;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule_ProvideVideoPlayerPresenterFactory;
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.AccountHttpModule_ProvideAccountRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.CedexisHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.CedexisHttpModule_ProvideCedexisRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.ConfigHttpModule_ProvideConfigRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.ExpositionHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.ExpositionHttpModule_ProvideExpositionDataProviderFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeaturedHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.FeaturedHttpModule_ProvideFeaturedDataProviderFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideFeedsDataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideVideosDataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideAPIProviderFactory;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideEntitlementsDtaProviderFactory;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideOkHttpClientFactory;
import com.brarelix.svod.historyvault.di.modules.http.HttpModule_ProvideSignatureProviderFactory;
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseFactory;
import com.brarelix.svod.historyvault.di.modules.http.PulseHttpModule_ProvidePulseRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideAdobeTargetFactory;
import com.brarelix.svod.historyvault.di.modules.http.RecommendationHttpModule_ProvideRecommendationRepositoryFactory;
import com.brarelix.svod.historyvault.di.modules.http.UserHttpModule;
import com.brarelix.svod.historyvault.di.modules.http.UserHttpModule_ProvideUserRepositoryFactory;
import com.brarelix.svod.historyvault.fragment.SettingsDisclaimerFragment;
import com.brarelix.svod.historyvault.fragment.SettingsDisclaimerFragment_MembersInjector;
import com.brarelix.svod.historyvault.fragment.SettingsListFragment;
import com.brarelix.svod.historyvault.fragment.SettingsListFragment_MembersInjector;
import com.brarelix.svod.historyvault.fragments.CollectionsFragment;
import com.brarelix.svod.historyvault.fragments.CollectionsFragment_MembersInjector;
import com.brarelix.svod.historyvault.fragments.FeaturedFragment;
import com.brarelix.svod.historyvault.fragments.FeaturedFragment_MembersInjector;
import com.brarelix.svod.historyvault.presentation.presenter.AssetDetailsPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.CollectionDetailsPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.DeepLinkPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.ExpandedControllerPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.HomePresenter;
import com.brarelix.svod.historyvault.presentation.presenter.NewAssetDetailsPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.NotificationPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.SearchPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.SettingsPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.SettingsScreenPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.SplashScreenPresenter;
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter;
import com.brarelix.svod.historyvault.presenter.CollectionsFragmentPresenter;
import com.brarelix.svod.historyvault.presenter.FeaturedFragmentPresenter;
import com.brarelix.svod.historyvault.presenter.PlaylistDetailsPresenter;
import com.brarelix.svod.historyvault.push.AEFirebaseMessagingService;
import com.brarelix.svod.historyvault.push.AEFirebaseMessagingService_MembersInjector;
import com.brarelix.svod.historyvault.push.PushNotificationManager;
import com.brarelix.svod.historyvault.search.SearchActivity;
import com.brarelix.svod.historyvault.search.SearchActivity_MembersInjector;
import com.brarelix.svod.historyvault.service.AdvertisingService;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2_MembersInjector;
import com.brarelix.svod.historyvault.view.DetailsFooterView;
import com.brarelix.svod.historyvault.view.DetailsFooterView_MembersInjector;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Bindings that other providers depend on, or that must be shared, are kept as Provider fields
 * assigned in initialize. Objects used by a single injection, such as presenters, the mini
 * controller and the image loader, are built by private methods on each call.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the Application passed to the Builder, so factories that expect a Provider can receive
   * it; each get() returns that same instance. Storage, the tracker, Chromecast, metadata, Branch,
   * MetaRouter, the recommendation repository and the video player all reach the Application
   * through it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks AppModule for a new SignatureDataProvider built
   * from the shared storage. It is read only by the signature header interceptor factory, which is
   * also unscoped, so each new interceptor triggers a new signature data object.
   */
  private Provider<SignatureDataProvider> getSignatureDataProvider;

  private Provider<AppCommandHolder> provideAppCommandHolderProvider;

  private Provider<ScreenStateQueue> provideScreenStateQueueProvider;

  /**
   * Memoized HTTP v2 feeds repository. Its only consumer is the plain FeedsV2DataRepository
   * factory, which in turn is read only by the memoized videos repository.
   */
  private Provider<HttpFeedsV2DataRepository> provideHttpFeedsV2DataRepositoryProvider;

  private Provider<VideosHttpDataRepository> provideVideosHttpDataRepositoryProvider;

  /**
   * App-wide purchase cache. Both the splash and registration children pass it into their billing
   * stages, so purchases cached through one child's billing chain share this one object even
   * though each child owns its own billing manager.
   */
  private Provider<BillingPurchaseCache> provideBillingPurchaseCacheProvider;

  private Provider<BranchIOTracker> provideBranchIOTrackerProvider;

  private Provider<FeaturedDataProvider> provideFeaturedDataProvider;

  /**
   * Memoized entitlements provider built from storage. The user and account repositories both take
   * it, so they see the same entitlements object.
   */
  private Provider<EntitlementsDataProvider> provideEntitlementsDtaProvider;

  private Provider<LoginStateProvider> provideLoginStateProvider;

  /**
   * Unscoped: each get() returns a new DevOptions. devOptions() calls the module directly for the
   * same result.
   */
  private Provider<DevOptions> provideDevOptionsProvider;

  private Provider<BranchIoWrapper> provideBranchIoWrapperProvider;

  private Provider<ExpositionHttpDataRepository> provideExpositionHttpDataRepositoryProvider;

  /**
   * Unscoped: each get() constructs a new PulseService from the shared pulse repository and
   * main-thread scheduler. Module factories in the video player, collection and playlist children
   * take this Provider, while direct constructions elsewhere call pulseService() instead; both
   * routes give identical wiring.
   */
  private Provider<PulseService> pulseServiceProvider;

  /**
   * Memoized analytics tracker built from the Application and storage. It is the tracker handed to
   * almost every presenter and to RoadblockActivity, so events from all screens go through one
   * instance.
   */
  private Provider<Tracker> provideTrackerProvider;

  private Provider<RecommendationRepository> provideRecommendationRepositoryProvider;

  private Provider<CedexisFallbackUrlProvider> provideCedexisUrlProvider;

  private Provider<Storage> provideStorageProvider;

  private Provider<HttpFeedsDataRepository> provideHttpFeedsDataRepositoryProvider;

  private Provider<APIProvider> provideAPIProvider;

  private Provider<IterableEventFactory> provideIterableEventFactoryProvider;

  private Provider<UserStatesDelegate> provideUserStatesDelegateProvider;

  private Provider<PulseProvider> providePulseProvider;

  /**
   * Memoized Scheduler from AppModule. Every presenter and service that takes a Scheduler in this
   * class gets this same object.
   */
  private Provider<Scheduler> provideMainThreadSchedulerProvider;

  private Provider<MetaRouterTracker> provideMetaRouterTrackerProvider;

  /**
   * Memoized Chromecast instance. Every activity and fragment that receives Chromecast, and every
   * mini controller built by chromecastMiniController(), shares it.
   */
  private Provider<Chromecast> provideChromecastComponentProvider;

  private Provider<IterableTracker> provideIterableTrackerProvider;

  private Provider<ConfigRepository> provideConfigRepositoryProvider;

  private Provider<SubscriberStateProvider> provideSubscriberStateProvider;

  private Provider<AccountRepository> provideAccountRepositoryProvider;

  private Provider<PulseRepository> providePulseRepositoryProvider;

  private Provider<VideosDataRepository> provideVideosDataRepositoryProvider;

  private Provider<SignatureProvider> provideSignatureProvider;

  /**
   * Built by a plain factory, so each get() would construct a new FeedsV2DataRepository. Its only
   * reader is the memoized videos repository, so in practice only one is created per component.
   */
  private Provider<FeedsV2DataRepository> feedsV2DataRepositoryProvider;

  private Provider<ApplicationIdProvider> provideApplicationIdProvider;

  private Provider<HttpClientProvider> provideOkHttpClientProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Unscoped Adobe target binding. The memoized recommendation repository is its only consumer and
   * receives the Provider itself rather than an instance.
   */
  private Provider<AdobeTarget> provideAdobeTargetProvider;

  private Provider<FeedsDataRepository> provideFeedsDataRepositoryProvider;

  /**
   * Unscoped, so the pulse, user and recommendation repositories each receive their own
   * SignatureHeaderInterceptor. Each interceptor is built when its repository is first created.
   * All of them share the memoized signature provider and AppCommandHolder.
   */
  private Provider<SignatureHeaderInterceptor> provideSignatureHeaderInterceptorProvider;

  private Provider<ExpositionDataProvider> provideExpositionDataProvider;

  private Provider<PushNotificationManager> providePushNotificationManagerProvider;

  /**
   * Memoized MetaData built from storage and the Application. DetailsFooterView and the settings
   * presenter share it.
   */
  private Provider<MetaData> provideMetaDataBuilderProvider;

  /**
   * Kept as a field, and not just passed to initialize, because devOptions() and imageLoader()
   * call module methods directly after construction.
   */
  private final AppModule appModule;

  /**
   * Read by chromecastMiniController() each time a screen needs a mini controller.
   */
  private final ChromecastModule chromecastModule;

  /**
   * The raw Application, passed straight to module methods by devOptions() and imageLoader()
   * without going through applicationProvider.
   */
  private final Application application;

  /**
   * Self-reference handed to every child component constructor. Children read this component's
   * provider fields through it, so they share its singletons.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Keeps the three objects the helper methods need later, then assigns every provider field. Once
   * the constructor returns, each Provider field has been assigned, which the helper methods and
   * child components rely on, because they call get() on those fields without checks.
   */
  private DaggerAppComponent(AppModule appModuleParam,
      HttpModule httpModuleParam,
      ConfigHttpModule configHttpModuleParam,
      PulseHttpModule pulseHttpModuleParam,
      FeedsHttpModule feedsHttpModuleParam,
      ExpositionHttpModule expositionHttpModuleParam,
      AccountHttpModule accountHttpModuleParam,
      UserHttpModule userHttpModuleParam,
      FeaturedHttpModule featuredHttpModuleParam,
      RecommendationHttpModule recommendationHttpModuleParam,
      ChromecastModule chromecastModuleParam,
      TrackingModule trackingModuleParam,
      MetaRouterModule metaRouterModuleParam,
      SettingsModule settingsModuleParam,
      MetaDataModule metaDataModuleParam,
      Application applicationParam) {
    this.chromecastModule = chromecastModuleParam;
    this.appModule = appModuleParam;
    this.application = applicationParam;
    initialize(appModuleParam, httpModuleParam, configHttpModuleParam, pulseHttpModuleParam, feedsHttpModuleParam, expositionHttpModuleParam, accountHttpModuleParam, userHttpModuleParam, featuredHttpModuleParam, recommendationHttpModuleParam, chromecastModuleParam, trackingModuleParam, metaRouterModuleParam, settingsModuleParam, metaDataModuleParam, applicationParam);
  }

  /**
   * Returns a fresh Builder. This builder exposes only application(...), and build() creates its
   * own module instances, so callers cannot substitute modules here.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Built from two empty maps, so the resulting injector holds no injector factories for any
   * class. A new one is made each time HVaultApplication is injected.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Builds a new mini controller on each call around the memoized Chromecast. The first call
   * anywhere creates Chromecast, and with it storage, the signature provider, subscriber state and
   * the feeds repository chain. Later calls reuse those and only create another controller, so
   * each screen gets its own controller but the same Chromecast.
   */
  private ChromecastMiniController chromecastMiniController() {
    return ChromecastModule_ProvideChromecastMiniControllerFactory.provideChromecastMiniController(chromecastModule, provideChromecastComponentProvider.get());
  }

  /**
   * New PulseService per call, with the same arguments pulseServiceProvider would use. The
   * repository and scheduler are shared, so callers differ only in the service object. The first
   * call builds the pulse repository, which pulls in the HTTP client, the API provider (and
   * through it storage) and a fresh signature header interceptor.
   */
  private PulseService pulseService() {
    return new PulseService(providePulseRepositoryProvider.get(), provideMainThreadSchedulerProvider.get());
  }

  /**
   * Returns a new presenter wrapping a new PulseService. Both the top-level
   * inject(SettingsActivity) and the settings child's version call it, so the two paths produce
   * the same wiring.
   */
  private SettingsScreenPresenter settingsScreenPresenter() {
    return new SettingsScreenPresenter(pulseService());
  }

  /**
   * Calls the module directly instead of provideDevOptionsProvider. Both are unscoped, so either
   * way a new DevOptions is returned. Used by the registration child's choose-plan presenter.
   */
  private DevOptions devOptions() {
    return AppModule_ProvideDevOptionsFactory.provideDevOptions(appModule, application);
  }

  /**
   * Assigns the provider fields so that each one is assigned before any factory that takes it.
   * Factory create calls and DoubleCheck.provider keep the Provider reference they are given, so
   * moving a line above one of its inputs would hand that factory a field that is still null. No
   * object is built here: memoized providers create their object on the first get() after
   * construction.
   */
  private void initialize(final AppModule appModuleParam, final HttpModule httpModuleParam,
      final ConfigHttpModule configHttpModuleParam, final PulseHttpModule pulseHttpModuleParam,
      final FeedsHttpModule feedsHttpModuleParam,
      final ExpositionHttpModule expositionHttpModuleParam,
      final AccountHttpModule accountHttpModuleParam, final UserHttpModule userHttpModuleParam,
      final FeaturedHttpModule featuredHttpModuleParam,
      final RecommendationHttpModule recommendationHttpModuleParam,
      final ChromecastModule chromecastModuleParam, final TrackingModule trackingModuleParam,
      final MetaRouterModule metaRouterModuleParam, final SettingsModule settingsModuleParam,
      final MetaDataModule metaDataModuleParam, final Application applicationParam) {
    // Every later line that needs the Application takes this wrapper, so it must come first.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Memoized command holder, injected into HVaultApplication and passed to every signature
    // header interceptor, so they all observe the same holder.
    this.provideAppCommandHolderProvider = DoubleCheck.provider(AppModule_ProvideAppCommandHolderFactory.create(appModuleParam));
    // Storage sits at the root of most chains: the signature, subscriber-state, API, entitlements,
    // login-state, application-id, metadata, config and tracker providers all read it. For
    // example, the first get() on the config repository creates storage first, then the HTTP
    // client, then the repository.
    this.provideStorageProvider = DoubleCheck.provider(AppModule_ProvideStorageFactory.create(appModuleParam, this.applicationProvider));
    // Memoized signature provider built from storage. It is shared by Chromecast, the user
    // repository and, through each interceptor, the HTTP repositories that sign requests.
    this.provideSignatureProvider = DoubleCheck.provider(HttpModule_ProvideSignatureProviderFactory.create(httpModuleParam, this.provideStorageProvider));
    this.provideSubscriberStateProvider = DoubleCheck.provider(ChromecastModule_ProvideSubscriberStateProviderFactory.create(chromecastModuleParam, this.provideStorageProvider));
    // Unscoped on purpose of the wiring here: each interceptor built from the next line receives a
    // newly created signature data object.
    this.getSignatureDataProvider = AppModule_GetSignatureDataProviderFactory.create(appModuleParam, this.provideStorageProvider);
    // Combines the signature provider, signature data and command holder. It is unscoped, so the
    // three repositories that take it each hold a separate interceptor.
    this.provideSignatureHeaderInterceptorProvider = AppModule_ProvideSignatureHeaderInterceptorFactory.create(appModuleParam, this.provideSignatureProvider, getSignatureDataProvider, provideAppCommandHolderProvider);
    // Takes only the module, so the HTTP client can be created without storage or any other
    // binding. Every HTTP repository below shares it.
    this.provideOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(httpModuleParam));
    // Memoized API provider read from storage. Every HTTP repository in this class takes it
    // alongside the client.
    this.provideAPIProvider = DoubleCheck.provider(HttpModule_ProvideAPIProviderFactory.create(httpModuleParam, this.provideStorageProvider));
    // Config repository, built from the shared client and storage. The HTTP feeds repository below
    // takes it, so it has to be assigned first.
    this.provideConfigRepositoryProvider = DoubleCheck.provider(ConfigHttpModule_ProvideConfigRepositoryFactory.create(configHttpModuleParam, this.provideOkHttpClientProvider, this.provideStorageProvider));
    // HTTP-backed feeds repository built from the client, API provider and config repository. The
    // next line wraps it into the FeedsDataRepository the rest of the graph uses.
    this.provideHttpFeedsDataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideHttpFeedsDataRepositoryFactory.create(feedsHttpModuleParam, this.provideOkHttpClientProvider, this.provideAPIProvider, this.provideConfigRepositoryProvider));
    // Both this repository and the HTTP one inside it are memoized. So Chromecast, the featured
    // and exposition providers, the videos and recommendation repositories and the presenters all
    // share one feeds repository.
    this.provideFeedsDataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideFeedsDataRepositoryFactory.create(feedsHttpModuleParam, this.provideHttpFeedsDataRepositoryProvider));
    // Chromecast takes storage, the signature provider, the Application, subscriber state and
    // feeds, so it has to follow all five assignments above.
    this.provideChromecastComponentProvider = DoubleCheck.provider(ChromecastModule_ProvideChromecastComponentFactory.create(chromecastModuleParam, this.provideStorageProvider, this.provideSignatureProvider, this.applicationProvider, this.provideSubscriberStateProvider, this.provideFeedsDataRepositoryProvider));
    // The pulse repository receives its own signature header interceptor. That interceptor's get()
    // runs only when this repository is first built.
    this.providePulseRepositoryProvider = DoubleCheck.provider(PulseHttpModule_ProvidePulseRepositoryFactory.create(pulseHttpModuleParam, this.provideOkHttpClientProvider, this.provideAPIProvider, this.provideSignatureHeaderInterceptorProvider));
    this.provideMainThreadSchedulerProvider = DoubleCheck.provider(AppModule_ProvideMainThreadSchedulerFactory.create(appModuleParam));
    // Memoized Iterable tracker, shared by the messaging service, the splash, home and
    // registration screens and several presenters.
    this.provideIterableTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideIterableTrackerFactory.create(trackingModuleParam));
    this.providePushNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvidePushNotificationManagerFactory.create(appModuleParam));
    // The tracker reads the Application and storage. The arguments here use the fields without
    // this., which refer to the same fields.
    this.provideTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideTrackerFactory.create(trackingModuleParam, applicationProvider, provideStorageProvider));
    // Featured data provider wraps the shared feeds repository. The splash presenter receives it
    // lazily and the featured fragment presenter eagerly.
    this.provideFeaturedDataProvider = DoubleCheck.provider(FeaturedHttpModule_ProvideFeaturedDataProviderFactory.create(featuredHttpModuleParam, provideFeedsDataRepositoryProvider));
    // HTTP exposition repository, built from the client and API provider. The splash and deep-link
    // children also wrap it in plain ExpositionDataRepository factories.
    this.provideExpositionHttpDataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideExpositionHttpDataRepositoryFactory.create(feedsHttpModuleParam, this.provideOkHttpClientProvider, this.provideAPIProvider));
    // Combines the HTTP exposition repository with the shared feeds repository, which is why both
    // are assigned above it.
    this.provideExpositionDataProvider = DoubleCheck.provider(ExpositionHttpModule_ProvideExpositionDataProviderFactory.create(expositionHttpModuleParam, this.provideExpositionHttpDataRepositoryProvider, provideFeedsDataRepositoryProvider));
    this.provideEntitlementsDtaProvider = DoubleCheck.provider(HttpModule_ProvideEntitlementsDtaProviderFactory.create(httpModuleParam, this.provideStorageProvider));
    // Unscoped. The user repository below receives this Provider itself rather than an instance.
    this.provideDevOptionsProvider = AppModule_ProvideDevOptionsFactory.create(appModuleParam, applicationProvider);
    // The user repository takes six providers: client, API, signature, entitlements, dev options
    // and interceptor. It must stay after the entitlements and dev-options lines.
    this.provideUserRepositoryProvider = DoubleCheck.provider(UserHttpModule_ProvideUserRepositoryFactory.create(userHttpModuleParam, provideOkHttpClientProvider, provideAPIProvider, provideSignatureProvider, provideEntitlementsDtaProvider, provideDevOptionsProvider, provideSignatureHeaderInterceptorProvider));
    // Memoized user-state delegate. The event factory, Cedexis URL provider, Firebase loggers,
    // sync use cases, video signature service and registration screens all read it, so they share
    // one state object.
    this.provideUserStatesDelegateProvider = DoubleCheck.provider(AppModule_ProvideUserStatesDelegateFactory.create(appModuleParam));
    // MetaData, built from storage and the Application. It is shared app-wide, including by the
    // MetaDataComponent child.
    this.provideMetaDataBuilderProvider = DoubleCheck.provider(MetaDataModule_ProvideMetaDataBuilderFactory.create(metaDataModuleParam, provideStorageProvider, applicationProvider));
    this.provideBillingPurchaseCacheProvider = DoubleCheck.provider(AppModule_ProvideBillingPurchaseCacheFactory.create(appModuleParam));
    this.provideBranchIOTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideBranchIOTrackerFactory.create(trackingModuleParam, applicationProvider));
    // The event factory is built from the user-state delegate, so the delegate's line has to come
    // first.
    this.provideIterableEventFactoryProvider = DoubleCheck.provider(TrackingModule_ProvideIterableEventFactoryFactory.create(trackingModuleParam, provideUserStatesDelegateProvider));
    // Login-state provider read from storage. The splash activity, settings presenter and settings
    // list builder share it.
    this.provideLoginStateProvider = DoubleCheck.provider(SettingsModule_ProvideLoginStateProviderFactory.create(settingsModuleParam, provideStorageProvider));
    this.provideBranchIoWrapperProvider = DoubleCheck.provider(AppModule_ProvideBranchIoWrapperFactory.create(appModuleParam));
    // Plain factory with no DoubleCheck: each get() returns a new PulseService around the shared
    // repository and scheduler.
    this.pulseServiceProvider = PulseService_Factory.create(providePulseRepositoryProvider, provideMainThreadSchedulerProvider);
    this.provideAdobeTargetProvider = RecommendationHttpModule_ProvideAdobeTargetFactory.create(recommendationHttpModuleParam);
    // Recommendation repository with seven inputs, including its own signature header interceptor,
    // the shared feeds repository and the unscoped Adobe target Provider.
    this.provideRecommendationRepositoryProvider = DoubleCheck.provider(RecommendationHttpModule_ProvideRecommendationRepositoryFactory.create(recommendationHttpModuleParam, applicationProvider, provideOkHttpClientProvider, provideAPIProvider, provideSignatureHeaderInterceptorProvider, provideFeedsDataRepositoryProvider, provideAdobeTargetProvider));
    // Cedexis fallback URL provider built from the user-state delegate. Only the video player
    // child reads it, through its Cedexis service.
    this.provideCedexisUrlProvider = DoubleCheck.provider(AppModule_ProvideCedexisUrlProviderFactory.create(appModuleParam, provideUserStatesDelegateProvider));
    this.providePulseProvider = DoubleCheck.provider(PulseHttpModule_ProvidePulseFactory.create(pulseHttpModuleParam));
    this.provideMetaRouterTrackerProvider = DoubleCheck.provider(MetaRouterModule_ProvideMetaRouterTrackerFactory.create(metaRouterModuleParam, applicationProvider));
    // Application-id provider built from storage, read only by the video player child's AETN
    // player.
    this.provideApplicationIdProvider = DoubleCheck.provider(AppModule_ProvideApplicationIdProviderFactory.create(appModuleParam, provideStorageProvider));
    // Account repository built from the client, API and entitlements. It takes no signature
    // interceptor, unlike the pulse, user and recommendation repositories.
    this.provideAccountRepositoryProvider = DoubleCheck.provider(AccountHttpModule_ProvideAccountRepositoryFactory.create(accountHttpModuleParam, provideOkHttpClientProvider, provideAPIProvider, provideEntitlementsDtaProvider));
    this.provideScreenStateQueueProvider = DoubleCheck.provider(AppModule_ProvideScreenStateQueueFactory.create(appModuleParam));
    this.provideHttpFeedsV2DataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideHttpFeedsV2DataRepositoryFactory.create(feedsHttpModuleParam, provideOkHttpClientProvider, provideAPIProvider));
    // Plain factory: each get() constructs FeedsV2DataRepository from the memoized HTTP v2
    // repository.
    this.feedsV2DataRepositoryProvider = FeedsV2DataRepository_Factory.create(provideHttpFeedsV2DataRepositoryProvider);
    this.provideVideosHttpDataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideVideosHttpDataRepositoryFactory.create(feedsHttpModuleParam, provideOkHttpClientProvider, provideAPIProvider));
    // Videos repository combining the v1 feeds, v2 feeds, HTTP videos repository and config. It is
    // assigned last because it depends on four providers assigned above it.
    this.provideVideosDataRepositoryProvider = DoubleCheck.provider(FeedsHttpModule_ProvideVideosDataRepositoryFactory.create(feedsHttpModuleParam, provideFeedsDataRepositoryProvider, feedsV2DataRepositoryProvider, provideVideosHttpDataRepositoryProvider, provideConfigRepositoryProvider));
  }

  @Override
  public void inject(HVaultApplication hVaultApplication) {
    // Delegates to the private helper, which sets the dispatching injector and the command holder.
    injectHVaultApplication(hVaultApplication);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    // Wired exactly like the settings child's inject(SettingsActivity), so either path gives the
    // activity the same kinds of objects.
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(AEFirebaseMessagingService aeFirebaseMessagingService) {
    injectAEFirebaseMessagingService(aeFirebaseMessagingService);
  }

  /**
   * Not memoized: each call asks AppModule for a new ImageLoader. Fragments and activities call it
   * once per injection, so each screen holds its own loader.
   */
  @Override
  public ImageLoader imageLoader() {
    return AppModule_ProvideImageLoaderFactory.provideImageLoader(appModule, application);
  }

  /**
   * Each call returns a new child with its own memoized billing chain, built from the given
   * module. A null module makes checkNotNull throw NullPointerException before any child is
   * created.
   */
  @Override
  public SplashScreenComponent addSplashScreenComponent(PurchasesModule purchasesModule) {
    Preconditions.checkNotNull(purchasesModule);
    return new SplashScreenComponentImpl(appComponent, purchasesModule);
  }

  /**
   * Each call builds a new child, so its memoized presenter, track selector and players are
   * separate from those of any earlier video player component.
   */
  @Override
  public VideoPlayerComponent addVideoPlayerComponent(VideoPlayerModule videoPlayerModule) {
    Preconditions.checkNotNull(videoPlayerModule);
    return new VideoPlayerComponentImpl(appComponent, videoPlayerModule);
  }

  @Override
  public MetaDataComponent addMetaDataComponent() {
    // Takes no module. The child only reads this component's memoized MetaData.
    return new MetaDataComponentImpl(appComponent);
  }

  @Override
  public SettingsComponent addSettingsComponent() {
    return new SettingsComponentImpl(appComponent);
  }

  @Override
  public HomeComponent addHomeComponent() {
    // New home child per call. Its featured and collections children also read this component's
    // providers directly.
    return new HomeComponentImpl(appComponent);
  }

  @Override
  public RoadblockComponent addRoadblockComponent() {
    return new RoadblockComponentImpl(appComponent);
  }

  @Override
  public RegistrationComponent addRegistrationComponent(PurchasesModule module) {
    // Like the splash child, the registration child builds its own billing manager and use cases
    // from this module. Two calls give two independent billing chains that share only the app-wide
    // purchase cache.
    Preconditions.checkNotNull(module);
    return new RegistrationComponentImpl(appComponent, module);
  }

  @Override
  public AssetDetailsComponent addAssetDetailsComponent() {
    return new AssetDetailsComponentImpl(appComponent);
  }

  @Override
  public ExpandedControllerComponent addExpandedControllerComponent() {
    return new ExpandedControllerComponentImpl(appComponent);
  }

  @Override
  public NotificationComponent addNotificationComponent() {
    return new NotificationComponentImpl(appComponent);
  }

  @Override
  public DeepLinkComponent addDeepLinkComponent() {
    // New deep-link child per call. Each injection through it also creates a new presenter and a
    // new exposition repository factory.
    return new DeepLinkComponentImpl(appComponent);
  }

  @Override
  public CollectionDetailsComponent addCollectionComponent(
      CollectionDetailsModule collectionDetailsModule) {
    // The module is required because the child builds its memoized collection presenter from it. A
    // null module throws before the child exists.
    Preconditions.checkNotNull(collectionDetailsModule);
    return new CollectionDetailsComponentImpl(appComponent, collectionDetailsModule);
  }

  @Override
  public PlaylistDetailsComponent addPlaylistDetailsComponent(
      PlaylistDetailsModule playlistDetailsModule) {
    // Same rule as the collection child: the playlist presenter comes from this module and is
    // memoized inside the new child.
    Preconditions.checkNotNull(playlistDetailsModule);
    return new PlaylistDetailsComponentImpl(appComponent, playlistDetailsModule);
  }

  @Override
  public NewAssetDetailsComponent addNewAssetDetailsComponent() {
    return new NewAssetDetailsComponentImpl(appComponent);
  }

  @Override
  public SearchComponent addSearchComponent() {
    return new SearchComponentImpl(appComponent);
  }

  /**
   * Sets the Android injector first, then the command holder, which is the same memoized object
   * that signature header interceptors use.
   */
  private HVaultApplication injectHVaultApplication(HVaultApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    HVaultApplication_MembersInjector.injectAppCommandHolder(instance, provideAppCommandHolderProvider.get());
    return instance;
  }

  /**
   * The Chromecast injected here and the one inside the new mini controller are the same memoized
   * instance. The presenter is new on each injection.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectChromecast(instance, provideChromecastComponentProvider.get());
    SettingsActivity_MembersInjector.injectChromecastMiniControllerFragment(instance, chromecastMiniController());
    SettingsActivity_MembersInjector.injectPresenter(instance, settingsScreenPresenter());
    return instance;
  }

  /**
   * Gives the service the app-wide Iterable tracker and push notification manager, so the messages
   * it handles go through the same objects the screens use.
   */
  private AEFirebaseMessagingService injectAEFirebaseMessagingService(
      AEFirebaseMessagingService instance) {
    AEFirebaseMessagingService_MembersInjector.injectIterableTracker(instance, provideIterableTrackerProvider.get());
    AEFirebaseMessagingService_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
    return instance;
  }

  /**
   * Accepts an Application and does nothing. A call whose argument has the static type Application
   * resolves to this overload and leaves the app uninjected; only a reference typed as
   * HVaultApplication selects the overload that injects.
   */
  @Override
  public void inject(Application application) {
  }

  /**
   * Collects only the Application. The module instances are not configurable and are created in
   * build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException on null, so an invalid value fails here rather
      // than at build time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called, so a component cannot
      // exist without its Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Every build() creates new modules and a new, independent graph. Calling it twice yields
      // two sets of singletons that share nothing.
      return new DaggerAppComponent(new AppModule(), new HttpModule(), new ConfigHttpModule(), new PulseHttpModule(), new FeedsHttpModule(), new ExpositionHttpModule(), new AccountHttpModule(), new UserHttpModule(), new FeaturedHttpModule(), new RecommendationHttpModule(), new ChromecastModule(), new TrackingModule(), new MetaRouterModule(), new SettingsModule(), new MetaDataModule(), application);
    }
  }

  /**
   * Serves SplashScreenActivity. It keeps a memoized billing chain built from the PurchasesModule
   * passed in and an advertising service built from a SplashScreenModule it creates itself.
   * Everything else comes from the parent's providers.
   */
  private static final class SplashScreenComponentImpl implements SplashScreenComponent {
    private Provider<BillingManagerWrapper> providePurchasesManagerProvider;

    private Provider<BillingConnectUseCase> provideBillingConnectUseCaseStage1Provider;

    private Provider<BillingRequestPurchaseUseCase> provideBillingRequestPurchaseUseCaseStage2Provider;

    private Provider<SyncConversionUseCase> provideSyncConversionUseCaseProvider;

    private Provider<SyncSubscriptionUseCase> provideSyncSubscriptionUseCaseProvider;

    private Provider<AdvertisingService> provideAdvertisingServiceProvider;

    /**
     * Plain factory over the user-state delegate, so the sync-subscription use case gets a new
     * logger when it is first built.
     */
    private Provider<FirebaseLogger> firebaseLoggerProvider;

    /**
     * Plain factory, so each Lazy built from it in deepLinkPresenter() creates its own exposition
     * repository on first access.
     */
    private Provider<ExpositionDataRepository> expositionDataRepositoryProvider;

    private final SplashScreenModule splashScreenModule;

    private final DaggerAppComponent appComponent;

    private final SplashScreenComponentImpl splashScreenComponentImpl = this;

    /**
     * splashScreenModule must be assigned before initialize runs, because initialize reads that
     * field, not a parameter, to build the advertising service provider.
     */
    private SplashScreenComponentImpl(DaggerAppComponent appComponent,
        PurchasesModule purchasesModuleParam) {
      this.appComponent = appComponent;
      this.splashScreenModule = new SplashScreenModule();
      initialize(purchasesModuleParam);
    }

    /**
     * New logger per call. An injection therefore creates two loggers, one inside the presenter
     * and one set on the activity, both reading the same user-state delegate.
     */
    private FirebaseLogger firebaseLogger() {
      return new FirebaseLogger(appComponent.provideUserStatesDelegateProvider.get());
    }

    /**
     * Only the config repository, scheduler and logger are resolved here. The other seven inputs
     * are Lazy and are built when the presenter first calls get(). For example, resolving the
     * config repository already creates the HTTP client and storage, so the storage Lazy just
     * returns that memoized instance. The sync-subscription chain, with its billing manager, is
     * not created unless the presenter asks for it.
     */
    private SplashScreenPresenter splashScreenPresenter() {
      return new SplashScreenPresenter(DoubleCheck.lazy(appComponent.provideTrackerProvider), DoubleCheck.lazy(appComponent.provideStorageProvider), appComponent.provideConfigRepositoryProvider.get(), DoubleCheck.lazy(appComponent.provideFeaturedDataProvider), DoubleCheck.lazy(appComponent.provideExpositionDataProvider), appComponent.provideMainThreadSchedulerProvider.get(), DoubleCheck.lazy(provideSyncSubscriptionUseCaseProvider), DoubleCheck.lazy(appComponent.provideIterableTrackerProvider), DoubleCheck.lazy(appComponent.provideIterableEventFactoryProvider), firebaseLogger());
    }

    /**
     * All four inputs are Lazy, so building this presenter creates nothing by itself. The
     * exposition Lazy wraps an unscoped factory, so each presenter ends up with at most one
     * repository of its own.
     */
    private DeepLinkPresenter deepLinkPresenter() {
      return new DeepLinkPresenter(DoubleCheck.lazy(appComponent.provideConfigRepositoryProvider), DoubleCheck.lazy(appComponent.provideStorageProvider), DoubleCheck.lazy(expositionDataRepositoryProvider), DoubleCheck.lazy(appComponent.provideFeedsDataRepositoryProvider));
    }

    /**
     * Order follows the stage numbers. First the billing manager, then stage 1 (connect), then
     * stage 2 (purchase, from the manager, stage 1 and the app-wide purchase cache). Next comes
     * conversion sync (Branch tracker and user repository). Last is subscription sync, which
     * consumes stage 2, conversion sync and the logger provider. Each provider is assigned before
     * the one that takes it.
     */
    private void initialize(final PurchasesModule purchasesModuleParam) {
      this.providePurchasesManagerProvider = DoubleCheck.provider(PurchasesModule_ProvidePurchasesManagerFactory.create(purchasesModuleParam));
      this.provideBillingConnectUseCaseStage1Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingConnectUseCaseStage1Factory.create(purchasesModuleParam, providePurchasesManagerProvider));
      this.provideBillingRequestPurchaseUseCaseStage2Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory.create(purchasesModuleParam, providePurchasesManagerProvider, provideBillingConnectUseCaseStage1Provider, appComponent.provideBillingPurchaseCacheProvider));
      this.provideSyncConversionUseCaseProvider = DoubleCheck.provider(PurchasesModule_ProvideSyncConversionUseCaseFactory.create(purchasesModuleParam, appComponent.provideBranchIOTrackerProvider, appComponent.provideUserRepositoryProvider));
      this.firebaseLoggerProvider = FirebaseLogger_Factory.create(appComponent.provideUserStatesDelegateProvider);
      this.provideSyncSubscriptionUseCaseProvider = DoubleCheck.provider(PurchasesModule_ProvideSyncSubscriptionUseCaseFactory.create(purchasesModuleParam, appComponent.provideUserRepositoryProvider, appComponent.provideUserStatesDelegateProvider, provideBillingRequestPurchaseUseCaseStage2Provider, provideSyncConversionUseCaseProvider, firebaseLoggerProvider));
      // Memoized within this child and built from the parent's Application. Injecting several
      // activities through one splash component gives them the same advertising service.
      this.provideAdvertisingServiceProvider = DoubleCheck.provider(SplashScreenModule_ProvideAdvertisingServiceFactory.create(splashScreenModule, appComponent.applicationProvider));
      this.expositionDataRepositoryProvider = ExpositionDataRepository_Factory.create(appComponent.provideExpositionHttpDataRepositoryProvider);
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    /**
     * Calls splashScreenPresenter() and deepLinkPresenter() once each, so every injection gets new
     * presenters and a new logger. The login state, Iterable tracker and Branch wrapper are the
     * parent's shared instances.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectPresenter(instance, splashScreenPresenter());
      SplashScreenActivity_MembersInjector.injectAdvertisingService(instance, provideAdvertisingServiceProvider.get());
      SplashScreenActivity_MembersInjector.injectLoginStateProvider(instance, appComponent.provideLoginStateProvider.get());
      SplashScreenActivity_MembersInjector.injectIterableTracker(instance, appComponent.provideIterableTrackerProvider.get());
      SplashScreenActivity_MembersInjector.injectDeepLinkPresenter(instance, deepLinkPresenter());
      SplashScreenActivity_MembersInjector.injectBranchIoWrapper(instance, appComponent.provideBranchIoWrapperProvider.get());
      SplashScreenActivity_MembersInjector.injectFirebaseLogger(instance, firebaseLogger());
      return instance;
    }
  }

  /**
   * Serves VideoPlayerActivityV2. It keeps a memoized presenter, track selector, ExoPlayer, AETN
   * player and Cedexis repository per child instance. The signing pipeline in between is unscoped
   * and feeds only the presenter.
   */
  private static final class VideoPlayerComponentImpl implements VideoPlayerComponent {
    private Provider<CedexisService> cedexisServiceProvider;

    private Provider<PlaylistUrlExtractor> getPlaylistUrlExtractorProvider;

    private Provider<SignatureKeyProvider> getDecryptKeyProvider;

    private Provider<VideoSignatureGenerator> getVideoSignatureGeneratorProvider;

    private Provider<VideoSignatureService> videoSignatureServiceProvider;

    private Provider<VideoPlayerPresenter> provideVideoPlayerPresenterProvider;

    private Provider<DefaultTrackSelector> provideTrackSelectorProvider;

    private Provider<SimpleExoPlayer> provideExoPlayerProvider;

    private Provider<AETNVideoPlayer> provideAETNVideoPlayerProvider;

    private Provider<CedexisRepository> provideCedexisRepositoryProvider;

    private final CedexisHttpModule cedexisHttpModule;

    private final DaggerAppComponent appComponent;

    private final VideoPlayerComponentImpl videoPlayerComponentImpl = this;

    private VideoPlayerComponentImpl(DaggerAppComponent appComponent,
        VideoPlayerModule videoPlayerModuleParam) {
      this.appComponent = appComponent;
      // The Cedexis module is created here, not passed in, and must be assigned before initialize,
      // which reads the field to build the Cedexis repository.
      this.cedexisHttpModule = new CedexisHttpModule();
      initialize(videoPlayerModuleParam);
    }

    /**
     * The Cedexis repository is memoized per child. The Cedexis service, playlist extractor, key
     * provider, signature generator and signature service are plain factories, built when the
     * memoized presenter is first created. The presenter also takes eight of the parent's
     * providers.
     */
    private void initialize(final VideoPlayerModule videoPlayerModuleParam) {
      this.provideCedexisRepositoryProvider = DoubleCheck.provider(CedexisHttpModule_ProvideCedexisRepositoryFactory.create(cedexisHttpModule, appComponent.provideOkHttpClientProvider, appComponent.provideAPIProvider));
      // Cedexis service built from this child's repository and the parent's fallback URL provider
      // and scheduler. It is unscoped, so each signature service gets a new one.
      this.cedexisServiceProvider = CedexisService_Factory.create(provideCedexisRepositoryProvider, appComponent.provideCedexisUrlProvider, appComponent.provideMainThreadSchedulerProvider);
      this.getPlaylistUrlExtractorProvider = VideoPlayerModule_GetPlaylistUrlExtractorFactory.create(videoPlayerModuleParam);
      this.getDecryptKeyProvider = VideoPlayerModule_GetDecryptKeyProviderFactory.create(videoPlayerModuleParam);
      // The signature generator receives the key provider as a Provider, so the key provider has
      // to be assigned on the line above.
      this.getVideoSignatureGeneratorProvider = VideoPlayerModule_GetVideoSignatureGeneratorFactory.create(videoPlayerModuleParam, getDecryptKeyProvider);
      // The signature service combines Cedexis, the playlist extractor, the signature generator
      // and the parent's user-state delegate. Its only consumer is the presenter factory on the
      // next line.
      this.videoSignatureServiceProvider = VideoSignatureService_Factory.create(cedexisServiceProvider, getPlaylistUrlExtractorProvider, getVideoSignatureGeneratorProvider, appComponent.provideUserStatesDelegateProvider);
      this.provideVideoPlayerPresenterProvider = DoubleCheck.provider(VideoPlayerModule_ProvideVideoPlayerPresenterFactory.create(videoPlayerModuleParam, appComponent.provideFeedsDataRepositoryProvider, appComponent.pulseServiceProvider, appComponent.provideRecommendationRepositoryProvider, videoSignatureServiceProvider, appComponent.provideTrackerProvider, appComponent.providePulseProvider, appComponent.provideMetaRouterTrackerProvider, appComponent.provideIterableTrackerProvider, appComponent.provideIterableEventFactoryProvider));
      // The track selector is memoized within this child, so the ExoPlayer and the AETN player
      // built below receive the same DefaultTrackSelector instance.
      this.provideTrackSelectorProvider = DoubleCheck.provider(VideoPlayerModule_ProvideTrackSelectorFactory.create(videoPlayerModuleParam));
      this.provideExoPlayerProvider = DoubleCheck.provider(VideoPlayerModule_ProvideExoPlayerFactory.create(videoPlayerModuleParam, provideTrackSelectorProvider));
      // The AETN player takes the Application, the memoized ExoPlayer, that same track selector
      // and the parent's application-id provider. The track selector is shared between this player
      // and the ExoPlayer inside it.
      this.provideAETNVideoPlayerProvider = DoubleCheck.provider(VideoPlayerModule_ProvideAETNVideoPlayerFactory.create(videoPlayerModuleParam, appComponent.applicationProvider, provideExoPlayerProvider, provideTrackSelectorProvider, appComponent.provideApplicationIdProvider));
    }

    @Override
    public void inject(VideoPlayerActivityV2 videoPlayerActivityV2) {
      injectVideoPlayerActivityV2(videoPlayerActivityV2);
    }

    /**
     * Presenter and player are memoized per child. Injecting two activities through one
     * VideoPlayerComponent hands both the same presenter and player, while a new
     * addVideoPlayerComponent call gives new ones. Chromecast is the parent's shared instance.
     */
    private VideoPlayerActivityV2 injectVideoPlayerActivityV2(VideoPlayerActivityV2 instance) {
      VideoPlayerActivityV2_MembersInjector.injectPresenter(instance, provideVideoPlayerPresenterProvider.get());
      VideoPlayerActivityV2_MembersInjector.injectVideoPlayer(instance, provideAETNVideoPlayerProvider.get());
      VideoPlayerActivityV2_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      return instance;
    }
  }

  /**
   * Holds no providers of its own. It exists to inject DetailsFooterView with the parent's
   * memoized MetaData.
   */
  private static final class MetaDataComponentImpl implements MetaDataComponent {
    private final MetaDataComponentImpl metaDataComponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MetaDataComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DetailsFooterView detailsFooterView) {
      injectDetailsFooterView(detailsFooterView);
    }

    private DetailsFooterView injectDetailsFooterView(DetailsFooterView instance) {
      // Every footer view gets the same MetaData object, so changes through one are visible to the
      // others and to the settings presenter.
      DetailsFooterView_MembersInjector.injectMetaData(instance, appComponent.provideMetaDataBuilderProvider.get());
      return instance;
    }
  }

  /**
   * Serves the settings activity and its two fragments from the parent's providers. Presenters and
   * list builders are built per injection.
   */
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final DaggerAppComponent appComponent;

    private final SettingsComponentImpl settingsComponentImpl = this;

    private SettingsComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * New presenter with a new PulseService per call. The list fragment and the disclaimer
     * fragment therefore each hold their own presenter, while the account repository, storage,
     * metadata, login state, screen queue and tracker are shared.
     */
    private SettingsPresenter settingsPresenter() {
      return new SettingsPresenter(appComponent.provideAccountRepositoryProvider.get(), appComponent.pulseService(), appComponent.provideStorageProvider.get(), appComponent.provideMetaDataBuilderProvider.get(), appComponent.provideLoginStateProvider.get(), appComponent.provideScreenStateQueueProvider.get(), appComponent.provideTrackerProvider.get());
    }

    /**
     * New builder per call around the shared login-state provider and storage.
     */
    private SettingsListBuilder settingsListBuilder() {
      return new SettingsListBuilder(appComponent.provideLoginStateProvider.get(), appComponent.provideStorageProvider.get());
    }

    @Override
    public void inject(SettingsActivity settingsActivityNew) {
      injectSettingsActivity(settingsActivityNew);
    }

    @Override
    public void inject(SettingsListFragment settingsListFragment) {
      injectSettingsListFragment(settingsListFragment);
    }

    @Override
    public void inject(SettingsDisclaimerFragment settingsDisclaimerFragment) {
      injectSettingsDisclaimerFragment(settingsDisclaimerFragment);
    }

    /**
     * Same wiring as the parent's own inject(SettingsActivity): shared Chromecast, a new mini
     * controller and a new SettingsScreenPresenter.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      SettingsActivity_MembersInjector.injectChromecastMiniControllerFragment(instance, appComponent.chromecastMiniController());
      SettingsActivity_MembersInjector.injectPresenter(instance, appComponent.settingsScreenPresenter());
      return instance;
    }

    private SettingsListFragment injectSettingsListFragment(SettingsListFragment instance) {
      SettingsListFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
      SettingsListFragment_MembersInjector.injectSettingsListBuilder(instance, settingsListBuilder());
      return instance;
    }

    private SettingsDisclaimerFragment injectSettingsDisclaimerFragment(
        SettingsDisclaimerFragment instance) {
      SettingsDisclaimerFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
      SettingsDisclaimerFragment_MembersInjector.injectSettingsListBuilder(instance, settingsListBuilder());
      return instance;
    }
  }

  /**
   * Serves HomeActivity and creates the featured and collections fragment children. Each child
   * receives the parent component and this home component.
   */
  private static final class HomeComponentImpl implements HomeComponent {
    private final HomeComponentImpl homeComponentImpl = this;

    private final DaggerAppComponent appComponent;

    private HomeComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private HomePresenter homePresenter() {
      // Six inputs. The PulseService is new per call; the account repository, storage, screen
      // queue, tracker and scheduler are app-wide.
      return new HomePresenter(appComponent.provideAccountRepositoryProvider.get(), appComponent.provideStorageProvider.get(), appComponent.pulseService(), appComponent.provideScreenStateQueueProvider.get(), appComponent.provideTrackerProvider.get(), appComponent.provideMainThreadSchedulerProvider.get());
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public FeaturedFragmentComponent addFeaturedFragmentComponent() {
      return new FeaturedFragmentComponentImpl(appComponent, homeComponentImpl);
    }

    @Override
    public CollectionsFragmentComponent addCollectionsFragmentComponent() {
      return new CollectionsFragmentComponentImpl(appComponent, homeComponentImpl);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Each injection gets a new presenter and mini controller. The Chromecast and Iterable
      // tracker are the parent's shared instances.
      HomeActivity_MembersInjector.injectPresenter(instance, homePresenter());
      HomeActivity_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      HomeActivity_MembersInjector.injectIterableTracker(instance, appComponent.provideIterableTrackerProvider.get());
      HomeActivity_MembersInjector.injectChromecastMiniControllerFragment(instance, appComponent.chromecastMiniController());
      return instance;
    }

    private static final class FeaturedFragmentComponentImpl implements FeaturedFragmentComponent {
      private final HomeComponentImpl homeComponentImpl;

      private final DaggerAppComponent appComponent;

      private final FeaturedFragmentComponentImpl featuredFragmentComponentImpl = this;

      private FeaturedFragmentComponentImpl(DaggerAppComponent appComponent,
          HomeComponentImpl homeComponentImpl) {
        this.appComponent = appComponent;
        this.homeComponentImpl = homeComponentImpl;
      }

      private FeaturedFragmentPresenter featuredFragmentPresenter() {
        // Resolving the videos repository builds, on first use, the feeds repository, one
        // FeedsV2DataRepository, the HTTP videos repository and the config repository. Later
        // presenters reuse them. Only the PulseService is new on each call.
        return new FeaturedFragmentPresenter(appComponent.provideFeaturedDataProvider.get(), appComponent.pulseService(), appComponent.providePulseProvider.get(), appComponent.provideVideosDataRepositoryProvider.get(), appComponent.provideRecommendationRepositoryProvider.get(), appComponent.provideTrackerProvider.get(), appComponent.provideMainThreadSchedulerProvider.get());
      }

      @Override
      public void inject(FeaturedFragment featuredFragment) {
        injectFeaturedFragment(featuredFragment);
      }

      private FeaturedFragment injectFeaturedFragment(FeaturedFragment instance) {
        // The presenter and image loader are new for each fragment; Chromecast is shared.
        FeaturedFragment_MembersInjector.injectPresenter(instance, featuredFragmentPresenter());
        FeaturedFragment_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
        FeaturedFragment_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
        return instance;
      }
    }

    private static final class CollectionsFragmentComponentImpl implements CollectionsFragmentComponent {
      private final HomeComponentImpl homeComponentImpl;

      private final DaggerAppComponent appComponent;

      private final CollectionsFragmentComponentImpl collectionsFragmentComponentImpl = this;

      private CollectionsFragmentComponentImpl(DaggerAppComponent appComponent,
          HomeComponentImpl homeComponentImpl) {
        this.appComponent = appComponent;
        this.homeComponentImpl = homeComponentImpl;
      }

      private CollectionsFragmentPresenter collectionsFragmentPresenter() {
        // Single input: the shared exposition data provider. Its first get() also builds the HTTP
        // exposition and feeds repositories.
        return new CollectionsFragmentPresenter(appComponent.provideExpositionDataProvider.get());
      }

      @Override
      public void inject(CollectionsFragment collectionsFragment) {
        injectCollectionsFragment(collectionsFragment);
      }

      private CollectionsFragment injectCollectionsFragment(CollectionsFragment instance) {
        // Presenter and image loader are new per fragment injection.
        CollectionsFragment_MembersInjector.injectPresenter(instance, collectionsFragmentPresenter());
        CollectionsFragment_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
        return instance;
      }
    }
  }

  private static final class RoadblockComponentImpl implements RoadblockComponent {
    private final DaggerAppComponent appComponent;

    private final RoadblockComponentImpl roadblockComponentImpl = this;

    private RoadblockComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(RoadblockActivity roadblockActivity) {
      injectRoadblockActivity(roadblockActivity);
    }

    private RoadblockActivity injectRoadblockActivity(RoadblockActivity instance) {
      // The only field set is the app-wide tracker.
      RoadblockActivity_MembersInjector.injectTracker(instance, appComponent.provideTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Serves the login, forgot-password and registration screens. It builds the same memoized
   * billing chain as the splash child, plus stages 3 and 4. Each instance has its own billing
   * manager and use cases; only the purchase cache is shared with other children.
   */
  private static final class RegistrationComponentImpl implements RegistrationComponent {
    private Provider<BillingManagerWrapper> providePurchasesManagerProvider;

    private Provider<BillingConnectUseCase> provideBillingConnectUseCaseStage1Provider;

    private Provider<BillingRequestPurchaseUseCase> provideBillingRequestPurchaseUseCaseStage2Provider;

    private Provider<SyncConversionUseCase> provideSyncConversionUseCaseProvider;

    private Provider<FirebaseLogger> firebaseLoggerProvider;

    private Provider<SyncSubscriptionUseCase> provideSyncSubscriptionUseCaseProvider;

    private Provider<BillingRequestSkuDetailUseCase> provideBillingRequestSkuDetailUseCaseStage3Provider;

    private Provider<BillingRequestSubscriptionUseCase> provideBillingRequestSubscriptionUseCaseStage4Provider;

    private final DaggerAppComponent appComponent;

    private final RegistrationComponentImpl registrationComponentImpl = this;

    private RegistrationComponentImpl(DaggerAppComponent appComponent,
        PurchasesModule purchasesModuleParam) {
      this.appComponent = appComponent;
      initialize(purchasesModuleParam);
    }

    /**
     * New logger per call. The login and create-account presenters each get their own.
     */
    private FirebaseLogger firebaseLogger() {
      return new FirebaseLogger(appComponent.provideUserStatesDelegateProvider.get());
    }

    private LoginPresenter loginPresenter() {
      // Every input is resolved here, so calling this builds the sync-subscription chain on first
      // use. For example, its get() creates stage 2, which creates stage 1 and the billing
      // manager, then conversion sync, which creates the Branch tracker and the user repository. A
      // new LoginDataValidator and logger are made per presenter.
      return new LoginPresenter(appComponent.provideAccountRepositoryProvider.get(), appComponent.provideUserRepositoryProvider.get(), appComponent.provideStorageProvider.get(), appComponent.provideScreenStateQueueProvider.get(), appComponent.provideTrackerProvider.get(), appComponent.provideMainThreadSchedulerProvider.get(), appComponent.provideUserStatesDelegateProvider.get(), new LoginDataValidator(), appComponent.provideBranchIOTrackerProvider.get(), provideSyncSubscriptionUseCaseProvider.get(), appComponent.provideIterableTrackerProvider.get(), appComponent.provideIterableEventFactoryProvider.get(), firebaseLogger());
    }

    private ForgotPasswordPresenter forgotPasswordPresenter() {
      // Only two inputs: the shared account repository and a new validator.
      return new ForgotPasswordPresenter(appComponent.provideAccountRepositoryProvider.get(), new LoginDataValidator());
    }

    private CreateAccountPresenter createAccountPresenter() {
      return new CreateAccountPresenter(appComponent.provideTrackerProvider.get(), appComponent.provideAccountRepositoryProvider.get(), appComponent.provideStorageProvider.get(), appComponent.provideScreenStateQueueProvider.get(), new LoginDataValidator(), appComponent.provideUserStatesDelegateProvider.get(), firebaseLogger());
    }

    private CreateProfilePresenter createProfilePresenter() {
      // No billing or logger input. Every argument except the presenter itself is an app-wide
      // instance.
      return new CreateProfilePresenter(appComponent.provideAccountRepositoryProvider.get(), appComponent.provideStorageProvider.get(), appComponent.provideTrackerProvider.get(), appComponent.provideUserRepositoryProvider.get(), appComponent.provideScreenStateQueueProvider.get(), appComponent.provideUserStatesDelegateProvider.get());
    }

    private ChoosePlanPresenter choosePlanPresenter() {
      // Stages 3 and 4 share the billing manager and stage 1 with stage 2, because all are
      // memoized in this child. DevOptions comes from devOptions() and is new per presenter.
      return new ChoosePlanPresenter(appComponent.provideTrackerProvider.get(), appComponent.provideBranchIOTrackerProvider.get(), appComponent.provideUserRepositoryProvider.get(), appComponent.provideAccountRepositoryProvider.get(), appComponent.provideStorageProvider.get(), appComponent.provideScreenStateQueueProvider.get(), appComponent.provideUserStatesDelegateProvider.get(), provideBillingRequestSkuDetailUseCaseStage3Provider.get(), provideBillingRequestSubscriptionUseCaseStage4Provider.get(), provideSyncSubscriptionUseCaseProvider.get(), appComponent.provideIterableTrackerProvider.get(), appComponent.provideIterableEventFactoryProvider.get(), appComponent.devOptions());
    }

    /**
     * Same first six lines as the splash child. Stage 3 (SKU detail) needs the manager and stage
     * 1. Stage 4 (subscription) adds the app-wide purchase cache.
     */
    private void initialize(final PurchasesModule purchasesModuleParam) {
      this.providePurchasesManagerProvider = DoubleCheck.provider(PurchasesModule_ProvidePurchasesManagerFactory.create(purchasesModuleParam));
      this.provideBillingConnectUseCaseStage1Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingConnectUseCaseStage1Factory.create(purchasesModuleParam, providePurchasesManagerProvider));
      this.provideBillingRequestPurchaseUseCaseStage2Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingRequestPurchaseUseCaseStage2Factory.create(purchasesModuleParam, providePurchasesManagerProvider, provideBillingConnectUseCaseStage1Provider, appComponent.provideBillingPurchaseCacheProvider));
      this.provideSyncConversionUseCaseProvider = DoubleCheck.provider(PurchasesModule_ProvideSyncConversionUseCaseFactory.create(purchasesModuleParam, appComponent.provideBranchIOTrackerProvider, appComponent.provideUserRepositoryProvider));
      this.firebaseLoggerProvider = FirebaseLogger_Factory.create(appComponent.provideUserStatesDelegateProvider);
      this.provideSyncSubscriptionUseCaseProvider = DoubleCheck.provider(PurchasesModule_ProvideSyncSubscriptionUseCaseFactory.create(purchasesModuleParam, appComponent.provideUserRepositoryProvider, appComponent.provideUserStatesDelegateProvider, provideBillingRequestPurchaseUseCaseStage2Provider, provideSyncConversionUseCaseProvider, firebaseLoggerProvider));
      this.provideBillingRequestSkuDetailUseCaseStage3Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingRequestSkuDetailUseCaseStage3Factory.create(purchasesModuleParam, providePurchasesManagerProvider, provideBillingConnectUseCaseStage1Provider));
      this.provideBillingRequestSubscriptionUseCaseStage4Provider = DoubleCheck.provider(PurchasesModule_ProvideBillingRequestSubscriptionUseCaseStage4Factory.create(purchasesModuleParam, providePurchasesManagerProvider, provideBillingConnectUseCaseStage1Provider, appComponent.provideBillingPurchaseCacheProvider));
    }

    /**
     * Takes a RegistrationAccountActivity and sets nothing on it.
     */
    @Override
    public void inject(RegistrationAccountActivity registrationAccountActivity) {
    }

    @Override
    public void inject(RegistrationLoginActivity registrationLoginActivity) {
      injectRegistrationLoginActivity(registrationLoginActivity);
    }

    @Override
    public void inject(RegistrationForgotPasswordActivity registrationForgotPasswordActivity) {
      injectRegistrationForgotPasswordActivity(registrationForgotPasswordActivity);
    }

    @Override
    public void inject(RegistrationCreateAccountFragment registrationCreateAccountFragment) {
      injectRegistrationCreateAccountFragment(registrationCreateAccountFragment);
    }

    @Override
    public void inject(RegistrationCreateProfileFragment registrationCreateProfileFragment) {
      injectRegistrationCreateProfileFragment(registrationCreateProfileFragment);
    }

    @Override
    public void inject(RegistrationChoosePlanFragment registrationChoosePlanFragment) {
      injectRegistrationChoosePlanFragment(registrationChoosePlanFragment);
    }

    private RegistrationLoginActivity injectRegistrationLoginActivity(
        RegistrationLoginActivity instance) {
      RegistrationLoginActivity_MembersInjector.injectPresenter(instance, loginPresenter());
      // The activity gets the same user-state delegate as its presenter, so both read one shared
      // state.
      RegistrationLoginActivity_MembersInjector.injectUserStates(instance, appComponent.provideUserStatesDelegateProvider.get());
      RegistrationLoginActivity_MembersInjector.injectIterableTracker(instance, appComponent.provideIterableTrackerProvider.get());
      return instance;
    }

    private RegistrationForgotPasswordActivity injectRegistrationForgotPasswordActivity(
        RegistrationForgotPasswordActivity instance) {
      // The forgot-password presenter has no tracker or scheduler; the activity receives only it
      // and the user-state delegate.
      RegistrationForgotPasswordActivity_MembersInjector.injectPresenter(instance, forgotPasswordPresenter());
      RegistrationForgotPasswordActivity_MembersInjector.injectUserStates(instance, appComponent.provideUserStatesDelegateProvider.get());
      return instance;
    }

    private RegistrationCreateAccountFragment injectRegistrationCreateAccountFragment(
        RegistrationCreateAccountFragment instance) {
      // A new presenter per fragment, with the shared user-state delegate and Iterable tracker.
      RegistrationCreateAccountFragment_MembersInjector.injectPresenter(instance, createAccountPresenter());
      RegistrationCreateAccountFragment_MembersInjector.injectUserStates(instance, appComponent.provideUserStatesDelegateProvider.get());
      RegistrationCreateAccountFragment_MembersInjector.injectIterableTracker(instance, appComponent.provideIterableTrackerProvider.get());
      return instance;
    }

    private RegistrationCreateProfileFragment injectRegistrationCreateProfileFragment(
        RegistrationCreateProfileFragment instance) {
      RegistrationCreateProfileFragment_MembersInjector.injectPresenter(instance, createProfilePresenter());
      RegistrationCreateProfileFragment_MembersInjector.injectUserStates(instance, appComponent.provideUserStatesDelegateProvider.get());
      return instance;
    }

    private RegistrationChoosePlanFragment injectRegistrationChoosePlanFragment(
        RegistrationChoosePlanFragment instance) {
      // Each injection builds a new choose-plan presenter. The stage 3, stage 4 and
      // sync-subscription use cases it receives are the ones memoized in this child.
      RegistrationChoosePlanFragment_MembersInjector.injectPresenter(instance, choosePlanPresenter());
      RegistrationChoosePlanFragment_MembersInjector.injectUserStates(instance, appComponent.provideUserStatesDelegateProvider.get());
      return instance;
    }
  }

  /**
   * Serves AssetDetailActivity. It has no providers of its own; the presenter, image loader and
   * mini controller are built per injection.
   */
  private static final class AssetDetailsComponentImpl implements AssetDetailsComponent {
    private final DaggerAppComponent appComponent;

    private final AssetDetailsComponentImpl assetDetailsComponentImpl = this;

    private AssetDetailsComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private AssetDetailsPresenter assetDetailsPresenter() {
      // Tracker, feeds repository and screen queue are shared; the PulseService is new per call.
      return new AssetDetailsPresenter(appComponent.provideTrackerProvider.get(), appComponent.pulseService(), appComponent.provideFeedsDataRepositoryProvider.get(), appComponent.provideScreenStateQueueProvider.get());
    }

    @Override
    public void inject(AssetDetailActivity assetDetailActivity) {
      injectAssetDetailActivity(assetDetailActivity);
    }

    private AssetDetailActivity injectAssetDetailActivity(AssetDetailActivity instance) {
      // New presenter, image loader and mini controller for each activity. Chromecast is the
      // shared instance.
      AssetDetailActivity_MembersInjector.injectPresenter(instance, assetDetailsPresenter());
      AssetDetailActivity_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      AssetDetailActivity_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
      AssetDetailActivity_MembersInjector.injectChromecastMiniControllerFragment(instance, appComponent.chromecastMiniController());
      return instance;
    }
  }

  /**
   * Serves the expanded Chromecast controller screen from the parent's providers.
   */
  private static final class ExpandedControllerComponentImpl implements ExpandedControllerComponent {
    private final DaggerAppComponent appComponent;

    private final ExpandedControllerComponentImpl expandedControllerComponentImpl = this;

    private ExpandedControllerComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private ExpandedControllerPresenter expandedControllerPresenter() {
      // Built only around a new PulseService.
      return new ExpandedControllerPresenter(appComponent.pulseService());
    }

    @Override
    public void inject(CustomExpandedControllerActivity customExpandedControllerActivity) {
      injectCustomExpandedControllerActivity(customExpandedControllerActivity);
    }

    private CustomExpandedControllerActivity injectCustomExpandedControllerActivity(
        CustomExpandedControllerActivity instance) {
      // Chromecast is shared with every other Chromecast-aware screen; the presenter is new.
      CustomExpandedControllerActivity_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      CustomExpandedControllerActivity_MembersInjector.injectPresenter(instance, expandedControllerPresenter());
      return instance;
    }
  }

  /**
   * Serves NotificationsActivity; the only dependency it pulls is the parent's tracker.
   */
  private static final class NotificationComponentImpl implements NotificationComponent {
    private final DaggerAppComponent appComponent;

    private final NotificationComponentImpl notificationComponentImpl = this;

    private NotificationComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private NotificationPresenter notificationPresenter() {
      return new NotificationPresenter(appComponent.provideTrackerProvider.get());
    }

    @Override
    public void inject(NotificationsActivity notificationsActivity) {
      injectNotificationsActivity(notificationsActivity);
    }

    private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
      NotificationsActivity_MembersInjector.injectPresenter(instance, notificationPresenter());
      return instance;
    }
  }

  /**
   * Child component for DeepLinkActivity: a deep-link presenter wired as the splash screen's, and
   * the shared Branch wrapper.
   */
  private static final class DeepLinkComponentImpl implements DeepLinkComponent {
    private final DaggerAppComponent appComponent;

    private DeepLinkComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private DeepLinkPresenter deepLinkPresenter() {
      // Creates a new exposition repository factory on each call, then wraps it in Lazy, so one
      // presenter sees a single repository while separate presenters get separate ones.
      return new DeepLinkPresenter(DoubleCheck.lazy(appComponent.provideConfigRepositoryProvider), DoubleCheck.lazy(appComponent.provideStorageProvider), DoubleCheck.lazy(ExpositionDataRepository_Factory.create(appComponent.provideExpositionHttpDataRepositoryProvider)), DoubleCheck.lazy(appComponent.provideFeedsDataRepositoryProvider));
    }

    @Override
    public void inject(DeepLinkActivity deepLinkActivity) {
      // Sets the presenter, then the shared Branch wrapper, directly without a separate helper
      // method.
      DeepLinkActivity_MembersInjector.injectPresenter(deepLinkActivity, deepLinkPresenter());
      DeepLinkActivity_MembersInjector.injectBranchIoWrapper(deepLinkActivity, appComponent.provideBranchIoWrapperProvider.get());
    }
  }

  /**
   * Serves CollectionDetailsActivity. Its presenter comes from the module passed to
   * addCollectionComponent and is memoized for the life of this child.
   */
  private static final class CollectionDetailsComponentImpl implements CollectionDetailsComponent {
    private Provider<CollectionDetailsPresenter> provideCollectionDetailsPresenterProvider;

    private final DaggerAppComponent appComponent;

    private final CollectionDetailsComponentImpl collectionDetailsComponentImpl = this;

    private CollectionDetailsComponentImpl(DaggerAppComponent appComponent,
        CollectionDetailsModule collectionDetailsModuleParam) {
      this.appComponent = appComponent;
      initialize(collectionDetailsModuleParam);
    }

    private void initialize(final CollectionDetailsModule collectionDetailsModuleParam) {
      // The presenter factory takes the parent's tracker, feeds repository, unscoped PulseService
      // provider and screen queue. DoubleCheck makes the first get() the only call to the module.
      this.provideCollectionDetailsPresenterProvider = DoubleCheck.provider(CollectionDetailsModule_ProvideCollectionDetailsPresenterFactory.create(collectionDetailsModuleParam, appComponent.provideTrackerProvider, appComponent.provideFeedsDataRepositoryProvider, appComponent.pulseServiceProvider, appComponent.provideScreenStateQueueProvider));
    }

    @Override
    public void inject(CollectionDetailsActivity collectionDetailsActivity) {
      injectCollectionDetailsActivity(collectionDetailsActivity);
    }

    private CollectionDetailsActivity injectCollectionDetailsActivity(
        CollectionDetailsActivity instance) {
      // Injecting two activities through the same child gives them the same presenter. A new
      // child, from another addCollectionComponent call, builds another presenter.
      CollectionDetailsActivity_MembersInjector.injectPresenter(instance, provideCollectionDetailsPresenterProvider.get());
      CollectionDetailsActivity_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      CollectionDetailsActivity_MembersInjector.injectChromecastMiniControllerFragment(instance, appComponent.chromecastMiniController());
      CollectionDetailsActivity_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
      return instance;
    }
  }

  /**
   * Serves PlaylistDetailsActivity. Its presenter is memoized per child, as in the collection
   * child.
   */
  private static final class PlaylistDetailsComponentImpl implements PlaylistDetailsComponent {
    private Provider<PlaylistDetailsPresenter> providePlaylistDetailsPresenterProvider;

    private final DaggerAppComponent appComponent;

    private final PlaylistDetailsComponentImpl playlistDetailsComponentImpl = this;

    private PlaylistDetailsComponentImpl(DaggerAppComponent appComponent,
        PlaylistDetailsModule playlistDetailsModuleParam) {
      this.appComponent = appComponent;
      initialize(playlistDetailsModuleParam);
    }

    private void initialize(final PlaylistDetailsModule playlistDetailsModuleParam) {
      // Inputs differ from the collection presenter: the pulse provider replaces the screen queue.
      this.providePlaylistDetailsPresenterProvider = DoubleCheck.provider(PlaylistDetailsModule_ProvidePlaylistDetailsPresenterFactory.create(playlistDetailsModuleParam, appComponent.provideTrackerProvider, appComponent.provideFeedsDataRepositoryProvider, appComponent.pulseServiceProvider, appComponent.providePulseProvider));
    }

    @Override
    public void inject(PlaylistDetailsActivity playlistDetailsActivity) {
      injectPlaylistDetailsActivity(playlistDetailsActivity);
    }

    private PlaylistDetailsActivity injectPlaylistDetailsActivity(PlaylistDetailsActivity instance) {
      // Same presenter for every activity injected through this child; a new image loader each
      // time.
      PlaylistDetailsActivity_MembersInjector.injectPresenter(instance, providePlaylistDetailsPresenterProvider.get());
      PlaylistDetailsActivity_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
      return instance;
    }
  }

  /**
   * Serves the new asset details fragment. The activity overload sets nothing.
   */
  private static final class NewAssetDetailsComponentImpl implements NewAssetDetailsComponent {
    private final DaggerAppComponent appComponent;

    private final NewAssetDetailsComponentImpl newAssetDetailsComponentImpl = this;

    private NewAssetDetailsComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private NewAssetDetailsPresenter newAssetDetailsPresenter() {
      // Three shared inputs: pulse provider, recommendation repository and tracker. The first call
      // builds the recommendation repository with its own signature header interceptor.
      return new NewAssetDetailsPresenter(appComponent.providePulseProvider.get(), appComponent.provideRecommendationRepositoryProvider.get(), appComponent.provideTrackerProvider.get());
    }

    /**
     * Takes a NewAssetDetailsActivity and sets nothing on it.
     */
    @Override
    public void inject(NewAssetDetailsActivity newAssetDetailsActivity) {
    }

    @Override
    public void inject(NewAssetDetailsFragment newAssetDetailsFragment) {
      injectNewAssetDetailsFragment(newAssetDetailsFragment);
    }

    private NewAssetDetailsFragment injectNewAssetDetailsFragment(NewAssetDetailsFragment instance) {
      // New presenter, image loader and mini controller per fragment. Chromecast is the shared
      // instance.
      NewAssetDetailsFragment_MembersInjector.injectPresenter(instance, newAssetDetailsPresenter());
      NewAssetDetailsFragment_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
      NewAssetDetailsFragment_MembersInjector.injectChromecast(instance, appComponent.provideChromecastComponentProvider.get());
      NewAssetDetailsFragment_MembersInjector.injectChromecastMiniControllerFragment(instance, appComponent.chromecastMiniController());
      return instance;
    }
  }

  /**
   * Serves SearchActivity from the parent's providers.
   */
  private static final class SearchComponentImpl implements SearchComponent {
    private final DaggerAppComponent appComponent;

    private final SearchComponentImpl searchComponentImpl = this;

    private SearchComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private SearchPresenter searchPresenter() {
      // A new SearchStrategy and PulseService are made for each presenter. The feeds repository,
      // tracker, pulse provider and scheduler are shared.
      return new SearchPresenter(appComponent.provideFeedsDataRepositoryProvider.get(), appComponent.pulseService(), new SearchStrategy(), appComponent.provideTrackerProvider.get(), appComponent.providePulseProvider.get(), appComponent.provideMainThreadSchedulerProvider.get());
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // Presenter and image loader are new per activity injection.
      SearchActivity_MembersInjector.injectPresenter(instance, searchPresenter());
      SearchActivity_MembersInjector.injectImageLoader(instance, appComponent.imageLoader());
      return instance;
    }
  }
}
