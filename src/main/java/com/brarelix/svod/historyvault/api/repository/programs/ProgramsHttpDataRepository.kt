/*
 * Fetches a program by id and reduces the response to its title.
 */
package com.brarelix.svod.historyvault.api.repository.programs

import com.brarelix.android.core.api.HttpServiceProvider
import javax.inject.Inject

class ProgramsHttpDataRepository @Inject constructor(serviceProvider: HttpServiceProvider) {
    private val programsService =
        serviceProvider.getService(RetrofitProgramsRepository::class.java)

    /**
     * Keeps only the first program's title; an empty list makes first() throw, which surfaces as
     * an Observable error.
     */
    fun getProgramTitleById(id: String) = programsService.getProgramTitleById(id)
        .map { programsResult -> programsResult.programs.first().title }
}
