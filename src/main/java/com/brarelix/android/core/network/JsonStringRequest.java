package com.brarelix.android.core.network;

import com.brarelix.android.core.log.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Subclasses receive the result of a GET string request through one of two callbacks. Both run on
 * the thread Volley delivers results on.
 */
public abstract class JsonStringRequest {

	public abstract void onResponseCallback(String result);

	public abstract void onErrorCallback(VolleyError error);

	public final void jsonStringRequest(String url) {

		final StringRequest req = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {

				// If onResponseCallback throws, onErrorCallback is called too, so one response can
				// reach both callbacks.
				try {

					onResponseCallback(s);
				}

				// Exceptions raised by the callback are reported as errors
				catch (Exception e) {
					
					Log.e(e);
					
					onErrorCallback(new VolleyError(e));
				}
				
			}
			
			// End of:: public void onResponse(String s)

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				try {

					Log.d("Error: " + error.getMessage());

					onErrorCallback(error);
				}
				
				// Exceptions raised by the callback are reported as errors
				catch (Exception e) {

					// An exception thrown by the second onErrorCallback call is not caught here.
					Log.e(e);

					onErrorCallback(new VolleyError(e));
				}

			}
			// End of: public void onErrorResponse(VolleyError error)

		});
		// End of: new StringRequest(url, new Response.Listener<String>()

		//--------------------------------------------------------------------------------------------------

		// Adding request to request queue
		VolleySingleton.getInstance().addToRequestQueue(req);

	}
	// End of:: public final void jsonStringRequest(String url)

}
// End of:: public abstract class JsonStringRequest
