/*
 * Reads the uid, signature and signature timestamp from Storage on each property access without
 * caching, so callers see whatever was last stored under each key.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.storage.Storage
import com.brarelix.android.core.storage.StorageKey
import com.brarelix.android.core.storage.provider.SignatureDataProvider

class PreferencesSignatureDataProvider(val storage: Storage) : SignatureDataProvider {

    override val uid: String get() = storage.getString(StorageKey.UID_KEY)
    override val signature: String get() = storage.getString(StorageKey.SIGNATURE_KEY)
    override val timestamp: String get() = storage.getString(StorageKey.SIGNATURE_TIMESTAMP_KEY)
}
