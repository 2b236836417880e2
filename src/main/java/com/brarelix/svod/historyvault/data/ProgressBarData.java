/*
 * Keeps static caches shared across the whole process. They link video ids to watch-progress
 * results and to the seek bars that show them, and the class applies those results to the bars.
 * Callers register bars with addView, and updateAll or getPulsesData store each PulseResult by
 * video id. The updaters convert seconds to milliseconds and show a bar only when progress exceeds
 * Const.PULSE_PERIOD_MILLISECONDS. When isSubscribed is false, bars are hidden instead.
 */
package com.brarelix.svod.historyvault.data;

import android.view.View;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.android.core.data.pulse.Pulse;
import com.brarelix.android.core.data.pulse.PulseResult;
import com.brarelix.android.core.data.pulse.Pulses;
import com.brarelix.android.ui.AETNSeekBarLayout;
import com.brarelix.android.ui.widget.AETNSeekBar;
import com.brarelix.svod.historyvault.Const;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgressBarData {

    /**
     * addVideos appends to this list with no duplicate check, and nothing here removes entries.
     */
    private static final ArrayList<String> mVideoId = new ArrayList<>();
    /**
     * Holds the latest result for each video id. A new batch overwrites ids it contains, and ids
     * missing from it keep their old result.
     */
    private static final HashMap<String, PulseResult> mPulsesResults = new HashMap<>();
    /**
     * Weak references let registered views be garbage-collected. Cleared references stay in their
     * list, and readers skip them.
     */
    private static final HashMap<String, ArrayList<WeakReference<AETNSeekBar>>> mViews = new HashMap<>();


    /**
     * Registering the same view twice adds two references, so updateAll updates it twice.
     */
    public static void addView(String id, AETNSeekBar view) {

        if (mViews.get(id) == null) {
            ArrayList<WeakReference<AETNSeekBar>> vi = new ArrayList<>();
            vi.add(new WeakReference<>(view));
            mViews.put(id, vi);
        } else {
            mViews.get(id).add(new WeakReference<>(view));
        }
    }

    public static void addVideos(List<VideoInfo> videos) {
        for (VideoInfo info : videos) {
            mVideoId.add(info.getId());
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter the shared cache.
     */
    public static List<String> getVideosId() {
        return mVideoId;
    }

    public static PulseResult getData(String videoId) {
        return mPulsesResults.get(videoId);
    }

    /**
     * Returns null when nothing was ever registered for the id, but an empty list when every
     * registered view has been collected.
     */
    public static List<AETNSeekBar> getViews(String videoID) {
        ArrayList<WeakReference<AETNSeekBar>> refs = mViews.get(videoID);
        if (refs == null) {
            return null;
        }
        ArrayList<AETNSeekBar> views = new ArrayList<>();
        for (WeakReference<AETNSeekBar> ref : refs) {
            AETNSeekBar view = ref.get();
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * When subscribed, the pulses are merged into the cache first, and then every live view is
     * updated from the whole cache. Views whose ids are absent from this batch therefore still
     * show their older result.
     */
    public static void updateAll(boolean isSubscribed, Pulses pulses) {

        if (isSubscribed) {
            getPulsesData(new Runnable() {
                @Override
                public void run() {
                    for (HashMap.Entry<String, ArrayList<WeakReference<AETNSeekBar>>> entry : mViews.entrySet()) {
                        String key = entry.getKey(); // videoId
                        ArrayList<WeakReference<AETNSeekBar>> values = entry.getValue();// array of progressBar with id=key;

                        for (WeakReference<AETNSeekBar> ref : values) {
                            AETNSeekBar view = ref.get();
                            if (view == null) {
                                continue;
                            }
                            PulseResult r = mPulsesResults.get(key);
                            if (r != null) {
                                // Results are in seconds: a progress of 45 becomes 45000 ms before
                                // the threshold check.
                                Long duration = TimeUnit.MILLISECONDS.convert(r.getDuration(), TimeUnit.SECONDS);
                                Long progress = TimeUnit.MILLISECONDS.convert(r.getProgress(), TimeUnit.SECONDS);

                                // Bars at or below the threshold become GONE and free their layout
                                // space, whereas the setProgress overloads use INVISIBLE.
                                if (progress > Const.PULSE_PERIOD_MILLISECONDS) {
                                    view.setVisibility(View.VISIBLE);
                                    view.setDurationValues(duration, progress, null);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, pulses);
        } else {
            // Only visibility changes on this path, and cached results are kept for a later
            // subscribed call.
            for (HashMap.Entry<String, ArrayList<WeakReference<AETNSeekBar>>> entry : mViews.entrySet()) {
                ArrayList<WeakReference<AETNSeekBar>> values = entry.getValue();// array of progressBar with id=key;
                for (WeakReference<AETNSeekBar> ref : values) {
                    AETNSeekBar view = ref.get();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }


    }

    public static void updateProgressBar(Pulse pulse, AETNSeekBar assetProgress, boolean isSubscribed) {


        // Delegates to the PulseResult overload, so a null result leaves the bar INVISIBLE rather
        // than GONE.
        if (isSubscribed) {
            setProgress(assetProgress, pulse.getResults());
        } else {
            assetProgress.setVisibility(View.GONE);
        }

    }

    /**
     * pu and its results must be non-null, since they are iterated without checks. The callback
     * runs synchronously on the calling thread after every result is stored.
     */
    public static void getPulsesData(Runnable callback, Pulses pu) {

        Pulses pulses = pu;
        for (PulseResult r : pulses.getResults()) {
            mPulsesResults.put(r.getVideoId(), r);
        }

        callback.run();
    }

    /**
     * When isSubscribed is false this does nothing, and the bar keeps its current visibility.
     */
    public static void setProgress(final AETNSeekBar progressBar, String videoId, boolean isSubscribed) {
        if (isSubscribed) {
            setProgress(progressBar, mPulsesResults.get(videoId));
        }
    }

    public static void setProgress(AETNSeekBar progressBar, PulseResult result) {

        // The bar is hidden first, so a null result or a progress at or below the threshold leaves
        // it INVISIBLE, keeping its layout space.
        progressBar.setVisibility(View.INVISIBLE);

        if (result != null) {
            Long duration = TimeUnit.MILLISECONDS.convert(result.getDuration(), TimeUnit.SECONDS);
            Long progress = TimeUnit.MILLISECONDS.convert(result.getProgress(), TimeUnit.SECONDS);

            if (progress > Const.PULSE_PERIOD_MILLISECONDS) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setDurationValues(duration, progress, null);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Follows the same rule as the seek-bar overload, but sets duration and position separately on
     * the layout.
     */
    public static void setProgress(AETNSeekBarLayout progressBar, PulseResult result) {

        progressBar.setVisibility(View.INVISIBLE);

        if (result != null) {
            Long duration = TimeUnit.MILLISECONDS.convert(result.getDuration(), TimeUnit.SECONDS);
            Long progress = TimeUnit.MILLISECONDS.convert(result.getProgress(), TimeUnit.SECONDS);

            if (progress > Const.PULSE_PERIOD_MILLISECONDS) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setDuration(duration);
                progressBar.setPosition(progress);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
