package com.brarelix.android.core.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.android.core.models.Message;
import com.brarelix.android.core.util.DeviceUtil;

/**
 * Base activity class that other activities should extend.
 * <br/>
 * <br/>Base class can contain generic code and be treated as a base activity that all other activities extend.
 */
public class BaseActivity extends AppCompatActivity {

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super must run first so the activity is initialised before its orientation is requested.
        super.onCreate(savedInstanceState);
        // Tablets follow the user's orientation preference; phones are locked to portrait.
        if(DeviceUtil.isTabletDevice(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the error dialog.
     *
     * @param message the message
     */
    public void showErrorWindow(Message message)
    {
        // Only the first label is used, so button must hold at least one entry. With no callback,
        // the positive button just dismisses the dialog.
        ErrorDialog.show(this, message.title, message.message, message.button[0], null, null);
    }

    /**
     * Shows the error window.
     *
     * @param message the message
     */
    public void showErrorWindow(Message message, final Runnable runnable)
    {
        // The runnable may be null; the positive button then only dismisses the dialog.
        ErrorDialog.show(this, message.title, message.message, message.button[0], null,  new FragmentErrorDialog.ErrorDialogCallback() {
            @Override
            public void onPositiveClick()
            {
                if ( runnable != null ) {
                    runnable.run();
                }
            }

            @Override
            public void onNegativeClick()
            {
            }
        });
    }

    /**
     * Shows the error dialog.
     *
     * @param message the message
     */
    public void showDialog(Message message, final FragmentErrorDialog.ErrorDialogCallback callback)
    {
        // Needs at least two button labels. The callback is forwarded without a null check, so
        // callers must pass one.
        ErrorDialog.show(this, message.title, message.message, message.button[0],  message.button[1],  new FragmentErrorDialog.ErrorDialogCallback() {

            @Override
            public void onPositiveClick() {
                callback.onPositiveClick();

            }

            @Override
            public void onNegativeClick() {
                callback.onNegativeClick();
            }
        });
    }
}
