package com.brarelix.android.mediaplayer.source

/**
 * Turns uri strings into playable Content. MediaSourceBuilder throws on unsupported types.
 */
interface SourceBuilder {
    /**
     * Builds a content from an [uriString].
     */
    fun buildContent(uriString: String): Content

    fun buildContentList(uriStrings: Collection<String>): Collection<Content>
}
