/*
 * Sizes playlist tiles on a column grid, picking a size class from the dp width at construction.
 * Regular tiles get a height 1.3628 times their width, so they are taller than wide, while big
 * tiles use 9/16 of their width. A third method applies the 1.3628 ratio to a width given by the
 * caller instead of the grid.
 */
package com.brarelix.android.core.utils

import android.content.Context
import com.brarelix.android.core.R

class LMCColumnsCalculator(val context: Context) {

    private val screenWidthDp = context.getScreenWidthDp()
    /**
     * The ranges overlap at their ends, so exactly 768 dp is SMALL and exactly 1024 dp is MEDIUM.
     */
    private val screenWidth: ScreenWidth = when (screenWidthDp) {
        in 0f..ScreenWidth.MEDIUM.width -> ScreenWidth.SMALL
        in ScreenWidth.MEDIUM.width..ScreenWidth.BIG.width -> ScreenWidth.MEDIUM
        else -> ScreenWidth.BIG
    }

    private val columnsNumber: Int = when (screenWidth) {
        ScreenWidth.SMALL -> 8
        ScreenWidth.MEDIUM -> 8
        ScreenWidth.BIG -> 12
    }

    private val columnsPerPlaylistItem: Int = when (screenWidth) {
        ScreenWidth.SMALL -> 3 // playlist item take 3 columns
        ScreenWidth.MEDIUM -> 2 // playlist item take 2 columns
        ScreenWidth.BIG -> 3 // playlist item take 3 columns
    }

    private val columnsPerPlaylistBigItem: Int = when (screenWidth) {
        ScreenWidth.SMALL -> 5 // playlist big item take 5 columns
        ScreenWidth.MEDIUM -> 4 // playlist big item take 4 columns
        ScreenWidth.BIG -> 5 // playlist big item take 5 columns
    }

    private val margin: Int = when (screenWidth) {
        ScreenWidth.SMALL -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_small)
        ScreenWidth.MEDIUM -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_big)
        ScreenWidth.BIG -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_big)
    }

    private val gutter: Int = context.resources.getDimensionPixelSize(R.dimen.columns_gutter)


    fun playlistItemSize(): PlaylistItemSize {
        val availableWidth = context.getScreenWidth() - margin * 2

        // Integer division drops the remainder; e.g. 1080 px with 16 px margins and an 8 px gutter
        // gives (1048 - 56) / 8 = 124, so a SMALL item spans 124 * 3 + 2 * 8 = 388 px.
        val columnWidth = (availableWidth - ((columnsNumber - 1) * gutter)) / columnsNumber

        val width = columnWidth * columnsPerPlaylistItem + (columnsPerPlaylistItem - 1) * gutter
        // Int times Double gives a Double; 388 * 1.3628 = 528.77, truncated to 528.
        val height = width * ASPECT_RATIO
        return PlaylistItemSize(width, height.toInt())
    }

    fun playlistBigItemSize(): PlaylistItemSize {
        val availableWidth = context.getScreenWidth() - margin * 2

        val columnWidth = (availableWidth - ((columnsNumber - 1) * gutter)) / columnsNumber

        val width = columnWidth * columnsPerPlaylistBigItem + (columnsPerPlaylistBigItem - 1) * gutter
        val height = width * ASPECT_RATIO_16_9
        return PlaylistItemSize(width, height.toInt())
    }

    /**
     * Skips the grid entirely, so margins, gutters and the size class do not affect the result.
     */
    fun playlistItemFixedSize(fixedWidth: Int): PlaylistItemSize {
        val width = fixedWidth
        val height = width * ASPECT_RATIO
        return PlaylistItemSize(width, height.toInt())
    }

    private companion object {
        const val ASPECT_RATIO_16_9 = 9f / 16f

        const val ASPECT_RATIO = 1.3628


    }
}
