package com.brarelix.svod.historyvault.presentation.presenter

/**
 * When the playlist download fails
 */
class FeaturedPlaylistDownloadException(t: Throwable) : FirebaseExceptions(t)
