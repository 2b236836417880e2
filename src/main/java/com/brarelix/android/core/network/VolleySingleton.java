/*
 * Keeps one Volley request queue per process, built on the first init call; any later init call
 * keeps the existing queue.
 */
package com.brarelix.android.core.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. init must run, with any context, before getInstance.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Taking the application context keeps the queue from referencing an activity passed to
        // init.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
    }

    public static synchronized VolleySingleton getInstance() {
        // Null until init has run.
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Every request goes to the one shared queue.
        requestQueue.add(request);
    }
}
