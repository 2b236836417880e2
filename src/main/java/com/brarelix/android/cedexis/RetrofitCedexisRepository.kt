/*
 * Retrofit contract whose GET path is the {cedexis} placeholder; ENDPOINTS lists that placeholder
 * so an endpoint selector can replace it.
 */
package com.brarelix.android.cedexis

import com.brarelix.android.core.data.codexis.Cedexis
import io.reactivex.Single
import retrofit2.http.GET

interface RetrofitCedexisRepository {

    @GET(CEDEXIS)
    fun getCedexisSignature(): Single<Cedexis>

    companion object {

        const val CEDEXIS = "{cedexis}"

        val ENDPOINTS = listOf(CEDEXIS)
    }
}
