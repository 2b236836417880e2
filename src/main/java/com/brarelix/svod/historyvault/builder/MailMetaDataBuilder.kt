/*
 * Assembles the MetaData attached to support emails from the app, device, connection and user
 * values that a MetaDataProvider exposes.
 */
package com.brarelix.svod.historyvault.builder

import com.brarelix.android.core.data.email.MetaData
import com.brarelix.android.core.data.email.MetaDataBuilder
import com.brarelix.android.core.storage.provider.MetaDataProvider

class MailMetaDataBuilder(val metaDataProvider: MetaDataProvider) {

    /**
     * Each call starts a fresh MetaDataBuilder and reads every provider property at that moment,
     * so the result reflects the provider's values at call time; createMetaDataInfo() comes last
     * to produce the MetaData.
     */
    fun getMetaData(): MetaData =
        MetaDataBuilder()
            .setAppName(metaDataProvider.appName)
            .setContactUsMessage(metaDataProvider.contactUsMessage)
            .setVersionName(metaDataProvider.versionName)
            .setVersionCode(metaDataProvider.versionCode)
            .setDeviceManufacturer(metaDataProvider.deviceManufacturer)
            .setDeviceModel(metaDataProvider.deviceModel)
            .setDeviceSoftwareVersion(metaDataProvider.deviceSoftwareVersion)
            .setDataOverWifiOnly(metaDataProvider.isDataOverWifiOnly)
            .setConnectionType(metaDataProvider.connectionType)
            .setReceipt(metaDataProvider.receipt)
            .setUserid(metaDataProvider.uid)
            .createMetaDataInfo()
}
