/*
 * Wraps a MessageMetadata payload for the MESSAGE_ID channel, and rebuilds its JSON under a
 * "metadata" key each time message is read.
 */
package com.brarelix.android.chromecast.messageBus

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

const val MESSAGE_ID = "urn:x-cast:aetn-svod"

class ChromecastSessionMessage(@SerializedName("metadata") val messageMetadata: MessageMetadata) {
    val message: String get() = Gson().toJson(this)
    val messageId: String get() = MESSAGE_ID
}
