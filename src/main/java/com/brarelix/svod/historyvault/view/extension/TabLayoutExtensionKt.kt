/*
 * Steps tab selection one tab forward or back, stopping at the ends.
 */
package com.brarelix.svod.historyvault.view.extension

import com.google.android.material.tabs.TabLayout

fun TabLayout.selectNextTab() {
    // With 3 tabs, position 2 stays selected.
    if (selectedTabPosition < tabCount - 1) {
        getTabAt(selectedTabPosition + 1)?.select()
    }
}

fun TabLayout.selectPreviousTab() {
    if (selectedTabPosition > 0) {
        getTabAt(selectedTabPosition - 1)?.select()
    }
}
