/*
 * Static helpers that open the named preferences file on each call and read or write one boolean
 * or string key. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.zaltevel.ybye.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named SharedPreferences file.
 */
public class YBSharedP {

    private YBSharedP() {
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * False when the key is missing.
     */
    public static boolean getBoolean(Context context, String fileName, String key) {
        return prefs(context, fileName).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        // A read right after this call already sees the new value, even before the disk write
        // finishes.
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public static String getString(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, "");
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // A null value removes the key, so the next getString returns "".
        prefs(context, fileName).edit().putString(key, value).apply();
    }
}
