/*
 * A stateless singleton command that is sent through AppCommandHolder.
 */
package com.brarelix.android.core.firebase

object ResetAppCommand
