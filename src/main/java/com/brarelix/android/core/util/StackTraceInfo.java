/*
 * Both public methods take a fresh stack trace and report on the first frame outside this class
 * and Log, answering "unknown" when there is none.
 */
package com.brarelix.android.core.util;

import com.brarelix.android.core.log.Log;

/**
 * Names the code that called the logger: the first stack frame outside this class and Log.
 */
public class StackTraceInfo {

    private static final String UNKNOWN = "unknown";

    public static String getInvokingFileName() {
        StackTraceElement frame = getInvokingFrame();
        // A frame can lack file information, so a null file name also gives unknown.
        return frame == null || frame.getFileName() == null ? UNKNOWN : frame.getFileName();
    }

    public static String getInvokingMethodName() {
        StackTraceElement frame = getInvokingFrame();
        return frame == null ? UNKNOWN : frame.getMethodName();
    }

    private static StackTraceElement getInvokingFrame() {
        StackTraceElement[] frames = new Throwable().getStackTrace();
        for (StackTraceElement frame : frames) {
            String className = frame.getClassName();
            // Skipping Log's frames makes a call made through Log report the code that called Log.
            if (!className.equals(StackTraceInfo.class.getName()) && !className.equals(Log.class.getName())) {
                return frame;
            }
        }
        // Reached only when every frame belongs to these two classes.
        return null;
    }
}
