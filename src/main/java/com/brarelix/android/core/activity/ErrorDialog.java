package com.brarelix.android.core.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Helper class for showing error dialogs in Activities.
 */
public class ErrorDialog 
{
	/**
	 * Theme style given to every dialog; stays 0 until init is called.
	 */
	private static int mStyle = 0;

	public static void init(int style) {
		mStyle = style;
	}

	/**
	 * Shows a dialog.
	 *
	 * @param dialogTitleId - Resource id of the title
	 * @param messageId - Resource id of the message body
	 */
	public static void show(AppCompatActivity activity, int dialogTitleId, int messageId, int positiveString, int negativeString, final FragmentErrorDialog.ErrorDialogCallback callback)
	{
		// A resource id of 0 becomes null text. A null button label hides that button, and a null
		// title or message falls back to the dialog's defaults.
		String title = ( dialogTitleId == 0 ) ? null : activity.getString(dialogTitleId);
		String message = ( messageId == 0 ) ? null : activity.getString(messageId);
		String positiveButton = ( positiveString == 0 ) ? null : activity.getString(positiveString);
		String negativeButton = ( negativeString == 0 ) ? null : activity.getString(negativeString);
		
		show(activity, title, message, positiveButton, negativeButton, callback);
	}

	/**
	 * Shows a dialog.
	 *
	 * @param title - Title of the dialog
	 * @param message - Message body of the dialog
	 */
	public static void show(final AppCompatActivity activity, String title, String message, String positiveButton, String negativeButton, final FragmentErrorDialog.ErrorDialogCallback callback)
	{
		// Any exception while creating or showing the dialog is swallowed, so callers get no
		// signal that nothing appeared.
		try
		{
			FragmentErrorDialog dialog = FragmentErrorDialog.newInstance(title, message, positiveButton, negativeButton, callback, mStyle);
			dialog.show(activity.getSupportFragmentManager(), "ErrorDialog");
		}
		catch(Exception e)
		{
			// A dialog that cannot be shown is silently skipped.
		}
	}
}
