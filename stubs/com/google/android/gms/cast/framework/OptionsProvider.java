// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the app's class, named in the manifest's meta-data, that CastContext asks for its options.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
  CastOptions getCastOptions(Context context);

  List<SessionProvider> getAdditionalSessionProviders(Context context);
}
