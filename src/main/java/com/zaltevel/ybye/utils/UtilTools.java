package com.zaltevel.ybye.utils;

import android.view.View;

/**
 * Small view helpers.
 */
public class UtilTools {

    private UtilTools() {
    }

    /**
     * Gives all the views the same click listener; null views are skipped.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
