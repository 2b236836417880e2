// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: a provider of sessions other than cast sessions; the app offers none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {}
