/*
 * Supplies two read-only identifier strings and a configuration object to callers.
 */
package com.brarelix.android.core.storage.provider

import com.brarelix.android.core.data.config.MediaMelonConfig

interface ApplicationIdProvider {

    val applicationId: String
    val amplitudeId: String
    val mediaMelonConfig: MediaMelonConfig
}
