/*
 * Declares the one callback through which a view receives its exposition list.
 */
package com.brarelix.svod.historyvault.view

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.mvp.View

interface CollectionView: View {
    fun initializeCollectionList(collectionList: List<Exposition>)
}
