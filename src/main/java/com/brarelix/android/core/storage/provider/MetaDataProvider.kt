/*
 * Exposes read-only app version, device and connection details together with user account values
 * and the Wi-Fi-only data setting.
 */
package com.brarelix.android.core.storage.provider

interface MetaDataProvider {

    val versionCode: Int
    val versionName: String
    val appName: String

    val deviceManufacturer: String
    val deviceModel: String
    val deviceSoftwareVersion: String
    val receipt: String
    val uid: String
    val contactUsMessage: String

    val isDataOverWifiOnly: Boolean

    val connectionType: String
}
