/*
 * Shows a confirmation dialog for account cancellation on the shared DialogCard layout. Both
 * buttons dismiss the dialog, and only the confirm button notifies the listener.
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
 * Asks the user to confirm cancelling (deleting) the account. "确定" dismisses and calls the
 * listener; "取消" only dismisses.
 */
public class CancellationDialog extends Dialog {

    /**
     * May be null; confirming then only closes the dialog.
     */
    private final OnConfirmListener listener;

    public CancellationDialog(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        // Half of this 20dp padding spaces the message from the title and the buttons.
        int padding = DialogCard.padding(context);
        LinearLayout root = DialogCard.create(this, context);

        TextView titleTv = new TextView(context);
        titleTv.setText("注销账号");
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        TextView messageTv = new TextView(context);
        messageTv.setText("注销后，账号及宝宝的全部资料将被删除且无法恢复，确定要注销账号吗？");
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageTv.setTextColor(Color.parseColor("#666666"));
        messageTv.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(messageTv);

        // DialogCard returns the buttons in the order {cancel, confirm} and has already added them
        // below the message.
        Button[] row = DialogCard.addButtons(root);
        Button cancelBtn = row[0];
        Button confirmBtn = row[1];
        confirmBtn.setTextColor(Color.parseColor("#FF7877"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closing and can open another window without overlap.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Called last, after every view is in root. The window background turns transparent so the
        // card's rounded corners show.
        DialogCard.setContent(this, root);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
