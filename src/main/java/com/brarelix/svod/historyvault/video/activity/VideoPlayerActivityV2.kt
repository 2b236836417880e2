package com.brarelix.svod.historyvault.video.activity

private const val SCREEN_NAME = "VideoPlayer"
/**
 * Each key string is the same as its constant's name.
 */
const val VIDEO_ASSET = "VIDEO_ASSET"
const val CLOSED_CAPTION_ENABLED = "CLOSED_CAPTION_ENABLED"
