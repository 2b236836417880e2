/*
 * Checked exception for player errors, carrying a message key and an optional cause.
 */
package com.brarelix.android.core.player;

public class AETNPlayerError extends Exception {
	public AETNPlayerError( String messageKey, Throwable cause ) {
		super(messageKey, cause);
	}

	public AETNPlayerError( String messageKey ) {
		super(messageKey);
	}

}
