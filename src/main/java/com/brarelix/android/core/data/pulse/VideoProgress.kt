package com.brarelix.android.core.data.pulse

/**
 * The progress of one video, in seconds, as the app holds and sends it; the same values as the
 * server's [PulseResult].
 */
typealias VideoProgress = PulseResult
