/*
 * Fetches collections from ExpositionDataProvider and passes the resulting Exposition list to the
 * attached CollectionView; errors go to printStackTrace.
 */
package com.brarelix.svod.historyvault.presenter

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.svod.historyvault.api.provider.ExpositionDataProvider
import com.brarelix.svod.historyvault.view.CollectionView
import javax.inject.Inject

class CollectionsFragmentPresenter @Inject constructor(private val expositionDataProvider: ExpositionDataProvider) : BasePresenter<CollectionView>() {

    /**
     * perpage and orderBy pass straight to the provider; each call opens a new subscription whose
     * result lands in onCollectionDataFetched or onError.
     */
    fun getCollection(perpage: Int, orderBy: String) {
        expositionDataProvider.getCollection(perpage, orderBy)
                .subscribe({onCollectionDataFetched(it)}, {onError(it)})
    }

    private fun onError(throwable: Throwable) { throwable.printStackTrace() }

    private fun onCollectionDataFetched(collectionList: List<Exposition>) {
        // view is nullable, so if no view is attached when data arrives, the list is dropped.
        view?.initializeCollectionList(collectionList)
    }
}
