package com.zaltevel.ybye.core.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that accepts a null message.
 */
public class YBLog {

    private YBLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
