/*
 * Defines the payloads exchanged on the custom channel, and Gson writes each one as a JSON object
 * whose "command" key names the action.
 */
package com.brarelix.android.chromecast.messageBus

import com.google.gson.annotations.SerializedName

sealed class MessageMetadata {
    data class DisableContinuousPlaying(@SerializedName("command") val message: String = "disableContinuousPlay") : MessageMetadata()
    data class Message(@SerializedName("command") val message: String) : MessageMetadata()
    /**
     * The caption flag is a String serialized under "value", not a boolean.
     */
    data class ClosedCaption(@SerializedName("value") var enableCloseCaption: String, @SerializedName("command") val command: String = "enableCaptions") : MessageMetadata()
}
