package com.localytics.android;

import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Sends pairing requests to Loguana and checks whether a pairing session was accepted.
 */
final class LoguanaPairingConnection extends UploadThread
{
    /**
     * The path of the api to initiate a request for log upload.
     */
    private final static String LOGUANA_SESSION_INITIATION_PATH = "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions%s";

    /**
     * Key to get the milliseconds the session is valid for.
     */
    public final static String LOGUANA_BACKEND_DURATION_KEY = "duration_millis";

    /**
     * Key to get the session id for the log upload request.
     */
    public final static String LOGUANA_BACKEND_SESSION_ID_KEY = "id";

    /**
     * The completion interface to return the request response to after successful or failure to make the request.
     */
    private final LocalyticsConsumer<RequestResponse> completion;

    /**
     * If set to true, a new pairing request will be initiated. If set to false, this pairing
     * request will just check on the existing session to see if it's accepted.
     */
    private boolean shouldInitiatePairing = true;

    /**
     * The data sent with the pairing request.
     */
    private JSONObject pairingData;

    /**
     * Optional pairing source string.
     */
    private String source;

    /**
     * Optional session id string. Only used to make a request checking on a previously created
     * pairing session.
     */
    private String sessionId;

    /**
     * Whether this connection has already run. Once it has, later pair calls invoke run()
     * directly instead of start(), which would throw an {@link IllegalThreadStateException}.
     */
    private boolean initiated;

    LoguanaPairingConnection(final LocalyticsDelegate localyticsDelegate, final UploadThreadListener listener, final Logger logger, final LocalyticsConsumer<RequestResponse> completion)
    {
        super(null, localyticsDelegate, listener, logger);
        this.completion = completion;
        initiated = false;
    }

    /**
     * Sets the source (x-pairing-source).
     */
    void setSource(String source)
    {
        this.source = source;
    }

    /**
     * Pairs to Loguana or checks whether the current pairing request has already been accepted.
     * @param shouldInitiatePairing If true, a pairing request will be sent to Loguana. If false,
     *                              a request to view the status of the passed in session id will occur.
     * @param sessionId The session id already stored.
     * @param pairingData Data to be sent to Loguana with the pairing request.
     */
    void pair(final boolean shouldInitiatePairing, final String sessionId, final JSONObject pairingData)
    {
        this.shouldInitiatePairing = shouldInitiatePairing;
        this.sessionId = sessionId;
        this.pairingData = pairingData;

        // A Thread can be started only once. After the first run, each request executes
        // synchronously on the calling thread.
        if (initiated)
        {
            run();
        }
        else
        {
            start();
        }
    }

    @Override
    public void run()
    {
        // This is set before the request so that a pair() made from inside the completion takes
        // the run() path.
        initiated = true;

        if (shouldInitiatePairing)
        {
            initiatePairing();
        }
        else
        {
            checkForAcceptance();
        }
    }

    private void initiatePairing()
    {
        // A null payload is reported as a failed initiation that should not be retried. No request
        // is made.
        if (pairingData == null)
        {
            logger.log(Logger.LogLevel.DEBUG, "Pairing data was null - dropping request");
            completion.consume(new RequestResponse(false, false, true));
            return;
        }

        // set up connection
        final String host = LocalyticsConfiguration.getInstance().getLoguanaPairingHost();
        final String installationId = localyticsDelegate.getInstallationId();
        final String appxKey = getApiKey();
        // The trailing %s is empty here, so the path ends in "/log-sessions". checkForAcceptance
        // passes "/" + sessionId instead.
        final String path = String.format(Constants.getHTTPPreface() + LOGUANA_SESSION_INITIATION_PATH, host, appxKey, installationId, "");

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try
        {
            final byte[] bytes = pairingData.toString().getBytes("UTF-8");
            final URL url = new URL(path);
            final Proxy proxy = localyticsDelegate.getProxy();
            connection = createURLConnection(url, proxy, logger);

            connection.setConnectTimeout(60 * 1000); //timeout after 60 seconds
            connection.setReadTimeout(60 * 1000); //timeout after 60 seconds
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Response encoding is not negotiated for initiation. Unlike checkForAcceptance, the
            // body is read without a gzip check.
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setRequestProperty("Content-Type", "application/json");

            final double uploadTimeUTC = localyticsDelegate.getCurrentTimeMillis();
            final String uploadTimeHeader = Long.toString(Math.round(uploadTimeUTC / 1000.0));

            connection.setRequestProperty("x-upload-time", uploadTimeHeader);
            connection.setRequestProperty("x-install-id", installationId);
            connection.setRequestProperty("x-app-id", appxKey);
            connection.setRequestProperty("x-client-version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);
            connection.setRequestProperty("x-app-version", DatapointHelper.getAppVersion(localyticsDelegate.getAppContext()));

            if (source != null) {
                connection.setRequestProperty("x-pairing-source", source);
            }

            connection.setFixedLengthStreamingMode(bytes.length);

            try
            {
                outputStream = connection.getOutputStream();
                outputStream.write(bytes);
            }
            finally
            {
                Utils.flush(outputStream, logger);
                Utils.close(outputStream, logger);
            }

            // get response
            final int responseCode = connection.getResponseCode();

            if (responseCode >= 200 && responseCode <= 299)
            {
                retrieveHttpResponse(connection.getInputStream());

                // Malformed JSON throws a JSONException, which the catch below reports as a
                // non-retryable failure.
                final JSONObject responseJson = new JSONObject(uploadResponseString);
                // A missing duration defaults to -1, so the expiration is one millisecond before
                // now. With now = 10000 and duration_millis = 30000, the expiration is 40000.
                final long expiration = localyticsDelegate.getCurrentTimeMillis() + responseJson.optLong(LOGUANA_BACKEND_DURATION_KEY, -1);
                // optString gives "" when the id is absent. This overwrites the field for the rest
                // of this run.
                sessionId = responseJson.optString(LOGUANA_BACKEND_SESSION_ID_KEY);
                completion.consume(new RequestResponse(true, false, true, expiration, sessionId));
            }
            else if (responseCode >= 500 && responseCode <= 599)
            {
                // Server errors are the only initiation failures marked for retry.
                completion.consume(new RequestResponse(false, true, true));
            } else if (responseCode >= 400 && responseCode <= 499)
            {
                completion.consume(new RequestResponse(false, false, true));
            }
            else
            {
                // For other codes, such as 1xx and 3xx, the completion is not invoked.
                logger.log(Logger.LogLevel.DEBUG, "Found unexpected status code from Loguana pairing initiation " + responseCode);
            }
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "Failed to make request for Loguana pairing initiation", e);
            completion.consume(new RequestResponse(false, false, true));
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private void checkForAcceptance()
    {
        // This covers both null and "". No request is made without a session to check.
        if (TextUtils.isEmpty(sessionId)) {
            logger.log(Logger.LogLevel.DEBUG, "Session id was null, failing to pair to live logs backend.");
            completion.consume(new RequestResponse(false, false, false));
            return;
        }

        final String host = LocalyticsConfiguration.getInstance().getLoguanaPairingHost();
        final String installationId = localyticsDelegate.getInstallationId();
        // With session "abc", the path ends in "/log-sessions/abc".
        final String path = String.format(Constants.getHTTPPreface() + LOGUANA_SESSION_INITIATION_PATH, host, getApiKey(), installationId, "/" + sessionId);

        HttpURLConnection connection = null;
        try
        {
            final URL url = new URL(path);
            final Proxy proxy = localyticsDelegate.getProxy();
            connection = createURLConnection(url, proxy, logger);

            connection.setConnectTimeout(60 * 1000); //timeout after 60 seconds
            connection.setReadTimeout(60 * 1000); //timeout after 60 seconds
            // With no body and no method set, the request is a GET.
            connection.setDoOutput(false);
            connection.setRequestProperty("Accept-Encoding", "");

            final double uploadTimeUTC = localyticsDelegate.getCurrentTimeMillis();
            final String uploadTimeHeader = Long.toString(Math.round(uploadTimeUTC / 1000.0));

            connection.setRequestProperty("x-upload-time", uploadTimeHeader);
            connection.setRequestProperty("x-install-id", installationId);
            connection.setRequestProperty("x-app-id", getApiKey());
            connection.setRequestProperty("x-client-version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);
            connection.setRequestProperty("x-app-version", DatapointHelper.getAppVersion(localyticsDelegate.getAppContext()));

            // get response
            final int responseCode = connection.getResponseCode();

            // Only 200 means the pairing was accepted and carries the session expiration.
            if (responseCode == 200)
            {
                if ("gzip".equals(connection.getHeaderField("Content-Encoding")) || "x-gzip".equals(connection.getHeaderField("Content-Encoding")))
                {
                    retrieveHttpResponse(new GZIPInputStream(connection.getInputStream()));
                }
                else
                {
                    retrieveHttpResponse(connection.getInputStream());
                }

                final JSONObject responseJson = new JSONObject(uploadResponseString);
                final long expiration = localyticsDelegate.getCurrentTimeMillis() + responseJson.optLong(LOGUANA_BACKEND_DURATION_KEY, -1);
                // This local variable shadows the field, so the id from the response is reported
                // rather than the one that was queried.
                final String sessionId = responseJson.optString(LOGUANA_BACKEND_SESSION_ID_KEY);
                completion.consume(new RequestResponse(true, false, false, expiration, sessionId));
            }
            else if (responseCode > 200 && responseCode <= 299)
            {
                logger.log(Logger.LogLevel.INFO, "Pairing not yet accepted on dashboard");
                completion.consume(new RequestResponse(true, true, false, -1, sessionId));
            }
            else if (responseCode == 403 || responseCode == 404)
            {
                completion.consume(new RequestResponse(true, false, false));
            }
            else if (responseCode >= 500 && responseCode <= 599)
            {
                //server error
                completion.consume(new RequestResponse(false, true, false, -1, sessionId));
            } else if (responseCode >= 400  && responseCode <= 499)
            {
                completion.consume(new RequestResponse(false, false, false));
            }
            else
            {
                logger.log(Logger.LogLevel.DEBUG, "Found unexpected status code from Loguana pairing request " + responseCode);
            }
        }
        catch (final Exception e)
        {
            // As in initiatePairing, exceptions are reported as a non-retryable failure.
            logger.log(Logger.LogLevel.ERROR, "Failed to make request for Loguana pairing acceptance", e);
            completion.consume(new RequestResponse(false, false, false));
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    @Override
    int uploadData()
    {
        // This class sends nothing through the upload path, so it always reports zero.
        return 0;
    }

    class RequestResponse {
        // Indicates whether or not this request was successful.
        private final boolean success;

        private final boolean shouldRetry;

        private final boolean wasInitiationRequest;

        // The anticipated expiration of the log session.
        private final long expiration;

        private String sessionId;

        private RequestResponse(final boolean success, final boolean shouldRetry, final boolean wasInitiationRequest)
        {
            // Responses without a session get expiration -1 and an empty session id.
            this(success, shouldRetry, wasInitiationRequest, -1, "");
        }

        private RequestResponse(final boolean success, final boolean shouldRetry, final boolean wasInitiationRequest, final long expiration, final String sessionId)
        {
            this.success = success;
            this.shouldRetry = shouldRetry;
            this.wasInitiationRequest = wasInitiationRequest;
            this.expiration = expiration;
            this.sessionId = sessionId;
        }

        boolean isSuccess()
        {
            return success;
        }

        boolean shouldRetry()
        {
            return shouldRetry;
        }

        boolean wasInitiationRequest()
        {
            return wasInitiationRequest;
        }

        public long getExpiration()
        {
            return expiration;
        }

        public String getSessionId()
        {
            return sessionId;
        }
    }
}
