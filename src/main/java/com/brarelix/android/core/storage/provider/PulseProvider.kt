package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.pulse.VideoProgress

/**
 * Mutable, non-null VideoProgress; implementations must hold a value before first read.
 */
interface PulseProvider {

    var videoProgress: VideoProgress

}
