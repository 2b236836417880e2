package com.brarelix.android.ui.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.brarelix.android.ui.R;

/**
 * Keeps a single dialog in a static field; each show() call dismisses the one showing and
 * replaces the reference.
 */
public class WaitingDialog {

	private static ProgressDialog sProgressDialog;
	
	public static void show(final Context pContext) {
		dismiss();
		sProgressDialog = new ProgressDialog(pContext, R.style.SpinnerTheme);
        if (null != sProgressDialog) {
            sProgressDialog.show();
        }
	}
	
	/**
	 * The reference is cleared only while the dialog is visible, and exceptions from cancel are
	 * ignored.
	 */
	public static void dismiss() {
		if (isShowing()) {
		    try {
                sProgressDialog.cancel();
            } catch (Exception ex) {
		        /* empty */
            }
			sProgressDialog = null;
		}
	}
	
	public static boolean isShowing() {
		return (sProgressDialog != null) && (sProgressDialog.isShowing());
	}

}
