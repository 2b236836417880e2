/*
 * An empty extension of View with no extra methods required.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.mvp.View

interface RoadblockView : View {
}
