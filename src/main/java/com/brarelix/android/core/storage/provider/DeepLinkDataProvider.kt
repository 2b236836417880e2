/*
 * Holds a mutable selected DeepLinkAsset and a call to reset it.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.feeds.playlist.DeepLinkAsset

interface DeepLinkDataProvider {
    var selectedAsset: DeepLinkAsset
    fun clearData()
}
