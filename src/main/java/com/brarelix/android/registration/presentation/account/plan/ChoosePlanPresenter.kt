package com.brarelix.android.registration.presentation.account.plan

/**
 * Private to this file, so only code in this file can read it.
 */
private const val TRIAL_DAYS = 7
