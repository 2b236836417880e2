// Stand-in for Google's Cast SDK (play-services-cast), whose engine comes from Google Play services:
// the receiver application's metadata, which the app only names as a callback parameter.
package com.google.android.gms.cast;

public class ApplicationMetadata {}
