package com.brarelix.svod.historyvault.utils

import android.content.Context
import android.content.ContextWrapper

/**
 * This wrapper returns AUDIO_SERVICE from the application context; all other
 * services come from the wrapped context.
 */
class AudioServiceContext(base: Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? {
        // The when subject is the constant, so the first branch matches only when name equals
        // AUDIO_SERVICE.
        return when (Context.AUDIO_SERVICE) {
            name -> applicationContext.getSystemService(name)
            else -> super.getSystemService(name)
        }
    }
}
