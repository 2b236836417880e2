/*
 * Checks under Robolectric that a wifi-only data choice set through UserStates is read back by
 * three readers: the settings list's switch, the metadata builder for the contact mail, and
 * UserStates itself. Each object comes from its generated Dagger factory over one
 * PreferencesStorage on the test application. If the key used to write differs from a key used to
 * read, one of the assertions fails.
 */
package com.brarelix.svod.historyvault.adapters

import com.brarelix.android.core.data.settings.SettingsItem
import com.brarelix.svod.historyvault.UserStates
import com.brarelix.svod.historyvault.di.modules.MetaDataModule
import com.brarelix.svod.historyvault.di.modules.MetaDataModule_ProvideMetaDataBuilderFactory
import com.brarelix.svod.historyvault.di.modules.SettingsModule
import com.brarelix.svod.historyvault.di.modules.SettingsModule_ProvideLoginStateProviderFactory
import com.brarelix.svod.historyvault.storage.PreferencesStorage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsListBuilderTest {

    @Test
    fun theWifiOnlyChoiceIsReadUnderTheKeyItIsStoredWith() {
        val app = RuntimeEnvironment.getApplication()
        UserStates.init(app)
        val storage = PreferencesStorage(app)

        UserStates.setDataOverWifiOnly(true)

        // the settings switch and the contact mail's details both show the stored choice
        val loginState = SettingsModule_ProvideLoginStateProviderFactory.provideLoginStateProvider(SettingsModule(), storage)
        val settings = SettingsListBuilder_Factory.newInstance(loginState, storage).settingsItemList
        // single() also fails when the list holds no switch or more than one, so the settings list
        // must contain exactly one switch.
        assertTrue(settings.filterIsInstance<SettingsItem.SwitchButton>().single().checked)
        assertTrue(MetaDataModule_ProvideMetaDataBuilderFactory.provideMetaDataBuilder(MetaDataModule(), storage, app).isDataOverWifiOnly)
        assertTrue(UserStates.getDataOverWifiOnly())
    }
}
