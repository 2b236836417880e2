/*
 * Labels sent as the video type, chosen from VideoInfo's long-form flag.
 */
package com.brarelix.android.analytics.model

enum class LongFormStatus(val value: String) {
    LONGFORM("longform"),
    SHORTFORM("shortform");
}
