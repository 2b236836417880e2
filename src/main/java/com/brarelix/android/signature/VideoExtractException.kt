/*
 * Carries a server-supplied description when a playlist URL can't be resolved.
 */
package com.brarelix.android.signature

class VideoExtractException(message: String) : Exception(message)
