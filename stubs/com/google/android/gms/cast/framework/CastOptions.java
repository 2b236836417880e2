// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the receiver application and the media options the app's OptionsProvider gives.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {

  private String receiverApplicationId;
  private CastMediaOptions castMediaOptions = new CastMediaOptions.Builder().build();

  public String getReceiverApplicationId() {
    return receiverApplicationId;
  }

  public CastMediaOptions getCastMediaOptions() {
    return castMediaOptions;
  }

  public static class Builder {
    private final CastOptions options = new CastOptions();

    public Builder setReceiverApplicationId(String receiverApplicationId) {
      options.receiverApplicationId = receiverApplicationId;
      return this;
    }

    public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
      options.castMediaOptions = castMediaOptions;
      return this;
    }

    public CastOptions build() {
      return options;
    }
  }
}
