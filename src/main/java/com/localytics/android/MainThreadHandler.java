/*
 * Runs a Callable on the main looper and hands its result back to the calling thread. getValue
 * posts a FutureTask as a MESSAGE_GET_VALUE message and blocks; handleMessage then runs that task
 * on the main thread, which ends the wait.
 */
package com.localytics.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class MainThreadHandler extends Handler
{
    private static final String TAG = "MainThreadHandler";

    private static final int MESSAGE_GET_VALUE = 1;
    private Logger logger;

    MainThreadHandler(Logger logger)
    {
        super(Looper.getMainLooper());
        this.logger = logger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(final Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what) {
            case MESSAGE_GET_VALUE:
                logger.log(Logger.LogLevel.DEBUG, String.format("%s handler received MESSAGE_GET_VALUE",TAG));
                ((FutureTask)(msg.obj)).run();
                break;
        }
    }

    /**
     * Call only off the main thread, because get() waits for the main looper to handle the
     * message. Callable exceptions or interrupts are logged and defaultValue is returned.
     */
    public <T> T getValue(Callable<T> callable, T defaultValue)
    {
        FutureTask<T> futureTask = new FutureTask<T>(callable);
        Message getMessage = this.obtainMessage(MESSAGE_GET_VALUE, futureTask);
        this.sendMessage(getMessage);
        try
        {
            return futureTask.get();
        }
        catch (Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "A failure occurred while retrieving value from future", e);
        }
        return defaultValue;
    }
}
