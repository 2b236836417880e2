// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: names the app's expanded controller, which the mini controller opens. The stand-in
// posts no media notification, so the notification options are only kept.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

  private String expandedControllerActivityClassName;
  private NotificationOptions notificationOptions;

  public String getExpandedControllerActivityClassName() {
    return expandedControllerActivityClassName;
  }

  public static class Builder {
    private final CastMediaOptions options = new CastMediaOptions();

    public Builder setExpandedControllerActivityClassName(String className) {
      options.expandedControllerActivityClassName = className;
      return this;
    }

    public Builder setNotificationOptions(NotificationOptions notificationOptions) {
      options.notificationOptions = notificationOptions;
      return this;
    }

    public CastMediaOptions build() {
      return options;
    }
  }
}
