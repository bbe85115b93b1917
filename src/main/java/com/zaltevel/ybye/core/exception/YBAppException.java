package com.zaltevel.ybye.core.exception;

import android.content.Context;
import android.util.Log;

/**
 * Global crash handler: logs the uncaught exception, then hands it on to the handler that was the
 * default before this one was created (on Android that one ends the process).
 */
public class YBAppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "YBAppException";
    private static YBAppException instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private YBAppException(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Never chain to ourselves.
        this.previousHandler = current instanceof YBAppException ? null : current;
    }

    public static synchronized YBAppException getInstance(Context context) {
        if (instance == null) {
            instance = new YBAppException(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName() + " (" + context.getPackageName() + ")", ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
