/*
 * Which marker, tpid or pid, the parser found in the path.
 */
package com.brarelix.svod.historyvault.deeplink

enum class VideoDeepLinkType {
    TPID, PID
}
