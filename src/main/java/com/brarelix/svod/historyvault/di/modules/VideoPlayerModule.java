/*
 * Wires the video playback graph for one screen around a single VideoPlayerLayout and the playlist
 * it was opened with. The constructor captures the layout's Context together with the playlist id,
 * title and VideoInfo, and these feed the presenter, the playlist provider and the ExoPlayer
 * pieces. The DefaultTrackSelector is the hub: provideTrackSelector makes it, provideExoPlayer
 * builds the SimpleExoPlayer on it, and provideAETNVideoPlayer passes its selector to the event
 * logger and caption toggle before wrapping everything in an ExoVideoPlayer. The signing and
 * playlist-URL providers carry no scope, and the URL extractor gets an OkHttpClient that does not
 * follow redirects.
 */
package com.brarelix.svod.historyvault.di.modules;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.brarelix.android.analytics.model.IterableEventFactory;
import com.brarelix.android.analytics.tracker.IterableTracker;
import com.brarelix.android.analytics.tracker.MetaRouterTracker;
import com.brarelix.android.analytics.tracker.Tracker;
import com.brarelix.android.core.data.config.SigningConfig;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.android.core.storage.provider.ApplicationIdProvider;
import com.brarelix.android.core.storage.provider.PulseProvider;
import com.brarelix.android.mediaplayer.AETNVideoPlayer;
import com.brarelix.android.mediaplayer.ExoVideoPlayer;
import com.brarelix.android.mediaplayer.log.EventLogger;
import com.brarelix.android.mediaplayer.qos.MediaMelonWrapper;
import com.brarelix.android.mediaplayer.source.MediaSourceBuilder;
import com.brarelix.android.mediaplayer.subtitles.ClosedCaptionToggle;
import com.brarelix.android.mediaplayer.view.VideoPlayerLayout;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.pulse.service.PulseService;
import com.brarelix.android.signature.PlaylistUrlExtractor;
import com.brarelix.android.signature.SignatureKeyProvider;
import com.brarelix.android.signature.TlsSocketFactory;
import com.brarelix.android.signature.VideoSignatureGenerator;
import com.brarelix.android.signature.VideoSignatureService;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.api.recommendation.RecommendationRepository;
import com.brarelix.svod.historyvault.presentation.presenter.VideoPlayerPresenter;
import com.brarelix.svod.historyvault.video.queue.VideoPlayerQueue;
import com.brarelix.svod.historyvault.video.queue.VideoPlaylistProvider;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

@dagger.Module
public class VideoPlayerModule {
    /**
     * Taken from videoPlayerLayout in the constructor, so the media source builder, renderers,
     * track selector and caption toggle all use the layout's Context rather than the Application.
     */
    private final Context context;
    private final VideoPlayerLayout videoPlayerLayout;
    /**
     * videoPlaylistId and videoInfo reach only VideoPlaylistProvider, while videoPlaylistTitle
     * goes straight to the presenter.
     */
    private final String videoPlaylistId;
    private final String videoPlaylistTitle;
    private final VideoInfo videoInfo;
    private final String mediaMelonDomainName = "historyvault";

    public VideoPlayerModule(VideoPlayerLayout videoPlayerLayout,
                             VideoInfo videoInfo,
                             String videoPlaylistId,
                             String videoPlaylistTitle) {
        // videoPlayerLayout must be non-null, because getContext() is called on it before any
        // field is assigned.
        this.context = videoPlayerLayout.getContext();
        this.videoPlayerLayout = videoPlayerLayout;
        this.videoInfo = videoInfo;
        this.videoPlaylistId = videoPlaylistId;
        this.videoPlaylistTitle = videoPlaylistTitle;
    }

    @ActivityScope
    @Provides
    public VideoPlayerPresenter provideVideoPlayerPresenter(FeedsDataRepository dataRepository,
                                                            PulseService pulseService,
                                                            RecommendationRepository recommendationRepository,
                                                            VideoSignatureService videoSignatureService,
                                                            Tracker tracker,
                                                            PulseProvider pulseProvider,
                                                            MetaRouterTracker metaRouterTracker,
                                                            IterableTracker iterableTracker,
                                                            IterableEventFactory iterableEventFactory) {
        // Each presenter gets its own playlist provider with a fresh queue, built from the values
        // captured by the constructor.
        VideoPlaylistProvider videoPlaylistProvider = getVideoPlaylistProvider(dataRepository);
        return new VideoPlayerPresenter(
                tracker,
                videoPlaylistTitle,
                pulseService,
                recommendationRepository,
                pulseProvider,
                videoSignatureService,
                videoPlaylistProvider,
                metaRouterTracker,
                iterableTracker,
                iterableEventFactory);
    }

    private VideoPlaylistProvider getVideoPlaylistProvider(FeedsDataRepository dataRepository) {
        // A new, empty VideoPlayerQueue is made on every call, so two providers made by this
        // method never share queue state.
        VideoPlayerQueue videoPlayerQueue = new VideoPlayerQueue();
        return new VideoPlaylistProvider(dataRepository, videoPlayerQueue, videoPlaylistId, videoInfo);
    }

    @ActivityScope
    @Provides
    public AETNVideoPlayer provideAETNVideoPlayer(Application application,
                                                  SimpleExoPlayer simpleExoPlayer,
                                                  DefaultTrackSelector trackSelector,
                                                  ApplicationIdProvider applicationIdProvider) {
        MediaSourceBuilder mediaSourceBuilder = new MediaSourceBuilder(context);
        EventLogger eventLogger = getEventLogger(trackSelector);
        ClosedCaptionToggle closedCaptionToggle = getClosedCaptionToggle(trackSelector);
        // Attaches the player to the layout as a side effect of providing the wrapper, so the
        // layout is bound even before the ExoVideoPlayer is returned.
        videoPlayerLayout.setVideoPlayer(simpleExoPlayer);
        MediaMelonAssetParserImpl assetParser = new MediaMelonAssetParserImpl();
        // The QoS wrapper reads the user id from the static UserStates at this moment and takes
        // its config from applicationIdProvider; a new MediaMelonAssetParserImpl is made for each
        // call.
        MediaMelonWrapper mediaMelonWrapper = new MediaMelonWrapper(application, UserStates.getUid(), applicationIdProvider.getMediaMelonConfig(), assetParser);
        return new ExoVideoPlayer(simpleExoPlayer, videoPlayerLayout, mediaSourceBuilder, eventLogger, closedCaptionToggle, mediaMelonWrapper);
    }

    private EventLogger getEventLogger(TrackSelector trackSelector) {
        // The cast holds because its only caller passes a DefaultTrackSelector, which extends
        // MappingTrackSelector; any other TrackSelector subtype would throw ClassCastException.
        return new EventLogger((MappingTrackSelector)trackSelector);
    }

    private ClosedCaptionToggle getClosedCaptionToggle(DefaultTrackSelector trackSelector) {
        return new ClosedCaptionToggle(context, trackSelector);
    }

    /**
     * Provides a {@link SimpleExoPlayer} instance.
     *
     * @param trackSelector of the {@link SimpleExoPlayer}.
     * @return An instance of {@link SimpleExoPlayer}.
     */
    @ActivityScope
    @Provides
    public SimpleExoPlayer provideExoPlayer(DefaultTrackSelector trackSelector) {
        // Default renderers and default buffering are used, and only the track selector comes from
        // outside, so the player's track choices follow provideTrackSelector.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        return new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }

    /**
     * Provides DefaultTrackSelector.
     *
     * @return An instance of {@link DefaultTrackSelector}.
     */
    @ActivityScope
    @Provides
    public DefaultTrackSelector provideTrackSelector() {
        // AdaptiveTrackSelection lets the video quality change with measured bandwidth during
        // playback.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        return new DefaultTrackSelector(context, videoTrackSelectionFactory);
    }

    @Provides
    public VideoSignatureGenerator getVideoSignatureGenerator(SignatureKeyProvider decryptKeyProvider) {
        // The signing config is read from the static UserStates each time this unscoped method
        // runs, so each call sees the config as it is at that moment.
        SigningConfig signingConfig = UserStates.getConfig().getSigningConfig();
        return new VideoSignatureGenerator(signingConfig, decryptKeyProvider);
    }

    @Provides
    public SignatureKeyProvider getDecryptKeyProvider() {
        return new SignatureKeyProvider();
    }

    @Provides
    public PlaylistUrlExtractor getPlaylistUrlExtractor() {
        // With followRedirects(false), OkHttp returns 3xx responses to the extractor as they are
        // instead of following them.
        OkHttpClient okHttpClient = defaultOkHttpClientBuilder()
                .followRedirects(false)
                .build();
        return new PlaylistUrlExtractor(okHttpClient);
    }

    private OkHttpClient.Builder defaultOkHttpClientBuilder() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // Every client built through this helper goes through the TLS adjustment, which changes
        // nothing on API 22 and above.
        return enableTls12OnPreLollipop(okHttpClientBuilder);
    }

    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // The builder is changed only below API level 22; on newer devices it is returned
        // untouched.
        if (Build.VERSION.SDK_INT < 22) {
            try {
                final SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make the context use the default key managers, trust managers and
                // source of randomness.
                sc.init(null, null, null);
                // The socket factory from this TLS 1.2 context is wrapped in TlsSocketFactory
                // before OkHttp uses it.
                client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                // A copy of MODERN_TLS limited to TLS 1.2 alone.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // The TLS 1.2 spec is listed first and COMPATIBLE_TLS after it; CLEARTEXT keeps
                // plain http URLs allowed, since OkHttp rejects them when the list lacks it.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
            }
        }

        // Returns the same builder that was passed in, changed in place when below API 22.
        return client;
    }
}
