/*
 * Fetches a fresh config through the repository from ConfigHttpModule's generated factory, using a
 * client with a three-second timeout. Each service URL in the returned api section must sit on a
 * host named in the JDK hosts file set by jdk.net.hosts.file. The api section read back from
 * PreferencesStorage must equal the returned one, so getNewConfig both fetches and stores.
 */
package com.brarelix.svod.historyvault.di.modules.http

import com.brarelix.android.core.api.HttpClientProvider
import com.brarelix.android.core.api.Timeout
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigHttpModuleTest {

    @Test
    fun newConfigComesFromTheBackendAndIsStored() {
        val storage = PreferencesStorage(RuntimeEnvironment.getApplication())
        val repository = ConfigHttpModule_ProvideConfigRepositoryFactory.provideConfigRepository(
            ConfigHttpModule(), HttpClientProvider(Timeout(3, TimeUnit.SECONDS)), storage
        )

        val config = repository.getNewConfig().blockingGet()

        // every service the app calls is on a host that the build maps to stubs/backend
        val backendHosts = File(System.getProperty("jdk.net.hosts.file")).readText().trim().split(" ").drop(1)
        with(config.api) {
            listOf(cedexisUrl, programUrl, entitlementsUrl, pulseUrl, insightsUrl).forEach {
                assertTrue(it, URI(it).host in backendHosts)
            }
        }
        assertEquals(config.api, storage.get(StorageKey.CONFIG_KEY, Config::class.java).api)
    }
}
