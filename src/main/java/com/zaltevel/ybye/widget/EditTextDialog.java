/*
 * Builds a one-field input dialog on the DialogCard layout. It is created only through
 * Builder.show(), which fills in the title, hint, button texts and listeners after construction
 * and then shows the dialog. Each button calls its listener before dismissing, so a listener can
 * still read getEditedText() or fill the field while the dialog is open.
 */
package com.zaltevel.ybye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, one text field and cancel / confirm buttons, made through Builder. Either
 * button calls its listener (if any) and then dismisses the dialog.
 */
public class EditTextDialog extends Dialog {

    private final TextView titleTv;
    private final EditText editText;
    private final Button cancelBtn;
    private final Button confirmBtn;
    /**
     * Not final because Builder.show() assigns them after the constructor has wired the buttons.
     * The click handlers read these fields at click time.
     */
    private OnClickListener cancelListener;
    private OnClickListener confirmListener;

    /**
     * Private, so Builder is the only way in. Title, hint and button texts are applied by Builder
     * after this returns.
     */
    private EditTextDialog(Context context) {
        super(context);
        int padding = DialogCard.padding(context);
        LinearLayout root = DialogCard.create(this, context);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        // Stays hidden unless Builder gets a non-empty title.
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editLp.topMargin = padding / 2;
        editLp.bottomMargin = padding / 2;
        root.addView(editText, editLp);

        Button[] row = DialogCard.addButtons(root);
        cancelBtn = row[0];
        confirmBtn = row[1];

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, unlike the other dialogs here, so the field's
                // text is still available to it.
                if (cancelListener != null) {
                    cancelListener.onClick(EditTextDialog.this);
                }
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(EditTextDialog.this);
                }
                dismiss();
            }
        });

        DialogCard.setContent(this, root);
    }

    /**
     * The text typed, trimmed.
     */
    public String getEditedText() {
        // Leading and trailing whitespace is removed: "  Tom " gives "Tom", and blank input gives
        // "".
        return editText.getText().toString().trim();
    }

    /**
     * Fills the field, with the cursor at the end.
     */
    public void setEditText(String text) {
        editText.setText(text);
        // The cursor is placed after the last character. For "abc" the selection is 3.
        editText.setSelection(editText.getText().length());
    }

    public interface OnClickListener {
        void onClick(EditTextDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence hint;
        private CharSequence cancelText;
        private CharSequence confirmText;
        private OnClickListener cancelListener;
        private OnClickListener confirmListener;

        /**
         * Every setting is optional. Unset texts keep the DialogCard defaults, and unset listeners
         * leave a plain dismiss.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /**
         * @param listener may be null: the button then only dismisses
         */
        public Builder setCancelButton(CharSequence text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(CharSequence text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Builds the dialog, shows it and returns it.
         */
        public EditTextDialog show() {
            EditTextDialog dialog = new EditTextDialog(context);
            if (!TextUtils.isEmpty(title)) {
                dialog.titleTv.setText(title);
                dialog.titleTv.setVisibility(View.VISIBLE);
            }
            // A null hint simply leaves the field without one.
            dialog.editText.setHint(hint);
            // An empty or null text keeps the default "取消" / "确定" that DialogCard gave the
            // buttons.
            if (!TextUtils.isEmpty(cancelText)) {
                dialog.cancelBtn.setText(cancelText);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                dialog.confirmBtn.setText(confirmText);
            }
            dialog.cancelListener = cancelListener;
            dialog.confirmListener = confirmListener;
            // Each call to show() builds a new dialog, so one Builder can show several independent
            // dialogs.
            dialog.show();
            return dialog;
        }
    }
}
