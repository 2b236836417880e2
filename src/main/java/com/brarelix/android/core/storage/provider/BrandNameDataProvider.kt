/*
 * Parses the JSON string stored under CONFIG_KEY into a Config once, at construction, and serves
 * its brandName, so later writes to that key are not seen.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.google.gson.Gson

class BrandNameDataProvider(storage: Storage) : BrandNameProvider {

    val config: Config = Gson().fromJson(storage.getString(StorageKey.CONFIG_KEY), Config::class.java)

    override val brandName: String
        get() = config.brandName

}
