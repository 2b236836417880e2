// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the media notification's target activity (the stand-in posts no notification).
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {

  private String targetActivityClassName;

  public static class Builder {
    private final NotificationOptions options = new NotificationOptions();

    public Builder setTargetActivityClassName(String className) {
      options.targetActivityClassName = className;
      return this;
    }

    public NotificationOptions build() {
      return options;
    }
  }
}
