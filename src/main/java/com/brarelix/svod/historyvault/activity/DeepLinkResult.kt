package com.brarelix.svod.historyvault.activity

import android.os.Parcelable

/**
 * Represents the different types of deep links
 */
sealed class DeepLinkResult : Parcelable
