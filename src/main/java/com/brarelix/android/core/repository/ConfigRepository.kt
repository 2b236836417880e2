/*
 * Supplies Config through two Single calls, getConfig and getNewConfig, each emitting once.
 */
package com.brarelix.android.core.repository

import com.brarelix.android.core.data.config.Config
import io.reactivex.Single

interface ConfigRepository {

    fun getConfig(): Single<Config>
    fun getNewConfig(): Single<Config>

}
