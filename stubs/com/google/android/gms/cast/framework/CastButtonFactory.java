// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: points a menu's MediaRouteActionProvider at the receiver application's routes.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;

public final class CastButtonFactory {

  private CastButtonFactory() {}

  public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
    MenuItem item = menu.findItem(menuResourceId);
    if (item == null) {
      throw new IllegalArgumentException("The menu has no item " + menuResourceId);
    }
    MediaRouteActionProvider provider =
        (MediaRouteActionProvider) MenuItemCompat.getActionProvider(item);
    provider.setRouteSelector(CastContext.getSharedInstance(context).getMergedSelector());
    return item;
  }
}
