/*
 * Sizes playlist tiles on a column grid. At construction, the screen's dp width picks a size
 * class, and that class fixes the column count, the columns per tile and the side margin. Each
 * size method then reads the current pixel width, subtracts both margins and all gutters, and
 * splits the rest into equal integer columns. It spans the tile over its columns and the gutters
 * between them, and sets the height to 9/16 of the width.
 */
package com.brarelix.android.core.utils

import android.content.Context
import com.brarelix.android.core.R

class HvaultColumnsCalculator(val context: Context) {

    private val screenWidthDp = context.getScreenWidthDp()
    /**
     * The ranges overlap at their ends, so exactly 768 dp matches the first range and is SMALL,
     * and exactly 1024 dp is MEDIUM.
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
        ScreenWidth.SMALL -> 5 // playlist item take 5 columns
        ScreenWidth.MEDIUM -> 3 // playlist item take 3 columns
        ScreenWidth.BIG -> 3 // playlist item take 3 columns
    }

    private val columnsPerPlaylistBigItem: Int = when (screenWidth) {
        ScreenWidth.SMALL -> 5 // playlist big item take 5 columns
        ScreenWidth.MEDIUM -> 4 // playlist big item take 4 columns
        ScreenWidth.BIG -> 4 // playlist big item take 4 columns
    }

    private val margin: Int = when (screenWidth) {
        ScreenWidth.SMALL -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_small)
        ScreenWidth.MEDIUM -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_big)
        ScreenWidth.BIG -> context.resources.getDimensionPixelSize(R.dimen.columns_margin_big)
    }

    private val gutter: Int = context.resources.getDimensionPixelSize(R.dimen.columns_gutter)


    fun playlistItemSize(): PlaylistItemSize {
        val screenWidth = context.getScreenWidth()
        val assetsContainerWidth = screenWidth - margin * 2
        // Integer division drops the remainder; e.g. 1080 px with 16 px margins and an 8 px gutter
        // gives (1048 - 56) / 8 = 124 px per column.
        val columnWidth = (assetsContainerWidth - (columnsNumber - 1) * gutter) / columnsNumber

        val columnsGapSize = (columnsPerPlaylistItem - 1) * gutter
        val width = (columnWidth * columnsPerPlaylistItem) + columnsGapSize
        // Continuing the example, a SMALL item spans 124 * 5 + 4 * 8 = 652 px, and its height of
        // 366.75 is truncated to 366.
        val height = width * ASPECT_RATIO_16_9
        return PlaylistItemSize(width, height.toInt())
    }

    fun playlistBigItemSize(): PlaylistItemSize {
        val screenWidth = context.getScreenWidth()
        val assetsContainerWidth = screenWidth - margin * 2
        val columnWidth = (assetsContainerWidth - (columnsNumber - 1) * gutter) / columnsNumber

        val columnsGapSize = (columnsPerPlaylistBigItem - 1) * gutter
        val width = (columnWidth * columnsPerPlaylistBigItem) + columnsGapSize
        val height = width * ASPECT_RATIO_16_9
        return PlaylistItemSize(width, height.toInt())
    }

    private companion object {
        const val ASPECT_RATIO_16_9 = 9f / 16f
    }
}
