/*
 * Adds no members to View, so implementers meet View's contract alone.
 */
package com.brarelix.svod.historyvault.presentation.view

import com.brarelix.android.core.mvp.View

interface NotificationView : View {

}
