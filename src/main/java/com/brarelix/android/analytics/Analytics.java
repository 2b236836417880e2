/*
 * Defines the shared key under which trackers store the brand prefix.
 */
package com.brarelix.android.analytics;

public class Analytics {

    public static final String BRAND_PREFIX = "brand_prefix";

}
