/*
 * Lists the places a deep link can lead: collection details for an Exposition, a video screen
 * reached through either an exposition link or a direct video link, or home; finishView ends the
 * view.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.data.feeds.playlist.Exposition
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.View
import com.brarelix.svod.historyvault.deeplink.ExpositionDeepLink
import com.brarelix.svod.historyvault.deeplink.VideoDeepLink

interface DeepLinkView : View {
    fun goToCollectionDetails(exposition: Exposition)
    fun goToVideoAssetScreen(exposition: Exposition, program: VideoInfo, expositionDeepLink: ExpositionDeepLink)
    fun goToVideoAssetScreen(deepLink: VideoDeepLink, videoInfo: VideoInfo)
    fun showHomeScreen()
    fun finishView()
}
