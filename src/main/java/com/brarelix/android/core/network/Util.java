/*
 * Reports whether the device has an active network connection by asking the system connectivity
 * service for its active network info.
 */
package com.brarelix.android.core.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	public final static boolean isInternetOn(Activity context) {
		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if ( connec.getActiveNetworkInfo() == null ) {
			return false;
		} else if ( connec.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED ||
				connec.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTING ||
				connec.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTING ||
				connec.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED ) {

			return true;

		} else if ( connec.getActiveNetworkInfo().getState() == NetworkInfo.State.DISCONNECTED ||
				connec.getActiveNetworkInfo().getState() == NetworkInfo.State.DISCONNECTED	) {
			return false;
		}
		// Any other state, such as suspended or unknown, counts as offline.
		return false;
	}
	
}
