/*
 * Wraps one URL string; equality and hashing both come from toString, so instances with the same
 * videoUrl are equal and hash alike.
 */
package com.brarelix.android.signature

class VideoUrl(val videoUrl: String) {
    override fun toString(): String {
        return "VideoUrl{" +
                "videoUrl='" + videoUrl + '\'' +
                '}'
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        return if (o == null || javaClass != o.javaClass) {
            false
        } else toString() == o.toString()
    }

    override fun hashCode(): Int {
        return toString().hashCode()
    }
}
