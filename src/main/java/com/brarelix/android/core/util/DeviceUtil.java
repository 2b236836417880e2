/*
 * Reads screen size class, orientation, display metrics, airplane mode and app version from an
 * Android context, and derives layout choices such as grid columns and image scale from them. The
 * getDisplay methods cast the context to Activity, so any other context throws ClassCastException.
 * They also refill one shared static DisplayMetrics.
 */
package com.brarelix.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtil {
	
	/**
	 * Scratch buffer for the getDisplay methods; each call refills it before reading one field.
	 */
	private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    /**
     * True only for the extra-large size class, so large screens count as non-tablets here;
     * isXLargeTabletDevice gives the same answer.
     */
    public static boolean isTabletDevice(Context context){
    	int screenSize = getScreenSize(context);
    	return (screenSize ==  Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static boolean isXLargeTabletDevice(Context context){
    	int screenSize = getScreenSize(context);
    	return (screenSize ==  Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }
    
    public static int getDisplayWidth(Context context){
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    	return mDisplayMetrics.widthPixels;
    }
    
    public static int getDisplayHeight(Context context){
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    	return mDisplayMetrics.heightPixels;
    }
    
    public static float getDisplayDensity(Context context){
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    	return mDisplayMetrics.density;
    }
    
    /**
     * 0.4 for extra-large screens and 0.6 for every other size.
     */
    public static float getImageScale(Context context) {
        if (isTabletDevice(context))
            return 0.4F;
        return 0.6F;
    }

    public static int getOrientation(Context context){
    	return context.getResources().getConfiguration().orientation;
    }
    
	public static boolean isPortrait( Context context ) {
		return ( getOrientation(context) == Configuration.ORIENTATION_PORTRAIT );
    }
	
	/**
	 * Keeps only the size bits of screenLayout, giving SMALL, NORMAL, LARGE, XLARGE or UNDEFINED.
	 */
	public static int getScreenSize(Context context){
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
	
	/**
	 * Pixel size of the default display as Display.getSize reports it.
	 */
	public static Point getScreenDimensions(Context context){
	    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    return size;
	}

    /**
     * Large and extra-large screens get 3 columns in landscape and 2 in portrait; smaller screens
     * get 1 in portrait and 2 otherwise. Any orientation other than portrait, including undefined,
     * takes the non-portrait branch.
     */
    public static int getGridSize(Context context) {
        int screenSize = getScreenSize(context);

        int numberOfColumns = 2;

        if ( screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            numberOfColumns = !isPortrait(context)?3:2;
        } else {
            numberOfColumns = isPortrait(context)?1:2;
        }
        return numberOfColumns;
    }
    
	@SuppressWarnings("deprecation")
	public static boolean isAirplaneModeOn(Context context) {

      // Before API 17 the flag is read from Settings.System, and from API 17 on from
      // Settings.Global; a missing value defaults to 0, meaning off.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
      {
          return Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) != 0;
      }else{ 
          return Settings.Global.getInt(context.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
      }
  }

    /**
     * versionName, or null if the package isn't found; getVersionName returns the same name but an
     * empty string on that failure.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

	/**
	 * versionCode, or -1 if the package isn't found.
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
    
    /**
     * Same manufacturer check as CommonUtil.isKindleDevice.
     */
    public static boolean isKindleDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("amazon");
    }
}
