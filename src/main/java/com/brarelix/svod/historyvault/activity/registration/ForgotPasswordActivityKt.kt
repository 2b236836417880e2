/*
 * Declares a file-private constant naming the forgot-password screen.
 */
package com.brarelix.svod.historyvault.activity.registration

private const val SCREEN_NAME: String = "ForgotPassword"
