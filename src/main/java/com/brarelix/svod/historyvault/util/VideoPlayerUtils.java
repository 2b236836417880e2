/*
 * Builds the metadata line shown with a video and formats durations in seconds as text. It also
 * sets LinearLayout weights on two views and shows an error dialog whose negative action closes
 * the activity.
 */
package com.brarelix.svod.historyvault.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.android.core.activity.ErrorDialog;
import com.brarelix.android.core.activity.FragmentErrorDialog;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoPlayerUtils {
  public static final int SECS_IN_HOUR = 3600;
  public static final int SEC_IN_MS = 1000;
  public static final int START_END_VIDEO_THRESHOLD = 30000;
  private static final String META_DATA_SEPARATOR = " | "; //$NON-NLS-1$
  private static final int DIGIT_LIMIT = 10;

  // Sets the layout weights of two views inside a LinearLayout
  public static void resizeContainers(View view1, View view2, float weight1, float weight2) {
    // Both views must have LinearLayout.LayoutParams or the cast throws ClassCastException.
    // Setting the params back asks for a new layout.
    LinearLayout.LayoutParams info = (LinearLayout.LayoutParams) view1.getLayoutParams();
    info.weight = weight1;
    view1.setLayoutParams(info);
    info = (LinearLayout.LayoutParams) view2.getLayoutParams();
    info.weight = weight2;
    view2.setLayoutParams(info);
  }

  /**
   * Example: 2730 seconds, an air date, rating "tv-pg" and captions give "45m 30s | <year> | TV-PG
   * | <captions text>". Missing parts are simply left out, along with their separators.
   */
  public static String getVideoInfo(VideoInfo videoInfo, Context context) {
    String videoDuration = formattedVideoDuration(videoInfo.getDuration());
    String videoInfoStr = videoDuration;

    String airDate = getAirDate(videoInfo);
    if (airDate != null) {
      videoInfoStr = videoInfoStr + META_DATA_SEPARATOR + airDate;
    }

    if (videoInfo.getRating() != null) {
      videoInfoStr = videoInfoStr + META_DATA_SEPARATOR + videoInfo.getRating().toUpperCase();
    }

    if (videoInfo.isClosedCaption()) {
      String CCStr = context.getString(R.string.asset_detail_closed_captions_text);
      videoInfoStr = videoInfoStr + META_DATA_SEPARATOR + CCStr;
    }

    return videoInfoStr;
  }

  public static String formattedVideoDuration(Long value) {
    // A null value throws NullPointerException when it is unboxed. Under 3600 seconds the output
    // has minutes and seconds only; from 3600 on it also has hours.
    return (value < SECS_IN_HOUR) ? formatDurationWithHour(value) : formatDurationWithoutHour(value);
  }

  private static String formatDurationWithHour(Long timeInSec) {
    // Minutes wrap at 60, for example 605 seconds gives 10 minutes and 5 seconds, printed as "10m
    // 5s".
    long minutes = TimeUnit.SECONDS.toMinutes(timeInSec) % TimeUnit.HOURS.toMinutes(1);
    long seconds = TimeUnit.SECONDS.toSeconds(timeInSec) % TimeUnit.MINUTES.toSeconds(1);
    String format = (seconds < DIGIT_LIMIT) ? "%dm %ds" : "%dm %02ds";
    return String.format(Locale.getDefault(), format, minutes, seconds);
  }

  private static String formatDurationWithoutHour(Long timeInSec) {
    // Example: 3725 seconds gives 1 hour, 2 minutes (62 mod 60) and 5 seconds, printed as "1h 2m
    // 5s".
    long hours = TimeUnit.SECONDS.toHours(timeInSec);
    long minutes = TimeUnit.SECONDS.toMinutes(timeInSec) % TimeUnit.HOURS.toMinutes(1);
    long seconds = TimeUnit.SECONDS.toSeconds(timeInSec) % TimeUnit.MINUTES.toSeconds(1);

    String format = (minutes < DIGIT_LIMIT) ? "%dh %dm" : "%dh %02dm";

    format += (seconds < DIGIT_LIMIT) ? " %ds" : " %02ds";
    return String.format(Locale.getDefault(), format, hours, minutes, seconds);
  }

  public static void showErrorWindow(Context context, String errorCode) {
    // The context must be an AppCompatActivity, or the cast throws ClassCastException.
    final AppCompatActivity appCompatActivity = (AppCompatActivity) context;
    // The message is looked up three times, for the title, the body and the first button label.
    ErrorDialog.show(appCompatActivity,
            UserStates.getMessage(errorCode).title,
            UserStates.getMessage(errorCode).message,
            null, UserStates.getMessage(errorCode).button[0],
            new FragmentErrorDialog.ErrorDialogCallback() {
              @Override
              public void onPositiveClick() {
              }

              @Override
              public void onNegativeClick() {
                appCompatActivity.finish();
              }
            });
  }

  private static String getAirDate(VideoInfo videoInfo) {
    String airDate = null;
    Number originalAirDate = videoInfo.getOriginalAirDate();
    if (originalAirDate != null) {
      Calendar calendar = Calendar.getInstance();
      // The value is read as epoch milliseconds, and the year comes from the device's default time
      // zone and calendar.
      calendar.setTimeInMillis((originalAirDate.longValue()));
      airDate = String.valueOf(calendar.get(Calendar.YEAR));
    }

    return airDate;
  }
}
