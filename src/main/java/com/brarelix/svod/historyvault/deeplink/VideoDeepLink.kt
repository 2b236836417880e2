/*
 * Video target identified by an id whose kind is given by type.
 */
package com.brarelix.svod.historyvault.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoDeepLink(val videoId: String, val type: VideoDeepLinkType, val autoRunVideo: Boolean) : DeepLink()
