/*
 * Keeps the signed-in user's account, subscription, push-prompt and registration state in one
 * private SharedPreferences file, and pushes the derived values to the TeaTracker and
 * LocalyticsTracker global parameters. Everything is static: init must run first, because every
 * other method reads or writes the shared preferences field it sets. The application config is
 * read lazily from the same file as JSON and cached for the process. Sign-in, sign-out and
 * subscription updates first commit the new values and then rebuild or remove the analytics
 * parameters from what was stored, so those steps depend on that order.
 */
package com.brarelix.svod.historyvault;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.brarelix.android.analytics.tracker.LocalyticsTracker;
import com.brarelix.android.analytics.tracker.TeaTracker;
import com.brarelix.android.core.data.config.Config;
import com.brarelix.android.core.data.entitlements.account.OperationResults;
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult;
import com.brarelix.android.core.data.entitlements.user.SubscriptionStatus;
import com.brarelix.android.core.data.pulse.Pulses;
import com.brarelix.android.core.log.Log;
import com.brarelix.android.core.models.Message;
import com.brarelix.svod.historyvault.data.ProgressBarData;
import com.google.gson.Gson;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UserStates {

    private static final String REGISTRATION_PROGRESS = "registration_progress";

    private static final String REGISTRATION_SKU_DETAILS = "registration_sku_details";

    private static final String REGISTRATION_PURCHASE = "registration_purchase";

    private static final String EMAIL_ADDRESS = "email_address";

    private static final String FIRST_NAME = "first_name";

    private static final String FIRST_RUN = "first_run";

    private static final String SIGNATURE = "signature";

    private static final String UID = "uid";

    private static final String SIGNATURE_TIMESTAMP = "timestamp_sign_in";

    private static final String ACTIVE_SUBSCRIPTION = "active_subscription";

    private static final String IS_TRIAL_PERIOD = "trial_period";

    private static final String RECEIPT_TOKEN = "receipt_token";

    private static final String EXPIRES_DATE = "expires_date";

    private static final String APPLICATION_CONFIG_DATA = "application_config_data";

    private static final String DEVICE_ID = "device_id";

    private static final String DATA_OVER_WIFI_ONLY = "data_over_wifi_only_key";
    private static final String REGISTRATION_EMAIL = "registration_email";
    private static final String REGISTRATION_PASSWORD = "registration_password";
    private static final String REGISTRATION_NAME = "registration_name";
    private static final String REGISTRATION_AGE = "registration_name";

    private static final String APP_RUN_COUNTER = "app_run_counter";
    private static final int PUSH_NOTIFICATIONS_PROMPT_PERIOD = 5;

    private static final int PUSH_NOTIFICATIONS_STATUS_UNKNOWN = 0;
    private static final int PUSH_NOTIFICATIONS_STATUS_REMIND_LATER = 1;
    private static final int PUSH_NOTIFICATIONS_STATUS_NO_THANKS = 2;
    private static final int PUSH_NOTIFICATIONS_STATUS_SUBSCRIBED = 3;

    private static final String PUSH_NOTIFICATIONS_STATUS = "push_notifications_status";

    /**
     * Set only by init; until then every accessor that touches preferences throws a
     * NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;
    private static Message sGeneralErrorMessage;
    /**
     * Parsed once by getConfig and then reused; nothing in this class clears it, so a config
     * stored later is not picked up while this value is non-null.
     */
    private static Config sApplicationConfig;

    static {
        // Fallback used by getMessage when the config has no message map; its title and button
        // labels are also copied into per-name fallbacks.
        sGeneralErrorMessage = new Message();
        sGeneralErrorMessage.title = "Error";
        sGeneralErrorMessage.message = "Messages not found in config";
        sGeneralErrorMessage.button = new String[]{"OK", "OK"};

    }

    /**
     * The preferences file is named after the app's package and opened in private mode, so values
     * persist across launches.
     */
    public static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the config key, after logging an error; getStore,
     * getRoadBlock and getMessage dereference the result directly, so they require that a config
     * has been stored first.
     */
    public static Config getConfig() {
        if ( sApplicationConfig == null ) {
            final String applicationConfig = mSharedPreferences.getString( APPLICATION_CONFIG_DATA, null );
            if ( applicationConfig != null ) {
                sApplicationConfig = new Gson().fromJson(applicationConfig, Config.class);
            } else {
                com.brarelix.android.core.log.Log.e( "********** LOST CONFIG **********" );
            }
        }
        return sApplicationConfig;
    }

    public static String[] getStore() {
        return getConfig().getStore();
    }

    public static String[] getRoadBlock() {
        return getConfig().getRoadblock();
    }

    /**
     * Falls back to sGeneralErrorMessage when the config has no message map or no entry for name.
     * On a missing entry, a copy of the fallback is returned with its text set to the requested name.
     */
    public static Message getMessage( String name ) {
        Message message;
        final HashMap<String,Message> messages = getConfig().getMessages();
        if ( messages == null ) {
            // The shared fallback instance itself is returned, not a copy, so a caller that
            // changes it changes it for every later lookup.
            message = sGeneralErrorMessage;
        } else {
            message = messages.get( name );
            if ( message == null ) {
                message = new Message();
                message.title = sGeneralErrorMessage.title;
                message.message = name;
                // The button array is shared with the fallback message rather than copied.
                message.button = sGeneralErrorMessage.button;
            }
        }
        return message;
    }

    public static void incAppRunCounter() {
        // Read, increment and write back with a synchronous commit; a missing counter starts from
        // 0, so the first call stores 1.
        final int appRunCounter = mSharedPreferences.getInt(APP_RUN_COUNTER, 0) + 1;
        mSharedPreferences.edit().putInt(APP_RUN_COUNTER, appRunCounter).commit();
    }

    private static int getAppRunCounter() {
        return mSharedPreferences.getInt(APP_RUN_COUNTER, 0);
    }

    public static boolean isPushNotificationsSubscribed() {
        // A missing status reads as unknown (0); any value outside 1 to 3 is also reported as
        // "Unknown".
        final int pushNotificationsStatus = mSharedPreferences.getInt( PUSH_NOTIFICATIONS_STATUS, PUSH_NOTIFICATIONS_STATUS_UNKNOWN );
        final String status = pushNotificationsStatus == PUSH_NOTIFICATIONS_STATUS_SUBSCRIBED ? "Yes" : pushNotificationsStatus == PUSH_NOTIFICATIONS_STATUS_REMIND_LATER ? "RemindMeLater" : pushNotificationsStatus == PUSH_NOTIFICATIONS_STATUS_NO_THANKS ? "NoThanks" : "Unknown";
        // Besides answering the question, this call updates the TeaTracker push_prompt_status
        // parameter each time it runs.
        TeaTracker.setGlobalParameter( "push_prompt_status", status );
        return pushNotificationsStatus == PUSH_NOTIFICATIONS_STATUS_SUBSCRIBED;
    }

    public static void setPushNotificationsStatusSubscribed() {
        mSharedPreferences.edit().putInt( PUSH_NOTIFICATIONS_STATUS, PUSH_NOTIFICATIONS_STATUS_SUBSCRIBED ).commit();
        TeaTracker.setGlobalParameter( "push_prompt_status", "Yes" );
        // Only the subscribed path enables push notifications in Localytics; remind-later and
        // no-thanks just record the choice.
        LocalyticsTracker.setPushNotificationsEnabled( true );
    }

    public static void setPushNotificationsStatusRemindLater() {
        mSharedPreferences.edit().putInt( PUSH_NOTIFICATIONS_STATUS, PUSH_NOTIFICATIONS_STATUS_REMIND_LATER ).commit();
        TeaTracker.setGlobalParameter( "push_prompt_status", "RemindMeLater" );
    }

    public static void setPushNotificationsStatusNoThanks() {
        mSharedPreferences.edit().putInt( PUSH_NOTIFICATIONS_STATUS, PUSH_NOTIFICATIONS_STATUS_NO_THANKS ).commit();
        TeaTracker.setGlobalParameter( "push_prompt_status", "NoThanks" );
    }

    public static void signIn( String email, String name, OperationResults operationResults ) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // A stored email counts as already signed in: the call then only logs and stores nothing,
        // so a different user must be signed out first.
        if (mSharedPreferences.getString(EMAIL_ADDRESS, null) == null) {
            editor.putString(UserStates.EMAIL_ADDRESS, email);
            editor.putString(UserStates.FIRST_NAME, name);
            editor.putString(UserStates.UID, operationResults.getUid());
            editor.putString(UserStates.SIGNATURE, operationResults.getSignature());
            editor.putString(UserStates.SIGNATURE_TIMESTAMP, operationResults.getSignatureTimestamp());
            // The commit has to come before the tracker calls, because tagCustomerLoggedIn reads
            // uid, first name and email back from preferences.
            editor.commit();
            TeaTracker.setGlobalParameter( "gigya_id", operationResults.getUid() );
            TeaTracker.setGlobalParameter( "krux_user_id", operationResults.getUid() );
            LocalyticsTracker.setGlobalParameter( "Gigya ID", operationResults.getUid() );
            LocalyticsTracker.tagCustomerLoggedIn( UserStates.getUid(), UserStates.getFirstName(), UserStates.getEmail() );
            setAnalyticsGlobalParameters();
        } else {
            Log.e("E-mail address is already defined");
        }
    }

    public static SubscriptionStatus getCurrentSubscriptionStatus() {
        // Trial is checked first and does not require sign-in, so a stored trial flag gives FREE
        // even when signed out; PAID also needs isSignedIn through isActiveSubscription.
        if (  isTrialPeriod() ) {
            return SubscriptionStatus.FREE;
        } else if ( isActiveSubscription() ) {
            return SubscriptionStatus.PAID;
        }
        return SubscriptionStatus.EXPIRED;
    }

    public static void signOut( Pulses pulses ) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (mSharedPreferences.getString(EMAIL_ADDRESS, null) != null) {
            
            LocalyticsTracker.tagCustomerLoggedOut();

            // Putting null for a key removes it from SharedPreferences. The signature timestamp is
            // kept, but isSignedIn still turns false because the email is gone.
            editor.putString(UserStates.EMAIL_ADDRESS, null);
            editor.putString(UserStates.FIRST_NAME, null);
            editor.putString(UserStates.SIGNATURE, null);
            editor.putString(UserStates.UID, null);
            // Removing the key makes isActiveSubscription fall back to false even though the flag
            // is normally stored as a boolean.
            editor.putString(UserStates.ACTIVE_SUBSCRIPTION, null);
            editor.commit();
            clearAnalyticsGlobalParameters();
            // Runs after the commit, so isActiveSubscription is already false here because the
            // email was removed.
            ProgressBarData.updateAll(isActiveSubscription(), pulses);
        } else {
            Log.e( "E-mail address is not defined" );
        }
    }

    /**
     * Same clearing as signOut(Pulses) without refreshing the progress bars.
     */
    public static void signOut() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (mSharedPreferences.getString(EMAIL_ADDRESS, null) != null) {
            LocalyticsTracker.tagCustomerLoggedOut();
            editor.putString(UserStates.EMAIL_ADDRESS, null);
            editor.putString(UserStates.FIRST_NAME, null);
            editor.putString(UserStates.SIGNATURE, null);
            editor.putString(UserStates.UID, null);
            editor.putString(UserStates.ACTIVE_SUBSCRIPTION, null);
            editor.commit();
            clearAnalyticsGlobalParameters();
        } else {
            Log.e("E-mail address is not defined");
        }
    }

    public static void setFirstName( String firstName ) {
        mSharedPreferences.edit().putString(FIRST_NAME, firstName).commit();
    }

    public static String getFirstName() {
        return mSharedPreferences.getString(FIRST_NAME, "");
    }

    public static boolean isSignedIn() {
        // All four credentials must be non-empty; an empty string counts the same as a missing
        // value.
        return !android.text.TextUtils.isEmpty( mSharedPreferences.getString(EMAIL_ADDRESS, null) )
                && !android.text.TextUtils.isEmpty( mSharedPreferences.getString( SIGNATURE, null ) )
                && !android.text.TextUtils.isEmpty( mSharedPreferences.getString( UID, null ) )
                && !android.text.TextUtils.isEmpty( mSharedPreferences.getString( SIGNATURE_TIMESTAMP, null ) );
    }

    public static boolean isFirstRun() {
        // Defaults to true, so a fresh install reports a first run until clearFirstRun stores
        // false.
        return mSharedPreferences.getBoolean( FIRST_RUN, true );
    }

    public static void clearFirstRun() {
        mSharedPreferences.edit().putBoolean( FIRST_RUN, false ).commit();
    }

    public static String getEmail() {
        return mSharedPreferences.getString(EMAIL_ADDRESS, "");
    }

    public static String getName() {
        return mSharedPreferences.getString(FIRST_NAME, "");
    }

    public static String getUid() {
        return mSharedPreferences.getString(UID, "");
    }

    public static String getSignature() {
        return mSharedPreferences.getString(SIGNATURE, "");
    }

    public static String getSignatureTimestamp() {
        return mSharedPreferences.getString(SIGNATURE_TIMESTAMP, "");
    }

    public static void setSubscriptionStatus(SubscriptionResult subscriptionResult) {
        // Each field is written with its own synchronous commit; trial and active flags must be
        // stored before the status branch below reads them back.
        mSharedPreferences.edit().putString("google_play_id", subscriptionResult.getToken()).commit();
        mSharedPreferences.edit().putBoolean(UserStates.ACTIVE_SUBSCRIPTION, subscriptionResult.getActive()).commit();
        mSharedPreferences.edit().putBoolean(UserStates.IS_TRIAL_PERIOD, subscriptionResult.isTrialPeriod() ).commit();

        //User's most recent subscription date in GooglePlay. (Format:YYYY-MM-DD)
        Format formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The purchase times are treated as epoch milliseconds and formatted in the device's
        // default time zone; for example 0 gives "1970-01-01" on a device set to UTC.
        final String originalPurchaseDate = formatter.format( new Date( subscriptionResult.getPurchaseDate() ) );
        mSharedPreferences.edit().putString("google_most_recent_purchase_date", originalPurchaseDate).commit();

        //User's initial subscription date in GooglePlay. (Format:YYYY-MM-DD)

        final String expirationDate = formatter.format( new Date( subscriptionResult.getOriginalPurchaseDate() ) );
        mSharedPreferences.edit().putString("google_original_purchase_date", expirationDate).commit();
        // Uses the same precedence as getCurrentSubscriptionStatus: trial wins, then an active
        // subscription (which needs sign-in), otherwise Nonsubscriber.
        if ( isTrialPeriod() ) {
            mSharedPreferences.edit().putString("subscription_status", "FreeTrialSubscriber").commit();
        } else if ( isActiveSubscription() ) {
            mSharedPreferences.edit().putString("subscription_status", "PaidSubscriber").commit();
        } else {
            mSharedPreferences.edit().putString("subscription_status", "Nonsubscriber").commit();
        }

        setAnalyticsGlobalParameters();
    }

    /**
     * Values come from preferences with empty or Nonsubscriber defaults, so before any
     * subscription result the trackers receive empty dates and Nonsubscriber.
     */
    public static void setAnalyticsGlobalParameters() {
        TeaTracker.setGlobalParameter( "google_original_purchase_date", mSharedPreferences.getString("google_original_purchase_date", "") );
        TeaTracker.setGlobalParameter( "google_most_recent_purchase_date", mSharedPreferences.getString("google_most_recent_purchase_date", "") );
        final String subscriptionStatus = mSharedPreferences.getString("subscription_status", "Nonsubscriber");
        TeaTracker.setGlobalParameter( "subscription_status", subscriptionStatus );
        LocalyticsTracker.setGlobalParameter( "Subscription Status", LocalyticsTracker.getSubscriptionStatus( subscriptionStatus )  );
        // isPushNotificationsSubscribed is called twice, and each call also re-sets
        // push_prompt_status.
        TeaTracker.setGlobalParameter( "push_optin_status", isPushNotificationsSubscribed() ? "1" : "0" );
        LocalyticsTracker.setGlobalParameter( "Push Opt-in Status", isPushNotificationsSubscribed() ? "1" : "0" );
        TeaTracker.setGlobalParameter( "google_play_id", mSharedPreferences.getString("google_play_id", "") );
        TeaTracker.setGlobalParameter( "app_build_version", "3.3.7" );
        TeaTracker.setGlobalParameter( "os_version", String.valueOf( Build.VERSION.SDK_INT ) );
        TeaTracker.setGlobalParameter( "device", String.format( "%s %s", Build.BRAND, Build.MODEL ) );
    }

    /**
     * Removes the parameters set by signIn and setAnalyticsGlobalParameters, except the build, OS
     * version, device and push prompt status parameters.
     */
    public static void clearAnalyticsGlobalParameters() {
        TeaTracker.removeGlobalParameter( "google_original_purchase_date" );
        TeaTracker.removeGlobalParameter( "google_most_recent_purchase_date" );
        TeaTracker.removeGlobalParameter( "subscription_status" );
        LocalyticsTracker.removeGlobalParameter( "Subscription Status" );
        TeaTracker.removeGlobalParameter( "push_optin_status" );
        LocalyticsTracker.removeGlobalParameter( "Push Opt-in Status" );
        TeaTracker.removeGlobalParameter( "google_play_id" );
        TeaTracker.removeGlobalParameter( "gigya_id" );
        TeaTracker.removeGlobalParameter( "krux_user_id" );
        LocalyticsTracker.removeGlobalParameter( "Gigya ID" );
    }

    public static void setRegistrationProgress(int registrationProgress) {
        mSharedPreferences.edit().putInt(REGISTRATION_PROGRESS, registrationProgress).commit();
    }

    public static boolean isRegistrationInProgress() {
        // Any stored value above 0 counts as in progress; 0 and negative values do not.
        return mSharedPreferences.getInt( REGISTRATION_PROGRESS, 0 ) > 0;
    }

    public static int getRegistrationProgress() {
        return mSharedPreferences.getInt( REGISTRATION_PROGRESS, 0 );
    }

    public static void setActiveSubscription( boolean activeSubscription ) {
        mSharedPreferences.edit().putBoolean(ACTIVE_SUBSCRIPTION, activeSubscription).commit();
    }

    public static boolean isActiveSubscription() {
        // The stored flag counts only while the full sign-in state is present, so signing out
        // makes this false even if the flag is still true.
        return isSignedIn() && mSharedPreferences.getBoolean(ACTIVE_SUBSCRIPTION, false);
    }

    public static boolean isTrialPeriod() {
        return mSharedPreferences.getBoolean( IS_TRIAL_PERIOD, false );
    }

    public static String getXSignature() {
        // Built from the stored credentials with empty strings for missing ones; uid "u1",
        // timestamp "t" and signature "s" give "AETN uid=u1; signature_timestamp=t; signature=s;".
        return "AETN uid=" + getUid() + "; signature_timestamp=" + getSignatureTimestamp() + "; signature=" + getSignature() + ";";
    }

    public static String getDeviceId() {
        return mSharedPreferences.getString(DEVICE_ID, "");
    }

    public static void setDeviceId( String deviceId ) {
        // Written asynchronously with apply, unlike the other setters, so the value reaches disk
        // later but is visible to getDeviceId straight away.
        mSharedPreferences.edit().putString(DEVICE_ID, deviceId).apply();
    }

    public static String getXRdid() {
        // With device id "abc" this gives "X-RDID uuid=abc; type=adid;"; an unset id leaves the
        // uuid part empty.
        return "X-RDID uuid=" + getDeviceId() + "; type=adid;";
    }

    public static void setDataOverWifiOnly(Boolean enable) {
        // The boxed Boolean is unboxed when stored, so passing null throws a NullPointerException.
        mSharedPreferences.edit().putBoolean(DATA_OVER_WIFI_ONLY, enable).commit();
    }

    public static Boolean getDataOverWifiOnly() {
        return mSharedPreferences.getBoolean(DATA_OVER_WIFI_ONLY, false);
    }

    public static String getReceiptToken() {
        return mSharedPreferences.getString(RECEIPT_TOKEN, "");
    }

    public static void setReceiptToken(String receipt) {
        mSharedPreferences.edit().putString(RECEIPT_TOKEN, receipt).commit();
    }

}
