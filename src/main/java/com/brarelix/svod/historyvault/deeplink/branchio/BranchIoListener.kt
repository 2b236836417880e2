/*
 * Callback that receives a Branch deep link path, or null when none arrived.
 */
package com.brarelix.svod.historyvault.deeplink.branchio

interface BranchIoListener {
    fun onDeepLinkReceived(path: String?)
}
