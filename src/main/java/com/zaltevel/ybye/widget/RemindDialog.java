/*
 * Shows a due reminder's name on the DialogCard layout, with fixed texts for the header and
 * buttons. Both buttons dismiss first and then call their listener if one was given. nameTv stays
 * reachable after construction, so setRemindName can swap the text on a dialog that is already
 * open.
 */
package com.zaltevel.ybye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alarm for a due reminder: shows the reminder's name; "确定" marks it done through OnSureListener,
 * "取消" dismisses and tells the OnCancelListener if there is one. Works with an application
 * context too (the reminder service shows it as a system alert).
 */
public class RemindDialog extends Dialog {

    /**
     * Kept as a field so setRemindName can change the text after construction.
     */
    private final TextView nameTv;
    private final OnSureListener onSureListener;
    private final OnCancelListener onCancelListener;

    /**
     * Without a cancel listener, "取消" only dismisses.
     */
    public RemindDialog(Context context, String remindName, OnSureListener onSureListener) {
        this(context, remindName, onSureListener, null);
    }

    public RemindDialog(Context context, String remindName, OnSureListener onSureListener, OnCancelListener onCancelListener) {
        super(context);
        this.onSureListener = onSureListener;
        this.onCancelListener = onCancelListener;
        int padding = DialogCard.padding(context);
        LinearLayout root = DialogCard.create(this, context);

        TextView titleTv = new TextView(context);
        titleTv.setText("育儿提醒");
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(Color.parseColor("#999999"));
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        nameTv.setTextColor(Color.parseColor("#333333"));
        nameTv.setGravity(Gravity.CENTER);
        nameTv.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(nameTv);
        // Called only after nameTv has been created, since setRemindName writes to it.
        setRemindName(remindName);

        Button[] row = DialogCard.addButtons(root);
        Button cancelBtn = row[0];
        Button sureBtn = row[1];
        // Only the confirm button is coloured; cancel keeps the default button style.
        sureBtn.setTextColor(Color.parseColor("#FF7877"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first; the listener is told only after the dialog is already
                // closing.
                dismiss();
                if (RemindDialog.this.onCancelListener != null) {
                    RemindDialog.this.onCancelListener.onCancel();
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (RemindDialog.this.onSureListener != null) {
                    RemindDialog.this.onSureListener.onSure();
                }
            }
        });

        DialogCard.setContent(this, root);
    }

    /**
     * Replaces the reminder shown, e.g. when another one falls due while the dialog is open.
     */
    public void setRemindName(String remindName) {
        // Only the text changes; the listeners given at construction stay the same.
        nameTv.setText(remindName);
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
