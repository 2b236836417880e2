/*
 * Declares nothing beyond View, so any View implementation satisfies it.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.mvp.View

interface Registration4View : View {
}
