// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the size wanted of a media image (the stand-in fetches no image).
package com.google.android.gms.cast.framework.media;

public class ImageHints {

  private final int type;
  private final int widthInPixels;
  private final int heightInPixels;

  public ImageHints(int type, int widthInPixels, int heightInPixels) {
    this.type = type;
    this.widthInPixels = widthInPixels;
    this.heightInPixels = heightInPixels;
  }
}
