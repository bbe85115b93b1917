package com.zaltevel.ybye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The white rounded card the app's own dialogs are built on: a vertical column with a row of
 * "取消" / "确定" buttons at the bottom.
 */
final class DialogCard {

    private DialogCard() {
    }

    /** 20dp, the card's padding. */
    static int padding(Context context) {
        return (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** The column, for a dialog without a window title. */
    static LinearLayout create(Dialog dialog, Context context) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = padding(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        return root;
    }

    /** Adds the button row; returns {cancel, confirm}. */
    static Button[] addButtons(LinearLayout root) {
        Context context = root.getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirmBtn = new Button(context);
        confirmBtn.setText("确定");
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return new Button[]{cancelBtn, confirmBtn};
    }

    /** Shows the card on a transparent window. */
    static void setContent(Dialog dialog, LinearLayout root) {
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
