/*
 * Gathers request metadata from three places: values saved in Storage, fixed build constants and
 * device fields, and Android resources reached through the application. Every property is a
 * getter, so stored values and the network type are read fresh on each access rather than cached.
 */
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
     * Looked up once at construction, and only the active network's type name is read from it.
     */
    val connectivityManager: ConnectivityManager =  application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override val receipt: String get() = storage.getString(StorageKey.RECEIPT_TOKEN)
    override val versionName: String get() = "3.3.7"
    override val versionCode: Int get() = 1626189671
    override val deviceModel: String get() = Build.MODEL
    override val deviceManufacturer: String get() = Build.MANUFACTURER
    override val deviceSoftwareVersion: String get() = Build.VERSION.RELEASE
    /**
     * With no active network, the type falls back to "unknown".
     */
    override val connectionType: String get() = connectivityManager.activeNetworkInfo?.typeName ?: "unknown"
    override val appName: String get() = application.getString(R.string.app_name)
    override val contactUsMessage: String get() = application.getString(R.string.settings_contact_us_message)
    override val uid: String get() = storage.getString(StorageKey.UID_KEY)
    override val isDataOverWifiOnly: Boolean get() = storage.getBoolean(StorageKey.DATA_OVER_WIFI_ONLY_KEY)
}
