/*
 * Turns a video URL into a playlist URL with one HTTP GET and exposes the outcome as an RxJava
 * Single. A 302 answer yields its Location header, and any 2xx answer yields the requested URL
 * unchanged. Other statuses become an error built by handleErrorResponse. Disposing the Single
 * cancels the OkHttp call.
 */
package com.brarelix.android.signature

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class PlaylistUrlExtractor(private val client: OkHttpClient) {

    fun extractFrom(videoUrl: String): Single<String> =
        Single.create { emitter: SingleEmitter<String> ->
            client.newCall(request(videoUrl))
                .also { call -> emitter.setCancellable { call.cancel() } }
                .enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        // Skipping onError after disposal keeps errors from the cancel itself out
                        // of RxJava's global error handler.
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        // A redirect carries the real playlist URL in its Location header
                        val isRedirect = response.code() == 302
                        if (response.isSuccessful || isRedirect) {
                            emitter.onSuccess((if (isRedirect) response.header(LOCATION_HEADER)
                            else videoUrl)!!)
                        } else {
                            emitter.onError(handleErrorResponse(response))
                        }
                    }
                })
        }

    /**
     * Uses the JSON body's "description" field, so a 404 with {"description":"Not found"} gives
     * VideoExtractException("Not found"). A missing body, non-JSON text or an absent field falls
     * back to an IOException with the HTTP status message.
     */
    internal fun handleErrorResponse(response: Response): Throwable =
        try {
            val body = response.body()
            val responseJson = body!!.string()
            VideoExtractException(JSONObject(responseJson).getString("description"))
        } catch (e: Exception) {
            IOException(response.message())
        }

    private fun request(videoUrl: String) = Request.Builder()
        .url(videoUrl)
        .build()

    companion object {
        private const val LOCATION_HEADER = "Location"
    }
}
