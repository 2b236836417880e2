/*
 * Holds analytics attributes in one map: default data is copied first, then event data, so event
 * values win on duplicate keys; the getter returns the live map.
 */
package com.brarelix.android.analytics.model;

import java.util.HashMap;
import java.util.Map;

public class UTag {

  private Map<String, String> mTagMap = new HashMap<>();

  private UTag() {}

  private UTag(HashMap<String, String> data){
    mTagMap.putAll(data);
  }

  public UTag(Map<String, String> defaultData,HashMap<String, String> eventData) {
    mTagMap.putAll(defaultData);
    mTagMap.putAll(eventData);
  }

  public Map<String, String> getAnalyticsData() {
    return mTagMap;
  }
}
