/*
 * Builds a plain-text support mail from a MetaData snapshot and hands it to whichever mail app the
 * user picks in a system chooser. sendPlainMail checks the recipient first. It then fills a send
 * intent with a subject from getSubject and a body from getMessage, and starts the chooser only
 * when some activity can handle it. Nothing is kept between calls, and every value comes from the
 * MetaData passed in.
 */
package com.brarelix.android.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Patterns;

import com.brarelix.android.core.data.email.MetaData;
import com.brarelix.android.core.log.Log;

public class MailUtil {

    /**
     * Email MIME type, so the chooser offers apps that declare they handle email messages rather
     * than every app that accepts text.
     */
    public static final String MESSAGE_TYPE = "message/rfc822";
    private static final String VERSION_SHORTCUT_PREFIX = "v";
    private static final String DEVICE_HEADER = "Device: ";
    private static final String VERSION_HEADER = "Version: ";
    private static final String CONNECTION_HEADER = "Connection: ";
    private static final String RECEIPT_HEADER = "Receipt: ";
    private static final String UID_HEADER = "UID: ";
    private static final String STREAM_VIDEO_ONLY_OVER_WIFI_HEADER = "Stream Video only over Wifi: ";

    /**
     * An invalid address only logs a warning and returns, and a valid one may still open nothing,
     * so callers get no result and must not assume a mail window appeared.
     */
    public static void sendPlainMail(Activity activity, String addressEmail, MetaData metaData) {


        if (!isEmailValid(addressEmail)) {
            Log.w("Not valid email");
            return;
        }

        Log.i("Send email");

        Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
        mailIntent.setType(MESSAGE_TYPE);
        // EXTRA_EMAIL expects a string array, so the single address goes in a one-element array.
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{addressEmail});
        mailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
        String subject = getSubject(metaData);
        String message = getMessage(metaData);

        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            Intent chooser = Intent.createChooser(mailIntent, "Send mail...");
            Log.i("", "Finished sending email...");
            // When no installed activity resolves the chooser, nothing starts and the method
            // returns quietly; the catch covers startActivity still finding no handler.
            if (chooser.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(chooser);
            }

        } catch (ActivityNotFoundException ex) {
            Log.e(ex);
        }
    }

    /**
     * Example: app name "Player", version name "2.1" and version code 45 give "Player v2.1.45".
     */
    private static String getSubject(MetaData metaData) {
        return metaData.getAppName() + " " + VERSION_SHORTCUT_PREFIX + metaData.getVersionName() + "." + metaData.getVersionCode();
    }

    private static String getMessage(MetaData metaData) {
        // The contact-us text is joined to the "Device: " line with no separator, so any line
        // break must already end that text. The wifi flag prints as Y or N, and a blank line
        // separates the connection line from the receipt and UID lines.
        return metaData.getContactUsMessage() +
                DEVICE_HEADER + metaData.getDeviceManufacturer() + " "
                + metaData.getDeviceModel() + "\n" + VERSION_HEADER
                + metaData.getDeviceSoftwareVersion() + "\n"
                + STREAM_VIDEO_ONLY_OVER_WIFI_HEADER
                + (metaData.isDataOverWifiOnly() ? "Y" : "N") + "\n"
                + CONNECTION_HEADER + metaData.getConnectionType() + "\n\n"
                + RECEIPT_HEADER + metaData.getReceipt()
                + "\n" + UID_HEADER + metaData.getUid() + "\n";
    }

    private static boolean isEmailValid(String addressEmail) {
        // matches() needs the whole string to fit the platform email pattern, so surrounding
        // spaces make an address fail.
        return Patterns.EMAIL_ADDRESS.matcher(addressEmail).matches();
    }
}
