/*
 * Checks that DeepLinkPresenter still gives an answer when its config lookup fails. A
 * ConfigRepository stub errors on both of its calls and storage is real. The other two lazy
 * dependencies throw if they are read. After provideUri, the Robolectric main looper is idled
 * until deepLinkLiveData holds a value, and that value must be HomeFallback.
 */
package com.brarelix.svod.historyvault.presentation.presenter

import android.net.Uri
import android.os.Looper
import com.brarelix.android.core.data.config.Config
import com.brarelix.android.core.repository.ConfigRepository
import com.brarelix.svod.historyvault.activity.HomeFallback
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import dagger.Lazy
import io.reactivex.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkPresenterTest {

    @Test
    fun aLinkWhoseLookupFailsStillAnswersHome() {
        val offline = object : ConfigRepository {
            override fun getConfig(): Single<Config> = Single.error(IOException("offline"))
            override fun getNewConfig(): Single<Config> = getConfig()
        }
        val presenter = DeepLinkPresenter_Factory.newInstance(
            Lazy { offline }, Lazy { PreferencesStorage(RuntimeEnvironment.getApplication()) },
            Lazy { error("not looked up") }, Lazy { error("not looked up") }
        )

        presenter.provideUri(Uri.parse("https://link.historyvault.example/201"))

        // the splash waits for an answer before it routes; a failed lookup answers home
        val deadline = System.currentTimeMillis() + 5000
        while (presenter.deepLinkLiveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(HomeFallback, presenter.deepLinkLiveData.value)
    }
}
