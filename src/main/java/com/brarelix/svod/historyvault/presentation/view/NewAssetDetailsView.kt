/*
 * Asset screen contract for play-bar state and a related-titles list.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View

interface NewAssetDetailsView : View{

    /**
     * Two play-bar variants: one drawn from a duration and position, one with no progress at all.
     */
    fun showPlayBarWithProgress(duration : Long, position : Long)

    fun showPlayBarWithoutProgress()

    fun showMoreMoviesLikeThisList(title: String, list: List<VideoInfo>)

    fun showMoreMoviesLikeThisListError()
}
