/*
 * Carries one video's metadata for analytics, with each field's JSON name given by its Gson
 * annotation. TeaTracker.getVideo builds one, serializes it with Gson and reads it back as a
 * string map, so these annotation names become the map keys; the two int fields come out as number
 * strings, e.g. season 3 becomes "3".
 */
package com.brarelix.android.analytics.model;

import com.google.gson.annotations.SerializedName;

public class VideoData {

  @SerializedName("video_season")
  private int season;

  @SerializedName("video_content_title")
  private String title;

  @SerializedName("video_content_length")
  private int length;

  @SerializedName("video_category_umbrella_tag")
  private String umbrellaTag;

  @SerializedName("video_episode")
  private String episode;

  @SerializedName("video_original_airdate")
  private String originalAirdate;

  @SerializedName("video_series_type")
  private String seriesType;

  @SerializedName("video_analytics_series_name")
  private String seriesName;

  @SerializedName("video_PPLID")
  private String pplId;

  /**
   * Holds the long or short form label; getVideo passes Longform or Shortform.
   */
  @SerializedName("video_analytics_lf_vs_sf")
  private String form;

  public VideoData(int season, String title, int length, String umbrellaTag, String episode,
      String originalAirdate, String seriesType, String seriesName, String pplId, String form) {
    this.season = season;
    this.title = title;
    this.length = length;
    this.umbrellaTag = umbrellaTag;
    this.episode = episode;
    this.originalAirdate = originalAirdate;
    this.seriesType = seriesType;
    this.seriesName = seriesName;
    this.pplId = pplId;
    this.form = form;
  }
}
