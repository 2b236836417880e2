/*
 * Contract the asset details host implements so its fragments can request injection, nested
 * details, the player, closing, back handling and the inactive-subscription dialog; playlistTitle
 * for the player may be null.
 */
package com.brarelix.svod.historyvault.activity.asset

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.svod.historyvault.di.components.NewAssetDetailsComponent

interface NewAssetDetailsListener {
    fun setupComponent(): NewAssetDetailsComponent

    fun supportPostponeEnterTransition()

    fun openAssetDetailsScreen(videoInfo: VideoInfo, playlistTitle: String)

    fun playOnVideoPlayer(videoInfo: VideoInfo, playlistTitle: String?)

    fun closeActivity()

    fun onBackButtonClicked()

    fun showInactiveSubscriptionError()
}
