package com.brarelix.svod.historyvault.builder

import com.brarelix.android.core.data.email.MetaData
import com.brarelix.android.core.data.email.MetaDataBuilder
import com.brarelix.android.core.storage.provider.MetaDataProvider

/**
 * Collects device, app and account details to attach to a contact email.
 */
class MailMetaDataBuilder(val metaDataProvider: MetaDataProvider) {

    /**
     * Reads every provider value fresh on each call, so the result reflects the current state.
     */
    fun getMetaData(): MetaData =
        MetaDataBuilder()
            .setAppName_2(metaDataProvider.appName)
            .setContactUsMessage_2(metaDataProvider.contactUsMessage)
            .setVersionName_2(metaDataProvider.versionName)
            .setVersionCode_2(metaDataProvider.versionCode)
            .setDeviceManufacturer_2(metaDataProvider.deviceManufacturer)
            .setDeviceModel_2(metaDataProvider.deviceModel)
            .setDeviceSoftwareVersion_2(metaDataProvider.deviceSoftwareVersion)
            .setDataOverWifiOnly_2(metaDataProvider.isDataOverWifiOnly)
            .setConnectionType_2(metaDataProvider.connectionType)
            .setReceipt_2(metaDataProvider.receipt)
            .setUserid(metaDataProvider.uid)
            .createMetaDataInfo()
}
