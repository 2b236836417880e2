/*
 * Supplies Cedexis data as a Single that emits once or fails.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.codexis.Cedexis
import io.reactivex.Single

interface CedexisRepository {
    fun getCedexis(): Single<Cedexis>
}
