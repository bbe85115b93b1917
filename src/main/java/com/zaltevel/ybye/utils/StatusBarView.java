package com.zaltevel.ybye.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View with only the standard constructors, so it can be declared in XML layouts or
 * created in code.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
