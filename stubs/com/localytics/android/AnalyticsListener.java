// Stand-in for the Localytics SDK, which no registry serves: the listener type that
// Localytics.setAnalyticsListener keeps. The app calls none of its callbacks.
package com.localytics.android;

public interface AnalyticsListener {
}
