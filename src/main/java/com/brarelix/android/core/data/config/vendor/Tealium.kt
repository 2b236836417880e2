/*
 * Because options is an array, the generated equals compares it by reference, not by content.
 */
package com.brarelix.android.core.data.config.vendor

data class Tealium(val account: String, val profile: String, val target: String, val options: Array<String>, val globalCustomData: String)
