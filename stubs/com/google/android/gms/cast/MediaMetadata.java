// Stand-in for Google's Cast SDK (play-services-cast), whose engine comes from Google Play services:
// the texts and images that describe loaded media.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {

  public static final String KEY_TITLE = "TITLE";
  public static final String KEY_SUBTITLE = "SUBTITLE";

  private final Map<String, String> strings = new HashMap<>();
  private final List<WebImage> images = new ArrayList<>();

  public void putString(String key, String value) {
    strings.put(key, value);
  }

  public String getString(String key) {
    return strings.get(key);
  }

  public void addImage(WebImage image) {
    images.add(image);
  }
}
