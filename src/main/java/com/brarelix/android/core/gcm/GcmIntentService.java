/*
 * An IntentService whose worker thread is named "GcmIntentService" by the constructor.
 * onHandleIntent accepts each queued intent and returns without acting on it.
 */
package com.brarelix.android.core.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * Placeholder intent service; incoming messages are not handled.
 */
public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    
    private NotificationManager mNotificationManager = null;
    NotificationCompat.Builder builder = null;

    public GcmIntentService() {
        // The string passed to super names the worker thread that runs onHandleIntent.
        super("GcmIntentService");
    }

    /* (non-Javadoc)
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void sendNotification(String msg) {

    }
}
