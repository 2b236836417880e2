/*
 * Registers the history-vault feed, video, program and exposition repositories with the dependency
 * graph, and marks every binding @AppScope. Each HTTP repository sits on a
 * RetrofitServiceProvider. Its base URL is the API program URL with a fixed path appended: one
 * path for the original feeds and one for the v2 feeds. Data flows from APIProvider and
 * HttpClientProvider into those service providers, then into the HTTP repositories.
 * VideosDataRepository sits on top and combines the feeds repository, the videos HTTP repository,
 * the config repository and a playlist selector built from both feed versions.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.api.HttpClientProvider;
import com.brarelix.android.core.api.HttpServiceProvider;
import com.brarelix.android.core.api.RetrofitServiceProvider;
import com.brarelix.android.core.di.AppScope;
import com.brarelix.android.core.repository.ConfigRepository;
import com.brarelix.android.core.storage.provider.APIProvider;
import com.brarelix.android.programservice.FeedsDataRepository;
import com.brarelix.android.programservice.HttpFeedsDataRepository;
import com.brarelix.android.programservice.v2.FeedsV2DataRepository;
import com.brarelix.android.programservice.v2.HttpFeedsV2DataRepository;
import com.brarelix.svod.historyvault.api.repository.VideoPlaylistSelector;
import com.brarelix.svod.historyvault.api.repository.VideosDataRepository;
import com.brarelix.svod.historyvault.api.repository.VideosHttpDataRepository;
import com.brarelix.svod.historyvault.api.repository.exposition.ExpositionHttpDataRepository;
import com.brarelix.svod.historyvault.api.repository.programs.ProgramsHttpDataRepository;

import dagger.Provides;

import java.util.ArrayList;

@dagger.Module
public class FeedsHttpModule {
    /**
     * Builds the top-level videos repository. The same FeedsDataRepository argument goes both to
     * the repository and to the playlist selector, so both work against one feeds object.
     */
    @AppScope
    @Provides
    VideosDataRepository provideVideosDataRepository(
            FeedsDataRepository feedsDataRepository,
            FeedsV2DataRepository feedsV2DataRepository,
            VideosHttpDataRepository videosHttpDataRepository,
            ConfigRepository configRepository) {

        // The selector is created with new here and is not injected. No other class can receive
        // this instance from the graph, and it lives as long as the repository holding it.
        VideoPlaylistSelector videoPlaylistSelector = getVideoPlaylistSelector(
                feedsDataRepository, feedsV2DataRepository);
        return new VideosDataRepository(feedsDataRepository, videosHttpDataRepository, configRepository, videoPlaylistSelector);
    }

    private VideoPlaylistSelector getVideoPlaylistSelector(FeedsDataRepository feedsDataRepository, FeedsV2DataRepository feedsV2DataRepository) {
        return new VideoPlaylistSelector(feedsDataRepository, feedsV2DataRepository);
    }

    @AppScope
    @Provides
    VideosHttpDataRepository provideVideosHttpDataRepository(
            HttpClientProvider httpClientProvider, APIProvider apiProvider) {

        // Each of the four callers of getFeedsServiceProvider gets its own
        // RetrofitServiceProvider. All of them point at the same original-feeds base URL.
        HttpServiceProvider feedsServiceProvider = getFeedsServiceProvider(httpClientProvider, apiProvider);
        return new VideosHttpDataRepository(feedsServiceProvider);
    }

    @AppScope
    @Provides
    ProgramsHttpDataRepository provideHttpDataRepository(
            HttpClientProvider httpClientProvider, APIProvider apiProvider) {

        HttpServiceProvider feedsServiceProvider = getFeedsServiceProvider(httpClientProvider, apiProvider);
        return new ProgramsHttpDataRepository(feedsServiceProvider);
    }

    @AppScope
    @Provides
    ExpositionHttpDataRepository provideExpositionHttpDataRepository(
            HttpClientProvider httpClientProvider, APIProvider apiProvider) {

        HttpServiceProvider feedsServiceProvider = getFeedsServiceProvider(httpClientProvider, apiProvider);
        return new ExpositionHttpDataRepository(feedsServiceProvider);
    }

    /**
     * The wrapped HttpFeedsDataRepository comes from provideHttpFeedsDataRepository in this
     * module, so the two feeds bindings form a chain.
     */
    @AppScope
    @Provides
    FeedsDataRepository provideFeedsDataRepository(HttpFeedsDataRepository httpFeedsDataRepository) {
        return new FeedsDataRepository(httpFeedsDataRepository);
    }

    @AppScope
    @Provides
    HttpFeedsV2DataRepository provideHttpFeedsV2DataRepository(
            HttpClientProvider httpClientProvider, APIProvider apiProvider) {

        // Only this binding uses the v2 path. The other HTTP repositories here use
        // getFeedsServiceProvider instead.
        HttpServiceProvider feedsV2ServiceProvider = getFeedsV2ServiceProvider(httpClientProvider, apiProvider);
        return new HttpFeedsV2DataRepository(feedsV2ServiceProvider);
    }

    private HttpServiceProvider getFeedsV2ServiceProvider(HttpClientProvider httpClient, APIProvider apiProvider) {
        String feedsV2Url = getFeedsV2Url(apiProvider);
        // The URL is read from APIProvider each time a service provider is built, so a later
        // change to the stored API only reaches bindings created after it.
        return new RetrofitServiceProvider(feedsV2Url, httpClient.getHttpClient(), new ArrayList<>());
    }

    private String getFeedsV2Url(APIProvider apiProvider) {
        // No slash is trimmed. A program URL of "X" yields "X/api/v2/historyvault/", and one
        // ending in "/" yields a double slash before "api". The trailing slash keeps Retrofit's
        // base-URL rule satisfied.
        return apiProvider.getApi().getProgramUrl() + "/api/v2/historyvault/";
    }

    @AppScope
    @Provides
    HttpFeedsDataRepository provideHttpFeedsDataRepository(HttpClientProvider httpClientProvider,
                                                           APIProvider apiProvider,
                                                           ConfigRepository configRepository) {

        // ConfigRepository is passed straight through here and is also a separate argument of
        // provideVideosDataRepository, so both repositories hold whatever instance the graph
        // supplies.
        HttpServiceProvider feedsServiceProvider = getFeedsServiceProvider(httpClientProvider, apiProvider);
        return new HttpFeedsDataRepository(feedsServiceProvider, configRepository);
    }

    private HttpServiceProvider getFeedsServiceProvider(HttpClientProvider httpClient, APIProvider apiProvider) {
        String feedsUrl = getFeedsUrl(apiProvider);
        return new RetrofitServiceProvider(feedsUrl, httpClient.getHttpClient(), new ArrayList<>());
    }

    private String getFeedsUrl(APIProvider apiProvider) {
        // For a program URL "X" this gives "X/api/historyvault/". It is the v2 suffix without the
        // "v2/" segment.
        return apiProvider.getApi().getProgramUrl() + "/api/historyvault/";
    }
}
