/*
 * Three outcomes of a pulse lookup; every case carries the signed URL, plus the pulse or the
 * failure where present.
 */
package com.brarelix.svod.historyvault.video.state

import com.brarelix.android.core.data.pulse.Pulse

sealed class VideoPulseState {
    class Success(val pulse: Pulse, val signedUrl: String) : VideoPulseState()
    class NotFound(val signedUrl: String) : VideoPulseState()
    class Fail(val throwable: Throwable, val signedUrl: String) : VideoPulseState()
}
