// Stand-in for Google's Cast SDK (play-services-cast), whose engine comes from Google Play services:
// what a sender loads on the receiver.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {

  public static final int STREAM_TYPE_BUFFERED = 1;

  private final String contentId;
  private int streamType;
  private String contentType;
  private JSONObject customData;
  private MediaMetadata metadata;

  private MediaInfo(String contentId) {
    this.contentId = contentId;
  }

  public String getContentId() {
    return contentId;
  }

  public JSONObject getCustomData() {
    return customData;
  }

  public MediaMetadata getMetadata() {
    return metadata;
  }

  public static class Builder {
    private final MediaInfo mediaInfo;

    public Builder(String contentId) {
      mediaInfo = new MediaInfo(contentId);
    }

    /**
     * Any int is stored here without a check, unlike the Cast SDK's builder, which throws
     * IllegalArgumentException for a value outside its defined stream types.
     */
    public Builder setStreamType(int streamType) {
      mediaInfo.streamType = streamType;
      return this;
    }

    public Builder setContentType(String contentType) {
      mediaInfo.contentType = contentType;
      return this;
    }

    public Builder setCustomData(JSONObject customData) {
      mediaInfo.customData = customData;
      return this;
    }

    public Builder setMetadata(MediaMetadata metadata) {
      mediaInfo.metadata = metadata;
      return this;
    }

    public MediaInfo build() {
      return mediaInfo;
    }
  }
}
