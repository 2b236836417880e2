/*
 * Retrofit endpoint that loads program data by id.
 */
package com.brarelix.svod.historyvault.api.repository.programs

import com.brarelix.android.core.data.programs.ProgramsResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface RetrofitProgramsRepository {
    /**
     * ppl_id is filled from id, so "abc" requests programs/abc.
     */
    @GET("programs/{ppl_id}")
    fun getProgramTitleById(@Path("ppl_id") id: String): Observable<ProgramsResult>
}
