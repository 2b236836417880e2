/*
 * The scroll states that ScrollListener emits, with dragging as the only one.
 */
package com.brarelix.svod.historyvault.search.resultList

enum class ScrollState {
    DRAGGING
}
