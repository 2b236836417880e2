/*
 * Declares two file-private string constants, visible only within this file.
 */
package com.brarelix.svod.historyvault.activity

private const val SCREEN_NAME = "Settings"

private const val MINI_CONTROLLER_FRAGMENT_TAG = "MINI_CONTROLLER_FRAGMENT"
