/*
 * Plain data holder for a message's text, title and button labels.
 */
package com.brarelix.android.core.models;

public class Message {
	
	public String message;
	public String title;
	public String[]	button;

}
