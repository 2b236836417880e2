/*
 * Sealed parent of the deep link variants, parcelable so a result can travel in an Intent.
 */
package com.brarelix.svod.historyvault.deeplink

import android.os.Parcelable

sealed class DeepLink : Parcelable
