/*
 * Sends Tealium events and views through one instance named by TEA_MAIN, built by create from
 * vendor config, and keeps a static global attribute map seeded there with the brand prefix and
 * four further vendor settings. Lifecycle hooks send a view named after the activity or fragment
 * class with the global map, whose getGlobalData first rebuilds screen_name from the brand prefix
 * and up to three screen levels. Events and views with a UTag send that tag's own map instead.
 * getVideo turns video metadata into a string attribute map via a Gson round trip through
 * VideoData. The global map is handed out live, so keys added to it stay for later calls.
 */
package com.brarelix.android.analytics.tracker;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.brarelix.android.analytics.Analytics;
import com.brarelix.android.analytics.model.UTag;
import com.brarelix.android.analytics.model.VideoData;
import com.brarelix.android.core.data.config.Vendor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tealium.library.Tealium;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class TeaTracker {
    public class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String VIDEO_VIEW = "video view";
        public static final String PUSH_PROMPT_TAP = "push_prompt_tap";

        public static final String VIDEO_COMPLETE = "video complete";
        public static final String EPISODE_START = "episode start";
        public static final String EPISODE_COMPLETE = "episode complete";
        
        public static final String CHROMECAST_CONNECTED = "chromecast_connect";
        public static final String CHROMECAST_DISCONNECTED = "chromecast_disconnect";
        public static final String START_PURCHASE = "start_purchase";
        public static final String FINISHED_PURCHASE = "finished_purchase";
        public static final String CONSUME_PURCHASE = "consume_purchase";    
    }

    private static final String VIDEO = "{\"video_season\":\"%d\",\"video_content_title\":\"%s\",\"video_content_length\":\"%d\",\"video_category_umbrella_tag\":\"%s\",\"video_episode\":\"%s\",\"video_original_airdate\":\"%s\",\"video_series_type\":\"%s\",\"video_analytics_series_name\":\"%s\",\"video_PPLID\":\"%s\",\"video_analytics_lf_vs_sf\":\"%s\"}";

    public class Video {
        public static final String CLIP_TITLE = VIDEO_ANALYTICS_CLIP_TITLE;
        public static final String SERIES_NAME = VIDEO_ANALYTICS_SERIES_NAME;
        public static final String VIDEO_CHAPTER = "video_chapter";
        public static final String CONTENT_TITLE = "video_content_title";
        public static final String CONTENT_LENGTH = "video_content_length";
        public static final String VIDEO_SEASON = "video_season";
        public static final String VIDEO_SERIES_TYPE = "video_series_type";
        public static final String VIDEO_EPISODE = "video_episode";
        public static final String ORIGINAL_AIRDATE = "video_original_airdate";
        public static final String ANALYTICS_FORMAT = "video_analytics_lf_vs_sf";
    }

    public class Krux {
        public static final String DOMAIN_NAME = "krux_domain_name";
        public static final String SITE_NAME = "krux_site_name";
        public static final String PUBLISHER_ID = "krux_publisher_id";
        public static final String USER_ID = "krux_user_id";
    }

    public static final String SCREEN_NAME = "screen_name";
    public static final String SCREEN_TITLE = "screen_title";
    public static final String SCREEN_LEVEL_ONE = "screen_level_one";
    public static final String SCREEN_LEVEL_TWO = "screen_level_two";
    public static final String SCREEN_LEVEL_THREE = "screen_level_three";
    public static final String TEALIUM_EVENT_NAME = "tealium_event_name";
    public static final String SUBSCRIPTION_PLAN = "subscription_plan";
    public static final String SUBSCRIPTION_STATUS = "subscription_status";
    public static final String SUBSCRIPTION_STATUS_FREE_TRIAL = "FreeTrialSubscriber";
    public static final String SUBSCRIPTION_STATUS_PAID = "PaidSubscriber";
    public static final String SUBSCRIPTION_STATUS_NONSUBSCRIBER = "Nonsubscriber";

    public static final String GIGYA_ID = "gigya_id";
    public static final String AD_ID = "ad_id";
    public static final String GOOGLE_PLAY_ID = "google_play_id";
    public static final String GOOGLE_MOST_RECENT_PURCHASE_DATE = "google_most_recent_purchase_date";
    public static final String GOOGLE_ORIGINAL_PURCHASE_DATE = "google_original_purchase_date";
    public static final String PLAYLIST_NAME = "playlist_name";
    public static final String PUSH_PROMPT_STATUS = "push_prompt_status";
    public static final String OS_VERSION = "os_version";
    public static final String DEVICE = "device";
    public static final String INTERNAL_SEARCH = "internal search";
    public static final String PUSH_OPTIN_STATUS = "push_optin_status";
    public static final String APP_BUILD_VERSION = "app_build_version";

    public static final String VIDEO_ANALYTICS_SERIES_NAME = "video_analytics_series_name";
    public static final String VIDEO_ANALYTICS_CLIP_TITLE = "video_analytics_clip_title";
    public static final String VIDEO_IS_FEATURED = "is_featured";

    /**
     * Name under which create registers the Tealium instance and every tracking method looks it
     * up.
     */
    private static final String TEA_MAIN = "tealium main";
    private static volatile boolean vIsInitialised = false;

    private TeaTracker() {}

    /**
     * Must run before tracking: registers the Tealium instance from the vendor's account, profile
     * and target, then copies the brand prefix and four vendor settings into the global map; a
     * later call overwrites those keys.
     */
    public static void create(Application application, Vendor vendor) {
        Tealium.createInstance(
                TeaTracker.TEA_MAIN,
                Tealium.Config.create(application,
                        vendor.getTealium().getAccount(),
                        vendor.getTealium().getProfile(),
                        vendor.getTealium().getTarget())
        );
        mGlobalData.put(Analytics.BRAND_PREFIX, vendor.getKrux().getBrandPrefix());
        mGlobalData.put(Krux.DOMAIN_NAME, vendor.getKrux().getDomainName());
        mGlobalData.put(Krux.SITE_NAME, vendor.getKrux().getSiteName());
        mGlobalData.put(Krux.PUBLISHER_ID, vendor.getKrux().getPublisherId());
        mGlobalData.put(Krux.USER_ID, vendor.getKrux().getUserId());
    }

    /**
     * Like the three hooks below, looks up the instance, does nothing when it is null, and sends a
     * view named by the component's simple class name, e.g. MainActivity, with freshly rebuilt
     * global data; resume and pause send the same view.
     */
    public static void onResume(Activity activity) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            tealium.trackView(activity.getClass().getSimpleName(), getGlobalData());
        }
    }

    public static void onPause(Activity activity) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            tealium.trackView(activity.getClass().getSimpleName(), getGlobalData());
        }
    }

    public static void onResume(Fragment fragment) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            tealium.trackView(fragment.getClass().getSimpleName(), getGlobalData());
        }
    }

    public static void onPause(Fragment fragment) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            tealium.trackView(fragment.getClass().getSimpleName(), getGlobalData());
        }
    }

    /**
     * Writes the event name into the UTag's own map before sending, so the tag keeps
     * tealium_event_name afterwards; global data is not added here.
     */
    public static void trackEvent(String event, UTag uTag) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            Map<String, String> analyticsData = uTag.getAnalyticsData();
            analyticsData.put(TEALIUM_EVENT_NAME, event);
            tealium.trackEvent(event, analyticsData);
        }

    }

    /**
     * Puts tealium_event_name into the shared global map itself, so it stays there and rides along
     * on later views until replaced or removed.
     */
    public static void trackEvent(String event) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            Map<String, String> tracker = getGlobalData();
            tracker.put(TEALIUM_EVENT_NAME, event);
            tealium.trackEvent(event, tracker);
        }
    }

    /**
     * Stores the title as screen_title in the tag's map and sends it as a view without global
     * data.
     */
    public static void trackView(String viewTitle, UTag uTag) {
        Tealium tealium = Tealium.getInstance(TEA_MAIN);
        if (tealium != null) {
            Map<String, String> analyticsData = uTag.getAnalyticsData();
            analyticsData.put(SCREEN_TITLE, viewTitle);
            tealium.trackView(viewTitle, analyticsData);
        }
    }

    /**
     * Static attribute map shared by all methods; the setters write it directly and getGlobalData
     * hands it out without copying.
     */
    private static Map<String, String> mGlobalData = new HashMap<>();

    public static void setGlobalParameter(String key, String value) {
        mGlobalData.put(key, value);
    }

    public static String getGlobalParameter(String key) {
        return mGlobalData.get(key);
    }

    public static String removeGlobalParameter(String key) {
        return mGlobalData.remove(key);
    }

    /**
     * Rebuilds screen_name from the levels: the brand prefix, then each level in order, stopping
     * at the first null or empty one, which is removed; e.g. prefix br, level one shows, level two
     * drama and an empty level three give br:shows:drama.
     */
    public static Map<String, String> getGlobalData() {
        String leve = null;
        StringBuilder builder = new StringBuilder();
        // Drops the old name first so a stale one never survives when level one is missing.
        mGlobalData.remove(TeaTracker.SCREEN_NAME);
        leve = mGlobalData.get(TeaTracker.SCREEN_LEVEL_ONE);
        // With no level one, no screen_name is set and levels two and three are left untouched,
        // even if present.
        if (leve == null || leve.isEmpty()) {
            mGlobalData.remove(TeaTracker.SCREEN_LEVEL_ONE);
        } else {
            // A missing brand prefix appends as the text null.
            builder.append(mGlobalData.get(Analytics.BRAND_PREFIX));
            builder.append(":");
            builder.append(leve);
            leve = mGlobalData.get(TeaTracker.SCREEN_LEVEL_TWO);
            if (leve == null || leve.isEmpty()) {
                mGlobalData.remove(TeaTracker.SCREEN_LEVEL_TWO);
            } else {
                builder.append(":");
                builder.append(leve);
                leve = mGlobalData.get(TeaTracker.SCREEN_LEVEL_THREE);
                if (leve == null || leve.isEmpty()) {
                    mGlobalData.remove(TeaTracker.SCREEN_LEVEL_THREE);
                } else {
                    builder.append(":");
                    builder.append(leve);
                }
            }
            mGlobalData.put(TeaTracker.SCREEN_NAME, builder.toString());
        }
        // Returns the live map; callers that put keys into it change global state.
        return mGlobalData;
    }

    /**
     * Builds video attributes: the VideoData fields become string entries,
     * video_analytics_lf_vs_sf is Longform or Shortform, the clip title is prefixed with the brand
     * and, when absent from it, the series name, and video_chapter is added for a positive episode
     * id.
     */
    public static HashMap<String, String> getVideo(
        int video_episode_id,
        int video_season_number,
        String video_episode_title,
        int video_length,
        String video_category,
        String video_episode_number,
        String video_original_airdate,
        String video_series_type,
        String video_analytics_series_name,
        String video_analytics_clip_title,
        String video_PPLID,
        boolean is_long_form) {

      VideoData videoData = new VideoData(
          video_season_number,
          video_episode_title,
          video_length,
          video_category,
          video_episode_number,
          video_original_airdate,
          video_series_type,
          video_analytics_series_name,
          video_PPLID,
          is_long_form ? "Longform" : "Shortform"
      );

      // The Gson round trip flattens VideoData into a string map keyed by its annotation names;
      // ints become number strings and null fields are left out, since Gson skips nulls by
      // default.
      String json = new Gson().toJson(videoData);
      Type type = new TypeToken<HashMap<String, String>>(){}.getType();

      HashMap<String, String> data = new Gson().fromJson(json, type);

      String seriesPrefix = video_analytics_series_name + ":";
      String clipSeries = "";
      // Both series name and clip title must be non-null here, since contains throws on null; e.g.
      // series Show with clip Trailer gives br:Show:Trailer, but clip Show Trailer gives br:Show
      // Trailer.
      if (!video_analytics_clip_title.contains(video_analytics_series_name)) {
        clipSeries = seriesPrefix;
      }
      data.put(Video.CLIP_TITLE, mGlobalData.get(Analytics.BRAND_PREFIX) + ":" + clipSeries + video_analytics_clip_title);
      data.put(Video.SERIES_NAME, video_analytics_series_name);

      // Zero or negative ids add no chapter; e.g. id 12 gives video_chapter 12.
      if (video_episode_id > 0) {
        data.put(Video.VIDEO_CHAPTER, String.valueOf(video_episode_id));
      }
      return data;
    }
}
