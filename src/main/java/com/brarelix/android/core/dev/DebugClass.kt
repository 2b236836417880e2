/*
 * Declares a marker annotation with no members or retention settings.
 */
package com.brarelix.android.core.dev

annotation class DebugClass
