/*
 * Collects MetaData values through chainable setters and then builds the record in one call. Each
 * setter writes one mutable field and returns the same builder, so calls can be chained in any
 * order. createMetaDataInfo must come last, after every String field has been set.
 */
package com.brarelix.android.core.data.email

class MetaDataBuilder {
    /**
     * Nine String fields are lateinit, so reading one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appName: String
    lateinit var versionName: String
    /**
     * Unlike the strings, this has a default, so leaving it unset yields 0 rather than an error.
     */
    var versionCode: Int = 0
    lateinit var contactUsMessage: String
    lateinit var deviceManufacturer: String
    lateinit var deviceModel: String
    lateinit var deviceSoftwareVersion: String
    lateinit var connectionType: String
    /**
     * Defaults to false when setDataOverWifiOnly is never called.
     */
    var isDataOverWifiOnly: Boolean = false
    lateinit var receipt: String
    lateinit var uid: String

    /**
     * Passes the fields by position in MetaData's constructor order, so reordering either side
     * silently swaps same-typed strings.
     */
    fun createMetaDataInfo() =
        MetaData(
            appName, versionName, versionCode,
            contactUsMessage, deviceManufacturer, deviceModel,
            deviceSoftwareVersion, connectionType, isDataOverWifiOnly, receipt, uid
        )

    fun setAppName(appName: String): MetaDataBuilder {
        this.appName = appName
        return this
    }

    fun setVersionName(versionName: String): MetaDataBuilder {
        this.versionName = versionName
        return this
    }

    fun setVersionCode(versionCode: Int): MetaDataBuilder {
        this.versionCode = versionCode
        return this
    }

    fun setContactUsMessage(contactUsMessage: String): MetaDataBuilder {
        this.contactUsMessage = contactUsMessage
        return this
    }

    fun setDeviceManufacturer(deviceManufacturer: String): MetaDataBuilder {
        this.deviceManufacturer = deviceManufacturer
        return this
    }

    fun setDeviceModel(deviceModel: String): MetaDataBuilder {
        this.deviceModel = deviceModel
        return this
    }

    fun setDeviceSoftwareVersion(deviceSoftwareVersion: String): MetaDataBuilder {
        this.deviceSoftwareVersion = deviceSoftwareVersion
        return this
    }

    fun setConnectionType(connectionType: String): MetaDataBuilder {
        this.connectionType = connectionType
        return this
    }

    fun setDataOverWifiOnly(isDataOverWifiOnly: Boolean): MetaDataBuilder {
        this.isDataOverWifiOnly = isDataOverWifiOnly
        return this
    }

    fun setReceipt(receipt: String): MetaDataBuilder {
        this.receipt = receipt
        return this
    }

    /**
     * Stores the value into uid, the record's only user identifier field.
     */
    fun setUserid(gigyiad: String): MetaDataBuilder {
        this.uid = gigyiad
        return this
    }
}
