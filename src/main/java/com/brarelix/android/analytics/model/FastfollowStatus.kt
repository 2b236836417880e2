/*
 * Labels sent as the video action, chosen from VideoInfo's fast-follow flag.
 */
package com.brarelix.android.analytics.model

enum class FastfollowStatus(val value: String) {
    FASTFOLLOW("fastfollow"),
    ARCHIVED("archived")
}
