package com.zaltevel.ybye.core.tools;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class YBDensity {

    private YBDensity() {
    }

    /**
     * Pixels for the given dp value, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
