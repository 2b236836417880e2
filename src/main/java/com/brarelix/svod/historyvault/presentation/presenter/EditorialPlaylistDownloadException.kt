package com.brarelix.svod.historyvault.presentation.presenter

/**
 * When editorial playlist download fails
 */
class EditorialPlaylistDownloadException(t: Throwable) : FirebaseExceptions(t)
