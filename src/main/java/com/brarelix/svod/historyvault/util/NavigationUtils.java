/*
 * Intent helpers used when opening a collection details screen and when going up to a parent
 * activity.
 */
package com.brarelix.svod.historyvault.util;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NavUtils;

import com.brarelix.android.core.data.feeds.playlist.VideoInfo;

/**
 * Collection of utilities for intent navigation.
 */
public class NavigationUtils {

    public static void backToParent(Activity activity, Bundle extras) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);

        // A task-root activity has nothing below it, so the parent chain is rebuilt as a new back
        // stack, and the extras reach the parent only in this case. Otherwise finish() alone
        // returns to the activity underneath.
        if (activity.isTaskRoot()) {
            if (extras != null) {
                upIntent.putExtras(extras);
            }
            TaskStackBuilder.create(activity)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
        activity.finish();
    }

    public static Bundle putCollectionDetailsExtrasString(
            VideoInfo videoInfo,
            String id,
            Bundle bundle) {
        // Writes into the caller's Bundle when one is given, so existing entries under these four
        // keys are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString("id", id);

        // Reads the featured HD image URL through the images and sizes chain.
        bundle.putString("image_url",
                videoInfo.getImages().getSizes().getFeaturedHDImage());

        bundle.putString("title", videoInfo.getTitle());
        bundle.putString("flashline", videoInfo.getFlashline());
        return bundle;
    }

    public static Bundle putCollectionDetailsExtras(
            VideoInfo videoInfo,
            Integer id,
            Bundle bundle) {

        // A null id throws NullPointerException from toString.
        return putCollectionDetailsExtrasString(videoInfo, id.toString(), bundle);
    }
}
