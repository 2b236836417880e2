/*
 * Chooses the base config location. When the build check passes, the fixed production location is
 * used; otherwise the stored IS_PRODUCTION flag decides between the production and development
 * locations.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey

fun getEnvironment(storage: Storage): String =
    getEnvironment(storage, isProduction)

/**
 * Takes the build check as a function and invokes it on every call, before Storage is consulted.
 */
private fun getEnvironment(storage: Storage, isProductionWorld: () -> Boolean): String {
    return if (isProductionWorld.invoke())
        "https://configs.example/history-vault/"
    else storedEnvironment(storage)
}

// A build whose name does not mention "dev" always uses the production config
private val isProduction: () -> Boolean = {
    "prod".toLowerCase().contains("dev").not()
}

private fun storedEnvironment(storage: Storage): String =
    if(storage.getBoolean(StorageKey.IS_PRODUCTION)) "https://configs.example/history-vault/"
    else "https://dev-configs.example/history-vault/"
