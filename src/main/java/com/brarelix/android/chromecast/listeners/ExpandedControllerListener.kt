/*
 * One callback interface; implementers receive onContentLoaded.
 */
package com.brarelix.android.chromecast.listeners

interface ExpandedControllerListener {
    fun onContentLoaded()
}
