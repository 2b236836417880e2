/*
 * Retrofit contract for a GET of android.json, resolved against the provider's base URL and
 * decoded into a Config.
 */
package com.brarelix.android.configuration

import com.brarelix.android.core.data.config.Config

import io.reactivex.Single

import retrofit2.http.GET

interface RetrofitConfigRepository {

    @GET("android.json")
    fun getConfig(): Single<Config>
}
