/*
 * Holds the latest video progress in memory only, starting as null and never written to Storage.
 */
package com.brarelix.svod.historyvault.storage.provider

import com.brarelix.android.core.data.pulse.VideoProgress
import com.brarelix.android.core.storage.provider.PulseProvider

class VideoProgressProvider : PulseProvider {

    override var videoProgress: VideoProgress? = null
}
