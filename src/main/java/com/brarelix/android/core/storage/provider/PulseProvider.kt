package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.pulse.VideoProgress

/**
 * Mutable VideoProgress; null when none is held.
 */
interface PulseProvider {

    var videoProgress: VideoProgress?

}
