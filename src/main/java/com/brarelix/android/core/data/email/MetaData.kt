/*
 * Carries eleven app, device and user values as one immutable record, which MetaDataBuilder fills
 * field by field and then creates.
 */
package com.brarelix.android.core.data.email

data class MetaData(
    val appName: String,
    val versionName: String,
    val versionCode: Int,
    val contactUsMessage: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val deviceSoftwareVersion: String,
    val connectionType: String,
    val isDataOverWifiOnly: Boolean,
    val receipt: String,
    val uid: String,
)
