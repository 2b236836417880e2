/*
 * Holds a mutable, non-null VideoInfo that callers may read or replace.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.feeds.playlist.VideoInfo

interface VideoInfoProvider {

    var videoInfo: VideoInfo

}
