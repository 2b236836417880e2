/*
 * Declares only a private file-name constant, which is visible nowhere outside this file.
 */
package com.brarelix.android.core.dev

private const val DEV_OPTION_FILE = "dev-option-file"
