/*
 * Implements CedexisRepository by getting a Retrofit client for RetrofitCedexisRepository from the
 * HTTP service provider once, at construction, and forwarding getCedexis to its single GET call.
 */
package com.brarelix.android.cedexis

import com.brarelix.android.core.api.HttpServiceProvider
import com.brarelix.android.core.data.codexis.Cedexis
import com.brarelix.android.core.repository.CedexisRepository
import io.reactivex.Single
import javax.inject.Inject

class APICedexisRepository @Inject
constructor(
        serviceProvider: HttpServiceProvider) : CedexisRepository {

    val cedexisRepository: RetrofitCedexisRepository =
            serviceProvider.getService(RetrofitCedexisRepository::class.java)

    override fun getCedexis(): Single<Cedexis> {
        return cedexisRepository.getCedexisSignature()
    }

}
