package com.brarelix.svod.historyvault.storage.provider

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.MetaDataProvider
import com.brarelix.svod.historyvault.R

class MailMetaDataProvider(val storage: Storage, val application: Application) : MetaDataProvider {

    /**
     * Looked up once when the provider is built and reused for every connection check.
     */
    val connectivityManager: ConnectivityManager =  application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun getReceipt(): String? = storage.getString(StorageKey.RECEIPT_TOKEN)
    /**
     * Version name and code are fixed here, not read from the installed package.
     */
    override fun getVersionName(): String = "3.3.7"
    override fun getVersionCode(): Int = 1626189671
    override fun getDeviceModel(): String = Build.MODEL
    override fun getDeviceManufacturer(): String = Build.MANUFACTURER
    override fun getDeviceSoftwareVersion(): String = Build.VERSION.RELEASE
    /**
     * With no active network the type name is unavailable, so "unknown" is returned.
     */
    override fun getConnectionType(): String  = connectivityManager.activeNetworkInfo?.typeName ?: "unknown"
    override fun getAppName(): String = application.getString(R.string.app_name)
    override fun getContactUsMessage(): String = application.getString(R.string.settings_contact_us_message)
    override fun getUid(): String? = storage.getString(StorageKey.UID_KEY)
    /**
     * Reads false when the setting was never stored.
     */
    override fun isDataOverWifiOnly(): Boolean = storage.getBoolean(StorageKey.DATA_OVER_WIFI_ONLY_KEY)
}
