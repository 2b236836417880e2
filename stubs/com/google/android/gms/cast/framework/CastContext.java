// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services and which needs a receiver device. One CastContext per application: it asks the app's
// OptionsProvider (manifest meta-data OPTIONS_PROVIDER_CLASS_NAME) for its options and publishes one
// route, the stand-in receiver's, to the app's MediaRouter, so the route chooser lists it. The
// receiver counts as found (NO_DEVICES_AVAILABLE becomes NOT_CONNECTED) once the router asks for
// discovery, as a cast button does. Selecting the route starts a cast session; unselecting it ends
// the session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.media.StandInReceiver;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

  private static final String OPTIONS_PROVIDER_KEY =
      "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
  /** The route category of a receiver application: this prefix and the application id. */
  private static final String RECEIVER_CATEGORY_PREFIX = "stand-in.cast.CATEGORY_RECEIVER/";
  private static final String RECEIVER_ROUTE_ID = "stand-in-receiver";

  private static CastContext sharedInstance;

  private final Context context;
  private final CastOptions castOptions;
  private final SessionManager sessionManager = new SessionManager(this);
  private final List<CastStateListener> castStateListeners = new ArrayList<>();
  private final MediaRouteSelector routeSelector;
  private final ReceiverRouteProvider routeProvider;
  private int castState = CastState.NO_DEVICES_AVAILABLE;

  /** Must be called on the main thread, as the MediaRouter it publishes the route to requires. */
  public static CastContext getSharedInstance(Context context) {
    Context application = context.getApplicationContext();
    if (sharedInstance == null || sharedInstance.context != application) {
      if (sharedInstance != null) {
        MediaRouter.getInstance(application).removeProvider(sharedInstance.routeProvider);
      }
      sharedInstance = new CastContext(application);
    }
    return sharedInstance;
  }

  private CastContext(Context context) {
    this.context = context;
    castOptions = readOptionsProvider(context).getCastOptions(context);
    String category = RECEIVER_CATEGORY_PREFIX + castOptions.getReceiverApplicationId();
    routeSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
    routeProvider = new ReceiverRouteProvider(context, category, this);
    MediaRouter.getInstance(context).addProvider(routeProvider);
  }

  private static OptionsProvider readOptionsProvider(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      String className = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_KEY);
      if (className == null) {
        throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_KEY);
      }
      return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public CastOptions getCastOptions() {
    return castOptions;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  /** The selector of the receiver application's routes, which CastButtonFactory gives the button. */
  public MediaRouteSelector getMergedSelector() {
    return routeSelector;
  }

  public void addCastStateListener(CastStateListener listener) {
    castStateListeners.add(listener);
  }

  public void removeCastStateListener(CastStateListener listener) {
    castStateListeners.remove(listener);
  }

  void setCastState(int newState) {
    castState = newState;
    for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
      listener.onCastStateChanged(castState);
    }
  }

  /** Publishes the stand-in receiver as one remote route of the receiver application's category. */
  private static final class ReceiverRouteProvider extends MediaRouteProvider {
    private final StandInReceiver receiver = new StandInReceiver();
    private final CastContext castContext;

    ReceiverRouteProvider(Context context, String category, CastContext castContext) {
      super(context);
      this.castContext = castContext;
      IntentFilter filter = new IntentFilter();
      filter.addCategory(category);
      MediaRouteDescriptor route = new MediaRouteDescriptor.Builder(RECEIVER_ROUTE_ID,
              receiver.getFriendlyName())
          .addControlFilter(filter)
          .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
          .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
          .setEnabled(true)
          .build();
      setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
    }

    @Override
    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
      if (request != null && castContext.castState == CastState.NO_DEVICES_AVAILABLE) {
        castContext.setCastState(CastState.NOT_CONNECTED);
      }
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
      return new RouteController() {
        @Override
        public void onSelect() {
          castContext.sessionManager.startSession(receiver);
        }

        @Override
        public void onUnselect(int reason) {
          castContext.sessionManager.endSession();
        }
      };
    }
  }
}
