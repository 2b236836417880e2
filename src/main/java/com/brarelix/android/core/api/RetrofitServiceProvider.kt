/*
 * Creates one Retrofit instance in its constructor and hands out service proxies from it. The base
 * URL, the response converter and an RxJava 2 call adapter are fixed at construction. The
 * converter is Gson for JSON and scalars for plain values, and the adapter is what makes
 * Single-returning methods such as getConfig work. The passed OkHttpClient is left as it is;
 * requests go through a derived client that carries the extra interceptors.
 */
package com.brarelix.android.core.api

import com.google.gson.GsonBuilder

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("UnknownNullness")
class RetrofitServiceProvider @JvmOverloads constructor(
    val url: String,
    val httpClient: OkHttpClient,
    private val interceptors: List<Interceptor>,
    private val responseType: ResponseType = ResponseType.JSON
) : HttpServiceProvider {

    /**
     * Assigned in init, so it is ready before any caller can reach getService.
     */
    lateinit var retrofit: Retrofit

    init {
        createRetrofit()
    }

    private fun createRetrofit() {
        val converterFactory: Converter.Factory = getConverterFactory()
        val rxJavaFactory = getRxJavaFactory()

        // newBuilder keeps the passed client's settings and connection pool, such as the connect
        // timeout from HttpClientProvider. The interceptors are added to the copy only.
        val client = applyInterceptors()

        // Retrofit rejects a base URL whose path does not end in a slash, so a bad url makes the
        // constructor throw.
        retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(rxJavaFactory)
            .build()
    }

    private fun getConverterFactory(): Converter.Factory {
        // The when is exhaustive over the enum, so a new ResponseType needs its own branch here
        // before this compiles.
        return when (responseType) {
            ResponseType.JSON -> getGsonFactory()
            ResponseType.SCALAR -> getScalarFactory()
        }
    }

    private fun getGsonFactory(): GsonConverterFactory {
        val gson = GsonBuilder().create()
        return GsonConverterFactory.create(gson)
    }

    private fun getScalarFactory(): ScalarsConverterFactory = ScalarsConverterFactory.create()

    private fun getRxJavaFactory(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    private fun applyInterceptors(): OkHttpClient {
        val builder = httpClient.newBuilder()

        // Application interceptors run in list order: the first one sees each request first and
        // its response last.
        interceptors.forEach { builder.addInterceptor(it) }

        return builder.build()
    }

    private fun loggingInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        return interceptor
    }

    /**
     * Each call builds a new proxy. All proxies share this Retrofit's client, converter and call
     * adapter.
     */
    override fun <T> getService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    enum class ResponseType {
        SCALAR, JSON
    }
}
