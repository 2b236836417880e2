/*
 * Shows a non-cancelable dialog with a title, a body and up to two buttons. The texts travel in
 * the fragment's argument Bundle, while the button callback is kept in a field. newInstance stores
 * the strings under the four keys, applies the theme style and attaches the callback.
 * onCreateDialog strips the window title and dimming, onCreateView inflates the layout, and
 * onViewCreated reads the arguments back, fills the views and hides any button whose text is null.
 * Each visible button calls the matching callback method, if one was set, and then dismisses the
 * dialog.
 */
package com.brarelix.android.core.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brarelix.android.core.R;

/**
 * Dialog used to show error messages to the user.
 */
public class FragmentErrorDialog extends DialogFragment
{
	/**
	 * These are the Bundle keys shared by newInstance and onViewCreated, and both must use the
	 * same constant for each value.
	 */
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String POSITIVE_BUTTON_TITLE = "positive_button_title";
	private static final String NEGATIVE_BUTTON_TITLE = "negative_button_title";

	/**
	 * Set per instance by newInstance. Buttons of this dialog invoke the callback given for it.
	 */
	private ErrorDialogCallback mErrorDialogCallback = null;
	private TextView mTitleText = null;
	private TextView mBodyText = null;
	private Button mPositiveButton = null;
	private Button mNegativeButton = null;

	/**
	 * Creates an instance of the error dialog.
	 * 
	 * @param title The title of the dialog.
	 * @param message The body message of the dialog.
	 * @return the error dialog
	 */
	public static FragmentErrorDialog newInstance(String title, String message, String positiveButtonTitle, String negativeButtonTitle, ErrorDialogCallback callback, int style)
	{
		FragmentErrorDialog instance = new FragmentErrorDialog();
		// Back presses and outside taps do not close the dialog; only the button handlers call
		// dismiss().
		instance.setCancelable(false);
		instance.setStyle(DialogFragment.STYLE_NORMAL, style);

		Bundle bundle = new Bundle();
		bundle.putString(TITLE, title);
		bundle.putString(MESSAGE, message);
		bundle.putString(POSITIVE_BUTTON_TITLE, positiveButtonTitle);
		bundle.putString(NEGATIVE_BUTTON_TITLE, negativeButtonTitle);		
		instance.setArguments(bundle);
		instance.mErrorDialogCallback = callback;
		return instance;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setDimAmount(0f);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		return inflater.inflate(R.layout.fragment_error_dialog, container);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// A null title from newInstance is stored as a null mapping, which getString replaces with
		// "Error". The same applies to the "Message" default below.
		String title = getArguments().getString(TITLE, "Error");
		mTitleText = view.findViewById(R.id.error_dialog_title);
		mTitleText.setText(title);

		String message = getArguments().getString(MESSAGE, "Message");
		mBodyText = view.findViewById(R.id.error_dialog_body);
		mBodyText.setText(message);

		String positiveButtonTitle = getArguments().getString(POSITIVE_BUTTON_TITLE, null);
		mPositiveButton = view.findViewById(R.id.error_dialog_button_positive);
		// A null button text hides that button entirely. ErrorDialog passes null for a zero
		// resource id, and BaseActivity passes null for single-button errors.
		if ( positiveButtonTitle == null )
		{
			mPositiveButton.setVisibility(View.GONE);
		}
		else
		{
			mPositiveButton.setText(positiveButtonTitle);
			mPositiveButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// The callback may be null, and the dialog is dismissed after the check either
					// way.
					if ( mErrorDialogCallback != null )
						mErrorDialogCallback.onPositiveClick();
					dismiss();
				}
			});
		}

		String negativeButtonTitle = getArguments().getString(NEGATIVE_BUTTON_TITLE, null);
		mNegativeButton = view.findViewById(R.id.error_dialog_button_negative);
		if ( negativeButtonTitle == null ) 
		{
			mNegativeButton.setVisibility(View.GONE);

		}
		else
		{
			mNegativeButton.setText(negativeButtonTitle);
			mNegativeButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if ( mErrorDialogCallback != null )
						mErrorDialogCallback.onNegativeClick();
					dismiss();	
				}
			});
		}
	}
	
	/**
	 * Callback for the dialog buttons.
	 */
	public static abstract class ErrorDialogCallback
	{
		/**
		 * Called when the positive button is clicked.
		 */
		public abstract void onPositiveClick();
		
		/**
		 * Called when the negative button is clicked.
		 */
		public abstract void onNegativeClick();		
	}
}
