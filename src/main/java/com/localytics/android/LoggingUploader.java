/*
 * Gzips a block of log text and POSTs it to the live-device-logging endpoint for one session, then
 * reports the outcome to a completion consumer. It also returns how many rows may be dropped.
 * run() calls uploadData() on this thread, and the HTTP status decides both the RequestResponse
 * sent and the return value. Each handled outcome, whether an HTTP status or an IOException,
 * produces one RequestResponse with the same row count, and -1 stands for a transport failure. The
 * return value is either 0 or size, never a partial count.
 */
package com.localytics.android;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LoggingUploader extends UploadThread
{
    /**
     * Formatting path for uploading logs to the loguana backend.
     * The parameters are host, app key, installation id and session id.
     */
    private static final String LOGUANA_LOGS_PATH = "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions/%s/logs";

    /**
     * The number of log rows included in this upload.
     */
    private final int size;

    /**
     * The log data to upload.
     */
    private final String logData;

    /**
     * The id of the session to upload logs for.
     */
    private String sessionId;

    /**
     * The consumer to receive the request response after upload has completed.
     */
    private LocalyticsConsumer<RequestResponse> logUploadCompletion;

    LoggingUploader(final LocalyticsDelegate localyticsDelegate, final String sessionId, final String logData, final int size, final UploadThreadListener listener, final Logger logger, LocalyticsConsumer<RequestResponse> logUploadCompletion)
    {
        super(null, localyticsDelegate, listener, logger);

        this.logData = logData;
        this.size = size;
        this.sessionId = sessionId;
        this.logUploadCompletion = logUploadCompletion;
    }

    @Override
    public void run()
    {
        // The delete count from uploadData is discarded here, so results reach the caller only
        // through logUploadCompletion.
        uploadData();
    }

    @Override
    int uploadData()
    {
        // Starts empty so that a compression failure still leaves a zero-length body to send.
        byte[] bytes = new byte[0];
        // Stays 0 unless the response code marks the rows as delivered or undeliverable.
        int deleteSize = 0;

        GZIPOutputStream zippedStream = null;

        try
        {
            final byte[] uncompressedData = this.logData.getBytes("UTF-8");
            // The uncompressed length is only a starting capacity; the buffer grows if the gzip
            // output is larger.
            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(uncompressedData.length);
            zippedStream = new GZIPOutputStream(byteStream);

            zippedStream.write(uncompressedData);
            // finish() writes the gzip trailer into byteStream, so it must come before
            // toByteArray(); the stream itself is closed in the finally block.
            zippedStream.finish();

            bytes = byteStream.toByteArray();
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "Failed to gzip logging data", e);

            // The upload below still runs after a failure, just with an empty body.
            bytes = new byte[0];
        }
        finally
        {
            Utils.close(zippedStream, logger);
        }

        HttpURLConnection conn = null;
        OutputStream os = null;

        try
        {
            // set up connection
            String host = LocalyticsConfiguration.getInstance().getLoguanaHost();
            String appKey = getApiKey();
            String installationId = localyticsDelegate.getInstallationId();
            String path = String.format(Constants.getHTTPPreface() + LOGUANA_LOGS_PATH, host, appKey, installationId, sessionId);
            final URL url = new URL(path);
            Proxy proxy = localyticsDelegate.getProxy();
            conn = createURLConnection(url, proxy, logger);
            conn.setConnectTimeout(60 * 1000); //timeout after 60 seconds
            conn.setReadTimeout(60 * 1000); //timeout after 60 seconds
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Encoding", "");
            // The body is declared as gzip-compressed JSON, matching the compression step above;
            // the JSON is whatever logData holds.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Encoding", "gzip");

            final double uploadTimeUTC = localyticsDelegate.getCurrentTimeMillis();
            // Milliseconds become whole seconds, rounded: for example 12345678 ms gives 12345.678,
            // which rounds to 12346.
            final String uploadTimeHeader = Long.toString(Math.round(uploadTimeUTC / 1000.0));

            conn.setRequestProperty("x-upload-time", uploadTimeHeader);
            conn.setRequestProperty("x-install-id", installationId);
            conn.setRequestProperty("x-app-id", appKey);
            conn.setRequestProperty("x-client-version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);
            conn.setRequestProperty("x-app-version", DatapointHelper.getAppVersion(localyticsDelegate.getAppContext()));

            // Content-Length is fixed to the compressed size, and writing a different number of
            // bytes makes the stream throw an IOException.
            conn.setFixedLengthStreamingMode(bytes.length);

            try
            {
                os = conn.getOutputStream();
                os.write(bytes);
            }
            finally
            {
                // Flush and close run even if write throws, before the response code is read.
                Utils.flush(os, logger);
                Utils.close(os, logger);
            }

            // get response
            final int responseCode = conn.getResponseCode();

            // 429 is reported but deleteSize stays 0, so the rows are kept.
            if (responseCode == 429)
            {
                logUploadCompletion.consume(new RequestResponse(responseCode, null, this.size));
            }
            else if (responseCode == 403)
            {
                // No auth
                logUploadCompletion.consume(new RequestResponse(responseCode, null, this.size));
                // 403 reports the failure and still counts the rows as deletable.
                deleteSize = this.size;
            } else if (responseCode == 400) {
                // 400 is tested before the general 4xx range, so these rows are kept while every
                // other 4xx code drops them.
                logUploadCompletion.consume(new RequestResponse(responseCode, null, this.size));
            } else if ((responseCode >= 400) && (responseCode <= 499))
            {
                logUploadCompletion.consume(new RequestResponse(responseCode, null, this.size));

                // Client error
                deleteSize = this.size;
            } else if ((responseCode >= 500) && (responseCode <= 599))
            {
                // Server errors are reported and the rows are kept.
                logUploadCompletion.consume(new RequestResponse(responseCode, null, this.size));
                //server error
            }
            else
            {
                // Any code outside 400–599, including 1xx–3xx, takes this success branch, which
                // reads the body.
                final InputStream is = conn.getInputStream();

                if ("gzip".equals(conn.getHeaderField("Content-Encoding")) || "x-gzip".equals(conn.getHeaderField("Content-Encoding")))
                {
                    retrieveHttpResponse(new GZIPInputStream(is));
                }
                else
                {
                    retrieveHttpResponse(is);
                }

                // uploadResponseString is read after retrieveHttpResponse has consumed the body.
                logUploadCompletion.consume(new RequestResponse(responseCode, uploadResponseString, this.size));
                deleteSize = this.size;
                successful = true;
            }
        }
        catch (final EOFException e)
        {
            // EOFException, HttpRetryException and MalformedURLException are IOException
            // subclasses handled like it: status -1, no text, nothing deleted.
            logUploadCompletion.consume(new RequestResponse(-1, null, this.size));
        }
        catch (final HttpRetryException e)
        {
            logUploadCompletion.consume(new RequestResponse(-1, null, this.size));
        }
        catch (final MalformedURLException e)
        {
            logUploadCompletion.consume(new RequestResponse(-1, null, this.size));
        }
        catch (final IOException e)
        {
            logUploadCompletion.consume(new RequestResponse(-1, null, this.size));
        }
        finally
        {
            if (conn != null)
            {
                // Disconnect runs on every path, and unhandled runtime exceptions still propagate
                // after it.
                conn.disconnect();
            }
        }

        return deleteSize;
    }

    /**
     * Result handed to logUploadCompletion: the HTTP status or -1, response text that is null
     * except on the success branch, and the row count of this upload.
     */
    class RequestResponse {
        private int statusCode;
        private String responseString;

        // The number of rows this upload covers.
        private int rowsToDelete;

        RequestResponse(final int statusCode, final String responseString, final int rowsToDelete)
        {
            this.statusCode = statusCode;
            this.responseString = responseString;
            this.rowsToDelete = rowsToDelete;
        }

        int getStatusCode() {
            return statusCode;
        }

        String getResponseString()
        {
            return responseString;
        }

        int getRowsToDelete()
        {
            return rowsToDelete;
        }
    }
}
