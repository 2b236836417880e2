/*
 * Declares file-private aspect ratios: 9/16 as a Float and 1.3628 as a Double.
 */
package com.brarelix.android.core.utils

private const val ASPECT_RATIO_16_9 = 9f / 16f
private const val ASPECT_RATIO = 1.3628
